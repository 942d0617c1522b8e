/*
 * Shows a bottom sheet dialog where the user picks up to two levels of product variants and a
 * quantity, then hands that choice to a listener. bindData stores the product and shows its base
 * image, price and stock through bindDetail. It also builds first-level tags from the sku groups,
 * and updateSecondLevel turns the chosen group's child skus into second-level tags. Tag clicks
 * store the selected names, indices and ids in shared fields and call updateView, which recomputes
 * image, price, total and stock from the selected level. The submit handler checks those fields
 * and builds a GoodsDetailOrderGoodsEntry, so bindData must run before the dialog is used.
 */
package com.prirelix.lemai.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.entry.Tag;
import com.prirelix.lemai.data.entry.TagData;
import com.prirelix.lemai.data.response.SkuDetailResponse;
import com.prirelix.lemai.data.response.MkShopProductDetailResponse;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.imageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品下单对话框
 */

public class GoodsOrderDialog extends Dialog {
    private final Context context;
    private ImageView closeButton;
    private RoundedImageView goodsImage;
    private TextView stockView;
    private TextView selectedView;
    private Button submitButton;
    private TextView priceView;
    private GoodsCountMenu countMenu;

    /**
     * Product passed to bindData; it stays null until then, and bindDetail and the submit handler
     * read it.
     */
    private MkShopProductDetailResponse.ProductInfo goodsDetail;
    /**
     * Sku groups for the first level, kept in the same order as firstTags, so an index found by
     * name in firstTags points at the matching group here.
     */
    private List<MkShopProductDetailResponse.SkuGroup> firstSpecs = new ArrayList<>();
    /**
     * Child skus of the group at firstIndex; the list is rebuilt on every first-level click, and
     * its order matches secondTags.
     */
    private final List<SkuDetailResponse.SkuEntry.ChildSkuItem> secondSpecs = new ArrayList<>();
    private ArrayList<String> firstTags;
    /**
     * Set to null when the current group has no child skus; submit and updateView then treat the
     * dialog as having no second level.
     */
    private List<String> secondTags;
    /**
     * These flags copy the tag's selected state as reported by TagData at click time.
     */
    private boolean secondSelected;
    private boolean firstSelected;
    private String firstSpecName;
    private String secondSpecName;
    private String firstSpecId;
    private String secondSpecId;
    private String picUrl;
    /**
     * Stock as a string: an empty value becomes "0", a negative one becomes "999", and a
     * non-numeric one makes Integer.parseInt throw.
     */
    private String stock;
    /**
     * Unit price plus coupon price, formatted; the submit handler sends it on in the entry.
     */
    private String totalPrice;
    private String postage;
    /**
     * Positions into firstSpecs and secondSpecs; findIndex falls back to 0 when a name is not
     * found.
     */
    private int firstIndex;
    private int secondIndex;
    private OnOrderConfirmListener listener;
    private String firstGroupName;
    private String secondGroupName;

    public GoodsOrderDialog(Context context) {
        super(context, R.style.BottomDialogTheme);
        this.context = context;
        // The layout must be set before initViews, because findViewById only finds views once the
        // content is inflated.
        setContentView(R.layout.dialog_buy);
        configWindow();
        initViews();
        setListeners();
    }

    private void setListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A choice is required only for levels that exist: with no sku groups, or with a
                // group that has no child skus, the matching check is skipped.
                if ((firstSpecs != null && firstSpecs.size() > 0) && !firstSelected) {
                    UiUtils.showToastRes(R.string.select_goods_type);
                    return;
                }
                if ((secondTags != null && secondTags.size() != 0) && !secondSelected) {
                    UiUtils.showToastRes(R.string.select_goods_type);
                    return;
                }
                // 判断是否有库存
                if (Integer.parseInt(stock) <= 0) {
                    UiUtils.showToastRes(R.string.stock_insufficient);
                    return;
                }
                // With no listener set, nothing is sent and the dialog stays open.
                if (listener != null) {
                    // Packs the current state into the entry through the setters shown: quantity,
                    // image URL, product name, first and second spec names and ids, total price,
                    // coupon price (held in postage) and transport money.
                    GoodsDetailOrderGoodsEntry data = new GoodsDetailOrderGoodsEntry();
                    data.setRating(countMenu.getGoodsCount());
                    data.setDeliveryType(picUrl);
                    data.setSkuId(goodsDetail.getProductName());
                    data.setLogisticsNo(firstSpecName);
                    data.setShippingCompany(firstSpecId);
                    data.setReceiverName(secondSpecName);
                    data.setReceiverPhone(secondSpecId);
                    data.setGoodsImage(totalPrice);
                    data.setGoodsRemark(postage);
                    data.setGiftText(goodsDetail.getTransMoney());
                    listener.onConfirm(data);
                    dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void configWindow() {
        Window window = getWindow();
        assert window != null;
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog to the bottom of the screen at full width.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_goods_click);
        goodsImage = findViewById(R.id.riv_goods_pic);
        priceView = findViewById(R.id.tv_price);
        stockView = findViewById(R.id.tv_goods_stock);
        selectedView = findViewById(R.id.tv_select_item);
        submitButton = findViewById(R.id.btn_submit);
        firstLayout = findViewById(R.id.ll_mian);
        firstTitleView = findViewById(R.id.tv_main_title);
        firstTagLayout = findViewById(R.id.tv_main_tag);
        secondLayout = findViewById(R.id.ll_second);
        secondTitleView = findViewById(R.id.tv_second_title);
        secondTagLayout = findViewById(R.id.tv_second_tag);
        countMenu = findViewById(R.id.view_count);

        firstTagLayout.setTagState(2);
        secondTagLayout.setTagState(2);

        firstTagLayout.setTagListener(new TagFlowLayout.TagListener() {
            @Override
            public void onInputChanged(String Input) {

            }

            @Override
            public void onTagClick(TagView tag) {
                TagData tagData = tag.getTagData();
                // A new first-level choice clears any second-level choice, because the child skus
                // are rebuilt for the new group and the old id would not belong to it.
                firstSelected = tagData.isSelected();
                firstSpecName = tagData.getText();
                secondSelected = false;
                secondSpecId = null;
                secondSpecName = null;
                // The index comes from matching the tag text against firstTags, so a repeated name
                // resolves to its first occurrence and an unmatched one to 0.
                firstIndex = findIndex(firstSpecName, firstTags);

                firstSpecId = firstSpecs.get(firstIndex).getSkuId();

                // Rebuilds the second level for the chosen group before refreshing, so updateView
                // reads the new secondSpecs.
                updateSecondLevel(firstIndex);
                updateView();
            }
        });

        secondTagLayout.setTagListener(new TagFlowLayout.TagListener() {
            @Override
            public void onInputChanged(String Input) {

            }

            @Override
            public void onTagClick(TagView tag) {
                TagData tagData = tag.getTagData();
                secondSelected = tagData.isSelected();
                secondSpecName = tagData.getText();
                // Second-level names are looked up in secondTags, whose order matches secondSpecs,
                // so the same index gives the sku id.
                secondIndex = findIndex(secondSpecName, secondTags);

                secondSpecId = secondSpecs.get(secondIndex).getSkuId();

                updateView();
            }
        });
    }

    /**
     * Linear search that returns the first position whose entry equals str, or 0 when none does;
     * both str and list must be non-null.
     */
    private int findIndex(String str, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (str.equals(list.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Picks the data source from the two selection flags: first level only, second level only,
     * both levels, or neither, which falls back to the product values in bindDetail.
     */
    private void updateView() {
        if (secondSelected || firstSelected) {

            if (firstSelected && !secondSelected) {
                picUrl = firstSpecs.get(firstIndex).getSkuImage();
                String skuPrice = firstSpecs.get(firstIndex).getSkuPrice();
                // Empty prices count as "0.00": for example sku price "12.50" with an empty coupon
                // price gives realPrice 12.5, and totalPrice is that value formatted.
                skuPrice = TextUtils.isEmpty(skuPrice) ? "0.00" : skuPrice;
                postage = TextUtils.isEmpty(firstSpecs.get(firstIndex).getCouponPrice()) ? "0.00" : firstSpecs.get(firstIndex).getCouponPrice();
                double realPrice = Double.parseDouble(skuPrice) + Double.parseDouble(postage);
                totalPrice = StringFormatUtils.formatDecimal(realPrice);
                ImageLoader2.loadImageWithThumbnail(context, goodsImage, picUrl);
                stock = firstSpecs.get(firstIndex).getSkuStock();
                stock = TextUtils.isEmpty(stock) ? "0" : stock;
                // A negative stock such as "-1" is shown as "999" and sets the count menu's
                // maximum to 999.
                stock = Integer.parseInt(stock) < 0 ? "999" : stock;
                stockView.setText(UiUtils.getFormattedString(R.string.stock, stock));
                priceView.setText(StringFormatUtils.buildPriceSpan(skuPrice, postage));
                countMenu.setMaxGoodsCount(Integer.parseInt(stock));

                // With no second level, the prompt shows the chosen first-level name; otherwise it
                // asks for the second group.
                if (secondTags == null || secondTags.size() == 0) {
                    selectedView.setText(UiUtils.getFormattedString(R.string.selected_please,
                            firstSpecs.get(firstIndex).getPrlName(), ""));
                } else {
                    selectedView.setText(UiUtils.getFormattedString(R.string.select_please, "", secondGroupName));
                }
            } else if (!firstSelected) {
                picUrl = secondSpecs.get(secondIndex).getSkuImage();
                String skuPrice = firstSpecs.get(firstIndex).getSkuPrice();
                skuPrice = TextUtils.isEmpty(skuPrice) ? "0.00" : skuPrice;
                postage = firstSpecs.get(firstIndex).getCouponPrice();
                postage = TextUtils.isEmpty(postage) ? "0.00" : postage;
                double realPrice = Double.parseDouble(skuPrice) + Double.parseDouble(postage);
                totalPrice = StringFormatUtils.formatDecimal(realPrice);
                ImageLoader2.loadImageWithThumbnail(context, goodsImage, picUrl);
                stock = firstSpecs.get(firstIndex).getSkuStock();
                stock = TextUtils.isEmpty(stock) ? "0" : stock;
                stock = Integer.parseInt(stock) < 0 ? "999" : stock;
                stockView.setText(UiUtils.getFormattedString(R.string.stock, stock));
                countMenu.setMaxGoodsCount(Integer.parseInt(stock));
                priceView.setText(StringFormatUtils.buildPriceSpan(skuPrice, postage));

                selectedView.setText(UiUtils.getFormattedString(R.string.select_please, firstGroupName, ""));
            } else {
                picUrl = secondSpecs.get(secondIndex).getSkuImage();
                Logger.logMessage(picUrl + "...." + secondSpecs.get(secondIndex).getSkuId());
                String skuPrice = secondSpecs.get(secondIndex).getSkuPrice();
                skuPrice = TextUtils.isEmpty(skuPrice) ? "0.00" : skuPrice;
                postage = secondSpecs.get(secondIndex).getCouponPrice();
                postage = TextUtils.isEmpty(postage) ? "0.00" : postage;
                double realPrice = Double.parseDouble(skuPrice) + Double.parseDouble(postage);
                totalPrice = StringFormatUtils.formatDecimal(realPrice);
                ImageLoader2.loadImageWithThumbnail(context, goodsImage, picUrl);
                stock = secondSpecs.get(secondIndex).getSkuStock();
                stock = TextUtils.isEmpty(stock) ? "0" : stock;
                stock = Integer.parseInt(stock) < 0 ? "999" : stock;
                stockView.setText(UiUtils.getFormattedString(R.string.stock, stock));
                countMenu.setMaxGoodsCount(Integer.parseInt(stock));
                priceView.setText(StringFormatUtils.buildPriceSpan(skuPrice, postage));

                selectedView.setText(UiUtils.getFormattedString(R.string.selected_please, firstSpecName, secondSpecName));
            }
        } else {
            bindDetail();
        }
    }

    /**
     * specs must be non-null; call this before showing the dialog, because tag clicks and submit
     * read the fields it fills.
     */
    public void bindData(MkShopProductDetailResponse specs, MkShopProductDetailResponse.ProductInfo product) {
        if (firstSpecs == null) {
            firstSpecs = new ArrayList<>();
        }

        goodsDetail = product;
        // Runs before the spec lists are filled, so the product's own image, price and stock show
        // even when there are no variants.
        bindDetail();

        firstSpecs.clear();
        if (specs.getSkuGroups() != null && firstSpecs != null) {
            firstSpecs.addAll(specs.getSkuGroups());
        }

        // With no sku groups, both variant sections are hidden and submit needs no selection.
        if (firstSpecs == null || firstSpecs.size() == 0) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
        } else {
            firstTags = new ArrayList<>();
            // The first level's title comes from the first group's type name.
            firstGroupName = firstSpecs.get(0).getSkuTypeName();
            firstTitleView.setText(firstGroupName);
            selectedView.setText(UiUtils.getFormattedString(R.string.select_please, firstGroupName, ""));
            for (int i = 0; i < firstSpecs.size(); i++) {
                firstTags.add(firstSpecs.get(i).getPrlName());
                firstTagLayout.addTag(new Tag(firstSpecs.get(i).getPrlName()), false);
            }
            // Fills the second level with group 0's child skus, so that section is populated
            // before any first-level click.
            updateSecondLevel(0);
        }
    }

    /**
     * Clears the previous child skus and tag selection, then either hides the section and sets
     * secondTags to null, or adds tags in the same order as secondSpecs so findIndex positions
     * line up.
     */
    private void updateSecondLevel(int index) {
        secondSpecs.clear();
        secondTagLayout.clearSelection();
        secondTagLayout.setTagsData(new ArrayList<Tag>());
        // getChildSkus must return a non-null list for the group at index.
        secondSpecs.addAll(firstSpecs.get(index).getChildSkus());
        if (secondSpecs.size() == 0) {
            secondTags = null;
            secondLayout.setVisibility(View.GONE);
        } else {
            secondLayout.setVisibility(View.VISIBLE);
            secondGroupName = secondSpecs.get(0).getSkuTypeName();
            secondTitleView.setText(secondGroupName);
            selectedView.setText(UiUtils.getFormattedString(R.string.select_please, firstGroupName, secondGroupName));
            secondTags = new ArrayList<>();
            for (int j = 0; j < secondSpecs.size(); j++) {
                secondTags.add(secondSpecs.get(j).getPrlName());
                Tag tag = new Tag();
                tag.setSelected(false);
                tag.setText(secondSpecs.get(j).getPrlName());

                secondTagLayout.addTag(tag, true);
            }
        }
    }

    /**
     * Shows the product-level image, price and stock. Price must be a numeric string or
     * parseDouble throws; an empty coupon price is read as 0.00. totalPrice ends as their formatted sum.
     */
    private void bindDetail() {
        picUrl = goodsDetail.getProductImage();
        totalPrice = goodsDetail.getPrice();
        postage = TextUtils.isEmpty(goodsDetail.getCouponPrice()) ? "0.00" : goodsDetail.getCouponPrice();
        ImageLoader2.loadImageWithThumbnail(context, goodsImage, picUrl);
        stock = goodsDetail.getStock();
        stock = TextUtils.isEmpty(stock) ? "0" : stock;
        // Applies the same stock rule as updateView, so a missing value reads as "0" and a
        // negative one as "999".
        stock = Integer.parseInt(stock) < 0 ? "999" : stock;
        stockView.setText(UiUtils.getFormattedString(R.string.stock, stock));
        selectedView.setText("");
        double price = Double.parseDouble(totalPrice);
        // The price span gets the formatted product price and the coupon price separately; for
        // example, price "10" with coupon price "2.5" gives a total of 12.5, formatted.
        priceView.setText(StringFormatUtils.buildPriceSpan(StringFormatUtils.formatDecimal(price), postage));
        totalPrice = StringFormatUtils.formatDecimal(Double.parseDouble(totalPrice) + Double.parseDouble(postage));

        // The count menu's maximum follows stock, so a stock of "0" gives a maximum of 0.
        countMenu.setMaxGoodsCount(Integer.parseInt(stock));
    }

    /**
     * Called once per successful submit with the entry built from the current selection.
     */
    public interface OnOrderConfirmListener {
        void onConfirm(GoodsDetailOrderGoodsEntry product);
    }

    public void setListener(OnOrderConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Variant section views, looked up in initViews; updateSecondLevel shows or hides the second
     * section.
     */
    private LinearLayout firstLayout;
    private TextView firstTitleView;
    private TagFlowLayout firstTagLayout;
    private LinearLayout secondLayout;
    private TextView secondTitleView;
    private TagFlowLayout secondTagLayout;

}
