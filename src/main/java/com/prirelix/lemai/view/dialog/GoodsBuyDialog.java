/*
 * Bottom sheet for choosing a product's variant and quantity before buying: setData fills it from
 * a spec list and the product detail, tag clicks update the selection, and the submit button hands
 * the result to an OnBuyListener. Specs have up to two levels, and each first-level spec carries
 * its own list of second-level specs. loadSecondSpecs rebuilds that list whenever the first choice
 * changes. The selection flags and indices, the picture URL, the price strings and the stock
 * string are shared state. showGoodsDetail and refreshPrice write them, and the submit handler
 * reads them back. setData must run before any tag click or submit, since those read goodsDetail,
 * specs and stock.
 */
package com.prirelix.lemai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.prirelix.lemai.data.response.OnlineSkuListResponse;
import com.prirelix.lemai.data.response.ProductBuyInfoResponse;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.GoodsCountMenu;
import com.prirelix.lemai.view.TagFlowLayout;
import com.prirelix.lemai.view.TagView;
import com.prirelix.lemai.view.imageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodsBuyDialog extends Dialog {
    private final Context context;
    private LinearLayout mainLayout;
    private LinearLayout secondLayout;
    /**
     * First-level specs from the last setData; they are replaced there, and firstIndex indexes
     * them everywhere below.
     */
    private List<OnlineSkuListResponse.GoodsSpec> specs = new ArrayList<>();
    /**
     * Second-level specs of the current first-level spec (right after setData, of the first spec);
     * final, and refilled in place by loadSecondSpecs.
     */
    private final List<OnlineSkuListResponse.GoodsSpec.SecondSpecItem> secondSpecs = new ArrayList<>();
    /**
     * Positions of the clicked tags in specs and secondSpecs, found by name through indexOfTitle,
     * so an unmatched name falls back to 0.
     */
    private int firstIndex, secondIndex;
    private ImageView closeButton;
    private RoundedImageView picView;
    private TextView priceText, stockText, selectedText, mainTitle, secondTitle;
    private GoodsCountMenu countMenu;
    private TagFlowLayout mainTagLayout, secondTagLayout;
    private String firstTitle, secondTitle2;
    /**
     * Values of the current selection kept as strings; stock is always left as an integer string,
     * with an empty value stored as "0" and negatives normalised by clampStock.
     */
    private String picUrl, totalPrice, extraPrice, stock;
    private String firstSpecId, firstSpecName, secondSpecId, secondSpecName;
    /**
     * Spec names in the same order as specs and the main tags, so a tag's text maps back to its
     * spec index.
     */
    private ArrayList<String> firstTitles;
    /**
     * Names of the current second-level specs, or null when the chosen first spec has none; the
     * submit check and refreshPrice treat null or empty as no second choice needed.
     */
    private List<String> secondTitles;
    private Button submitButton;
    private ProductBuyInfoResponse.ProductDetail goodsDetail;
    /**
     * Copied from the clicked tag's data rather than set to true, so each flag follows that tag's
     * own selected state.
     */
    private boolean firstSelected, secondSelected;
    /**
     * The priceFlag from setData; when set, the combined price goes into the second part of the
     * price span and the first part is "0.00".
     */
    private boolean showTotal;
    private OnBuyListener callback;


    /**
     * The content view must be set before initViews, because its findViewById calls search that
     * layout.
     */
    public GoodsBuyDialog(Context context) {
        super(context, R.style.BottomDialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_buy);
        initView();
        initViews();
        initEvents();
    }

    private void initEvents() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each level must be chosen when it exists: the first when specs is non-empty, the
                // second when the chosen first spec has second-level names.
                if (specs != null && specs.size() > 0 && !firstSelected) {
                    UiUtils.showToastRes(R.string.select_goods_type);
                    return;
                }
                if (secondTitles != null && secondTitles.size() != 0 && !secondSelected) {
                    UiUtils.showToastRes(R.string.select_goods_type);
                    return;
                }
                // stock was last written by showGoodsDetail or refreshPrice, which both leave an
                // integer string, so a raw -1 already reads as 999 here.
                if (Integer.parseInt(stock) <= 0) {
                    UiUtils.showToastRes(R.string.stock_insufficient);
                    return;
                }
                // Without a listener the click passes every check but does nothing, and the dialog
                // stays open.
                if (callback != null) {
                    // The entry takes the count from countMenu and the selection state as
                    // refreshPrice or showGoodsDetail left it, including the moved price strings
                    // when showTotal is set.
                    GoodsDetailOrderGoodsEntry entry = new GoodsDetailOrderGoodsEntry();
                    entry.setRating(countMenu.getGoodsCount());
                    entry.setDeliveryType(picUrl);
                    entry.setSkuId(goodsDetail.getProductName());
                    entry.setLogisticsNo(firstSpecName);
                    entry.setShippingCompany(firstSpecId);
                    entry.setReceiverName(secondSpecName);
                    entry.setReceiverPhone(secondSpecId);
                    entry.setGoodsImage(totalPrice);
                    entry.setGoodsRemark(extraPrice);
                    entry.setGiftText(goodsDetail.getTransMoney());
                    callback.onConfirm(entry);
                    dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        // Anchors the dialog window to the bottom of the screen and stretches it to full width.
        Window window = this.getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        picView = findViewById(R.id.riv_goods_pic);
        priceText = findViewById(R.id.tv_goods_price);
        stockText = findViewById(R.id.tv_goods_stock);
        selectedText = findViewById(R.id.tv_selected);
        submitButton = findViewById(R.id.btn_submit);
        mainLayout = findViewById(R.id.ll_mian);
        mainTitle = findViewById(R.id.tv_main_title);
        mainTagLayout = findViewById(R.id.tv_main_tag);
        secondLayout = findViewById(R.id.ll_second);
        secondTitle = findViewById(R.id.tv_second_title);
        secondTagLayout = findViewById(R.id.tv_second_tag);
        countMenu = findViewById(R.id.view_count);
        mainTagLayout.setTagState(2);
        secondTagLayout.setTagState(2);
        mainTagLayout.setTagListener(new TagFlowLayout.TagListener() {
            @Override
            public void onInputChanged(String s) {

            }

            @Override
            public void onTagClick(TagView tagView) {
                // The tag's text is the spec name, and the index is recovered from that name.
                TagData tagData = tagView.getTagData();
                firstSelected = tagData.isSelected();
                firstSpecName = tagData.getText();
                secondSelected = false;
                // A second spec picked under another first spec does not go with this one.
                secondSpecId = null;
                secondSpecName = null;
                // The second-level tags are rebuilt for the new spec before refreshPrice, so
                // refreshPrice sees the new secondTitles.
                firstIndex = indexOfTitle(firstSpecName, firstTitles);
                firstSpecId = specs.get(firstIndex).getSpecId();
                loadSecondSpecs(firstIndex);
                refreshPrice();
            }
        });
        secondTagLayout.setTagListener(new TagFlowLayout.TagListener() {
            @Override
            public void onInputChanged(String s) {

            }

            @Override
            public void onTagClick(TagView tagView) {
                // Only the second-level choice changes here; firstIndex and the first-level fields
                // stay as the last first-level click left them.
                TagData tagData = tagView.getTagData();
                secondSelected = tagData.isSelected();
                secondSpecName = tagData.getText();
                secondIndex = indexOfTitle(secondSpecName, secondTitles);
                secondSpecId = secondSpecs.get(secondIndex).getSpecId();
                refreshPrice();
            }
        });
    }

    /**
     * Linear search by exact match that returns the first hit, or 0 when nothing matches; e.g.
     * ["Red", "Blue"] with "Blue" gives 1, with "Green" gives 0. The name must be non-null,
     * because equals is called on it.
     */
    private int indexOfTitle(String firstTitle, List<String> spec) {
        for (int i = 0; i < spec.size(); i++) {
            if (firstTitle.equals(spec.get(i)))
                return i;
        }
        return 0;
    }

    /**
     * Picks its source from the two flags. With nothing selected it falls back to product-level
     * values, and with only the first selected it uses specs[firstIndex]. With only the second
     * selected it takes the picture from the second spec but price and stock from
     * specs[firstIndex]. With both selected it uses the second spec throughout.
     */
    private void refreshPrice() {
        if (!secondSelected && !firstSelected) {
            showGoodsDetail();
        } else if (firstSelected && !secondSelected) {
            picUrl = specs.get(firstIndex).getPicUrl();
            String price = specs.get(firstIndex).getPrice();
            if (TextUtils.isEmpty(price))
                price = "0.00";
            extraPrice = TextUtils.isEmpty(specs.get(firstIndex).getExtraPrice()) ? "0.00" : specs.get(firstIndex).getExtraPrice();
            // Both strings must parse as doubles; e.g. price "12.50" and extra "3.00" give 15.5,
            // which formatDecimal turns into the total.
            totalPrice =
                    StringFormatUtils.formatDecimal(
                            Double.parseDouble(price)
                                    + Double.parseDouble(extraPrice));
            // With showTotal the sum moves into extraPrice and totalPrice becomes "0.00", so the
            // span shows 0.00 and the sum; otherwise the span shows the unit and extra prices
            // while totalPrice keeps the sum.
            if (showTotal) {
                extraPrice = totalPrice;
                totalPrice = "0.00";
                priceText.setText(StringFormatUtils.buildPriceSpan(totalPrice, extraPrice));
            } else {
                priceText.setText(StringFormatUtils.buildPriceSpan(price, extraPrice));
            }
            ImageLoader2.loadImageWithThumbnail(context, picView, picUrl);
            // An empty stock becomes "0", so 0 is passed to setMaxGoodsCount.
            stock = specs.get(firstIndex).getStock();
            if (!TextUtils.isEmpty(stock)) {
                clampStock();
                stockText.setText(UiUtils.getFormattedString(R.string.stock, stock));
            } else stock = "0";
            countMenu.setMaxGoodsCount(Integer.parseInt(stock));
            // With no second level the prompt names the chosen first spec; otherwise it asks for
            // the second-level title.
            if (secondTitles == null || secondTitles.size() == 0) {
                selectedText.setText(
                        UiUtils.getFormattedString(
                                R.string.selected_please, specs.get(firstIndex).getSpecName(), ""));
            } else
                selectedText.setText(
                        UiUtils.getFormattedString(
                                R.string.select_please, "", secondTitle2));
        } else if (!firstSelected) {
            // Reached when the second level is selected and the first is not.
            picUrl = secondSpecs.get(secondIndex).getPicUrl();
            String price = specs.get(firstIndex).getPrice();
            if (TextUtils.isEmpty(price))
                price = "0.00";
            extraPrice = specs.get(firstIndex).getExtraPrice();
            extraPrice = TextUtils.isEmpty(extraPrice) ? "0.00" : extraPrice;
            totalPrice =
                    StringFormatUtils.formatDecimal(
                            Double.parseDouble(price)
                                    + Double.parseDouble(extraPrice));
            if (showTotal) {
                extraPrice = totalPrice;
                totalPrice = "0.00";
                priceText.setText(StringFormatUtils.buildPriceSpan(totalPrice, extraPrice));
            } else {
                priceText.setText(StringFormatUtils.buildPriceSpan(price, extraPrice));
            }
            ImageLoader2.loadImageWithThumbnail(context, picView, picUrl);
            stock = specs.get(firstIndex).getStock();
            if (!TextUtils.isEmpty(stock)) {
                clampStock();
                stockText.setText(UiUtils.getFormattedString(R.string.stock, stock));
            } else stock = "0";
            countMenu.setMaxGoodsCount(Integer.parseInt(stock));
            selectedText.setText(UiUtils.getFormattedString(R.string.select_please, firstTitle, ""));
        } else {
            // Both levels are selected, so the second spec supplies every value.
            picUrl = secondSpecs.get(secondIndex).getPicUrl();
            Logger.logMessage(picUrl + "...." + secondSpecs.get(secondIndex).getSpecId());
            String price = secondSpecs.get(secondIndex).getPrice();
            if (TextUtils.isEmpty(price))
                price = "0.00";
            extraPrice = secondSpecs.get(secondIndex).getExtraPrice();
            extraPrice = TextUtils.isEmpty(extraPrice) ? "0.00" : extraPrice;
            totalPrice =
                    StringFormatUtils.formatDecimal(
                            Double.parseDouble(price)
                                    + Double.parseDouble(extraPrice));
            if (showTotal) {
                extraPrice = totalPrice;
                totalPrice = "0.00";
                priceText.setText(StringFormatUtils.buildPriceSpan(totalPrice, extraPrice));
            } else {
                priceText.setText(StringFormatUtils.buildPriceSpan(price, extraPrice));
            }
            ImageLoader2.loadImageWithThumbnail(context, picView, picUrl);
            // Stock comes from the chosen second spec, so the count limit follows the exact
            // variant.
            stock = secondSpecs.get(secondIndex).getStock();
            if (!TextUtils.isEmpty(stock)) {
                clampStock();
                stockText.setText(UiUtils.getFormattedString(R.string.stock, stock));
            } else stock = "0";
            countMenu.setMaxGoodsCount(Integer.parseInt(stock));
            selectedText.setText(
                    UiUtils.getFormattedString(
                            R.string.selected_please, firstSpecName, secondSpecName));
        }
    }

    /**
     * showGoodsDetail runs before the spec tags are built, so the product-level price, picture and
     * stock show before any spec is chosen.
     */
    public void setData(OnlineSkuListResponse specResponse, ProductBuyInfoResponse.ProductDetail goodsDetail, boolean priceFlag) {
        showTotal = priceFlag;
        if (specs == null) specs = new ArrayList<>();
        this.goodsDetail = goodsDetail;
        showGoodsDetail();
        specs.clear();
        if (specResponse.getSpecs() != null && specs != null)
            specs.addAll(specResponse.getSpecs());
        if (specs != null && specs.size() != 0) {
            firstTitles = new ArrayList<>();
            // Only the first spec's title is read for the first-level heading.
            firstTitle = specs.get(0).getTitle();
            mainTitle.setText(firstTitle);
            selectedText.setText(UiUtils.getFormattedString(R.string.select_please, firstTitle, ""));
            for (int i = 0; i < specs.size(); i++) {
                firstTitles.add(specs.get(i).getSpecName());
                mainTagLayout.addTag(new Tag(specs.get(i).getSpecName()), false);
            }
            // The first spec's second-level tags are shown even though no first-level tag is
            // selected yet.
            loadSecondSpecs(0);
        } else {
            // Without specs both sections are hidden, and on a first call secondTitles is still
            // null, so submit checks only stock.
            mainLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The data list and the tag views are both cleared first, so tags from the previous first spec
     * do not remain. The spec's second-level list is passed straight to addAll and must be
     * non-null.
     */
    private void loadSecondSpecs(int i) {
        secondSpecs.clear();
        secondTagLayout.removeAllViews();
        secondSpecs.addAll(specs.get(i).getSecondSpecs());
        if (secondSpecs.size() == 0) {
            secondTitles = null;
            secondLayout.setVisibility(View.GONE);
            return;
        }
        secondLayout.setVisibility(View.VISIBLE);
        secondTitle2 = secondSpecs.get(0).getTitle();
        secondTitle.setText(secondTitle2);
        // The prompt names both level titles until a tag click lets refreshPrice replace it.
        selectedText.setText(UiUtils.getFormattedString(R.string.select_please, firstTitle, secondTitle2));
        if (secondTitles == null) secondTitles = new ArrayList<>();
        else secondTitles.clear();
        for (int j = 0; j < secondSpecs.size(); j++) {
            secondTitles.add(secondSpecs.get(j).getSpecName());
            Tag tag = new Tag();
            tag.setSelected(false);
            tag.setText(secondSpecs.get(j).getSpecName());
            secondTagLayout.addTag(tag, false);
        }
    }

    /**
     * Product-level values shown before any spec is chosen, and again when both flags are clear.
     * In the plain case the span is built before totalPrice becomes the sum; e.g. price "20.00"
     * and coupon "5.00" show 20.00 and 5.00, and totalPrice becomes formatDecimal(25.0).
     */
    private void showGoodsDetail() {
        picUrl = goodsDetail.getProductImage();
        totalPrice = goodsDetail.getPrice();
        extraPrice = TextUtils.isEmpty(goodsDetail.getCouponPrice()) ? "0.00" : goodsDetail.getCouponPrice();
        if (showTotal) {
            extraPrice = StringFormatUtils.formatDecimal(Double.parseDouble(totalPrice) + Double.parseDouble(extraPrice));
            totalPrice = "0.00";
            priceText.setText(StringFormatUtils.buildPriceSpan(totalPrice, extraPrice));
        } else {
            priceText.setText(StringFormatUtils.buildPriceSpan(totalPrice, extraPrice));
            totalPrice = StringFormatUtils.formatDecimal(Double.parseDouble(totalPrice) + Double.parseDouble(extraPrice));
        }
        ImageLoader2.loadImageWithThumbnail(context, picView, picUrl);
        stock = goodsDetail.getStock();
        stock = TextUtils.isEmpty(stock) ? "0" : stock;
        clampStock();
        stockText.setText(UiUtils.getFormattedString(R.string.stock, stock));
        // Clears the selection prompt because no spec is chosen.
        selectedText.setText("");
        countMenu.setMaxGoodsCount(Integer.parseInt(stock));
    }

    /**
     * stock must already hold an integer string. -1 becomes "999", any other negative becomes "0",
     * and other values stay; e.g. "-1" gives "999", "-3" gives "0", "8" stays "8".
     */
    private void clampStock() {
        int s = Integer.parseInt(stock);
        if (s < 0) {
            if (s == -1) {
                stock = "999";
            } else stock = "0";
        }
    }

    public void setOnBuyListener(OnBuyListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the filled entry once submit passes every check, and the dialog dismisses itself
     * right after.
     */
    public interface OnBuyListener {
        void onConfirm(GoodsDetailOrderGoodsEntry entry);
    }
}
