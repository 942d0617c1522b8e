/*
 * Fills one nearby-shop card from a NearbyShopEntry: cover image, name, per-capita price, district
 * and kind tag, star rating, distance, discount, and one row per listed product coupon. The
 * constructor inflates the card and caches its views. setData writes every field, then inflates
 * one coupon row per product into ticketContainer. Tapping a coupon row opens the coupon detail
 * screen for that product's id in a new task. Coupon rows are inflated with the context field,
 * which only the one-argument constructor sets; that is the constructor NearByShopInfoLayout uses.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.ui.coupon.CouponDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

/**
 * 附近的商家 单条
 */
public class NearByShopInfoView extends LinearLayout {
    private final ImageView coverImage;
    private final TextView titleView;
    private final TextView supplierTagView;//标签
    private final TextView distanceView;
    private final TextView priceView;//每人大概消费
    private final RatingBar ratingBar;
    private final TextView discountView;
    private final LinearLayout ticketContainer;
    /**
     * Assigned after this(...) returns, in the one-argument constructor only, and read by setData
     * to inflate coupon rows and load their images.
     */
    private Context context;


    public NearByShopInfoView(Context context) {
        this(context, null);
        this.context = context;
    }

    public NearByShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.item_nearby_hot_sales, this, true);
        coverImage = (ImageView) v.findViewById(R.id.iv_pic);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        supplierTagView = (TextView) v.findViewById(R.id.tv_tag);
        distanceView = (TextView) v.findViewById(R.id.tv_distance);
        priceView = (TextView) v.findViewById(R.id.tv_price);
        ratingBar = (RatingBar) v.findViewById(R.id.rating_bar);

        discountView = (TextView) v.findViewById(R.id.tv_star);
        ticketContainer = (LinearLayout) v.findViewById(R.id.ll_tickets);
    }

    public void setData(final NearbyShopEntry shopEntry) {
        //商店图片
        ImageLoader2.loadImage(UiUtils.getContext(), coverImage, shopEntry.getShopImage());

        //标题  名字
        titleView.setText(shopEntry.getSupplierName());

        //每个人大概消费
        priceView.setText(UiUtils.getFormattedString(R.string.price5, StringFormatUtils
                .formatDecimal(shopEntry.getPerCapita())));

        //标签
        if (TextUtils.isEmpty(shopEntry.getDistrict()) && TextUtils.isEmpty(shopEntry.getShopKind())) {
            // INVISIBLE rather than GONE keeps the tag's space, so the rest of the card does not
            // shift when both district and kind are empty.
            supplierTagView.setVisibility(View.INVISIBLE);
        } else {
            supplierTagView.setVisibility(View.VISIBLE);

            // At most one '|' is trimmed from each end of the formatted text, e.g. '|Cafe' becomes
            // 'Cafe' and 'Downtown|' becomes 'Downtown'.
            String districtKind = UiUtils.getFormattedString(R.string.supp_type, shopEntry.getDistrict(), shopEntry.getShopKind());

            if (districtKind.startsWith("|")) {
                districtKind = districtKind.substring(1, districtKind.length());
            }

            if (districtKind.endsWith("|")) {
                districtKind = districtKind.substring(0, districtKind.length() - 1);
            }
            supplierTagView.setText(districtKind);
        }

        //星级
        if (!TextUtils.isEmpty(shopEntry.getStarLevel())) {
            // The level is halved for the bar, e.g. "9" gives 4.5 stars; an empty level leaves the
            // bar as it was.
            ratingBar.setRating(Float.parseFloat(shopEntry.getStarLevel()) / 2);
        }
        //距离
        distanceView.setText(StringFormatUtils.withKmUnit(shopEntry.getDistance()));

        //折扣
        double discountRate = shopEntry.getDiscountRate();
        // Shows the percentage off: a rate of 0.8 gives round(100 - 80) = 20, then "%" is
        // appended. The value is rounded to the nearest whole percent.
        discountView.setText(String.format("%s%%", UiUtils.getFormattedString(R.string.percent, (int)
                Math.round(100 - discountRate*100))));

        final List<NearbyShopEntry.ProductsListBean> list = shopEntry.getProductList();

        //优惠券 Tickets

        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); ++i) {
                final NearbyShopEntry.ProductsListBean productBean = list.get(i);
                View ticketView = View.inflate(context, R.layout.item_ticket_info, null);
                ImageView pic = (ImageView) ticketView.findViewById(R.id.iv_pic);
                ImageView ticket_tip = (ImageView) ticketView.findViewById(R.id.iv_ticket_tip);
                TextView format_ticket_tip = (TextView) ticketView.findViewById(R.id.tv_format_ticket_tip);
                TextView content = (TextView) ticketView.findViewById(R.id.tv_content);
                TextView ticket_tip2 = (TextView) ticketView.findViewById(R.id.tv_ticket_tip);

                //优惠券种类:
                //0 普通优惠券
                //1 拼团优惠券
                //2 爆款优惠券


                String couponType = productBean.getCouponType();
                // Type "1" pairs tip4 and tip2 with the group icon, while "0" and "2" differ in
                // tip text and icon. Any other type leaves these three views as inflated, but
                // name, image and click are still set below.
                switch (couponType) {
                    case "0": //普通优惠券
                        format_ticket_tip.setText(R.string.nearby_ticket_tip1);
                        ImageLoader2.loadResourceImage(context, ticket_tip, R.mipmap.icon_common_ticket_tip);
                        ticket_tip2.setText(R.string.nearby_ticket_tip3);
                        break;
                    case "1": //拼团优惠券
                        ticket_tip2.setText(R.string.nearby_ticket_tip4);
                        format_ticket_tip.setText(R.string.nearby_ticket_tip2);
                        ImageLoader2.loadResourceImage(context, ticket_tip, R.mipmap.icon_ping_ticket_tip);
                        break;
                    case "2": //爆款优惠券
                        ticket_tip2.setText(R.string.nearby_ticket_tip3);
                        format_ticket_tip.setText(R.string.nearby_ticket_tip2);
                        ImageLoader2.loadResourceImage(context, ticket_tip, R.mipmap.icon_hot_sale_ticket_tip);
                        break;

                }
                content.setText(productBean.getProductName());
                ImageLoader2.loadImage(context, pic, productBean.getProductImage());
                // The product id comes from the bean captured for this row, so each row opens its
                // own coupon.
                ticketView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到优惠券详情页面
                        CouponDetailActivity.Companion.startInNewTask(context,productBean.getProductId());
                    }
                });
                ticketContainer.addView(ticketView);
            }
        }

    }
}
