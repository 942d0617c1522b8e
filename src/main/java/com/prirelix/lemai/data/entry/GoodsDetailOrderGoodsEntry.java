/*
 * Holds one line of an order's goods details: item, SKU, quantity, delivery and receiver, refund,
 * invoice, gift and offer texts, seller, total price and review values. It moves between Android
 * components as a Parcelable. writeToParcel emits the fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence, because a Parcel
 * carries no field names. A field added, removed or retyped must change both methods at the same
 * position, or every later value is read misaligned.
 */
package com.prirelix.lemai.data.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsDetailOrderGoodsEntry implements Parcelable {

    private String goodsId;
    private String goodsName;
    private String skuId;
    private String skuSpec;
    private String goodsImage;
    private String goodsRemark;
    private int quantity;
    //物流字段
    private String deliveryType;
    private String logisticsNo;
    private String shippingCompany;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    //商品退款
    private  String refundStatus;
    //发票
    private  String invoiceTitle;
    private  String invoiceTaxNo;
    //赠品
    private  String giftText;
    //优惠包
    private  String couponText;
    //促销优惠
    private  String promotionText;

    //商家信息
    private  String sellerName;
    private  String sellerPhone;
    /**
     * Stored as a double, so decimal amounts such as 0.1 are not exact in binary. The value
     * crosses the Parcel with writeDouble/readDouble.
     */
    private double totalPrice;

    // 评价信息
    private int rating;
    private boolean evaluated;
    private String evaluationText;
    private String reviewImage;
    private String reviewTime;
    private int serviceLevel;

    /**
     * Used when code fills an instance through the setters. Strings start null, numbers 0 and
     * evaluated false.
     */
    public GoodsDetailOrderGoodsEntry() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, 28 values in all. First come 13 goods and
     * delivery values, then 8 strings from refundStatus to sellerPhone, then the price double,
     * then 6 review values.
     */
    protected GoodsDetailOrderGoodsEntry(Parcel in) {
        goodsId = in.readString();
        goodsName = in.readString();
        skuId = in.readString();
        skuSpec = in.readString();
        goodsImage = in.readString();
        goodsRemark = in.readString();
        // quantity is the only int in the first block. Reading it with any other method would
        // shift every later field.
        quantity = in.readInt();
        deliveryType = in.readString();
        logisticsNo = in.readString();
        shippingCompany = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        receiverAddress = in.readString();

        refundStatus = in.readString();
        invoiceTitle=in.readString();
        invoiceTaxNo=in.readString();
        giftText=in.readString();
        couponText=in.readString();
        promotionText=in.readString();
        sellerName= in.readString();
        sellerPhone=in.readString();

        totalPrice=in.readDouble();

        // 评价字段
        rating = in.readInt();
        // A boolean crosses the Parcel as one byte, so any non-zero byte reads back as true.
        evaluated = in.readByte() != 0;
        evaluationText = in.readString();
        reviewImage = in.readString();
        reviewTime = in.readString();
        serviceLevel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeString(skuId);
        dest.writeString(skuSpec);
        dest.writeString(goodsImage);
        dest.writeString(goodsRemark);
        dest.writeInt(quantity);
        dest.writeString(deliveryType);
        dest.writeString(logisticsNo);
        dest.writeString(shippingCompany);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(receiverAddress);

        dest.writeString(refundStatus);
        dest.writeString(invoiceTitle);
        dest.writeString(invoiceTaxNo);
        dest.writeString(giftText);
        dest.writeString(couponText);
        dest.writeString(promotionText);
        dest.writeString(sellerName);
        dest.writeString(sellerPhone);

        dest.writeDouble(totalPrice);

        // 评价字段
        dest.writeInt(rating);
        // Writes evaluated as byte 1 or 0, matching the readByte() != 0 test on the read side.
        dest.writeByte((byte) (evaluated ? 1 : 0));
        dest.writeString(evaluationText);
        dest.writeString(reviewImage);
        dest.writeString(reviewTime);
        dest.writeInt(serviceLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this public static field by the name CREATOR when unparceling, so both the
     * name and the modifiers must stay.
     */
    public static final Creator<GoodsDetailOrderGoodsEntry> CREATOR = new Creator<GoodsDetailOrderGoodsEntry>() {
        @Override
        public GoodsDetailOrderGoodsEntry createFromParcel(Parcel in) {
            return new GoodsDetailOrderGoodsEntry(in);
        }

        @Override
        public GoodsDetailOrderGoodsEntry[] newArray(int size) {
            return new GoodsDetailOrderGoodsEntry[size];
        }
    };

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuSpec() {
        return skuSpec;
    }

    public void setSkuSpec(String skuSpec) {
        this.skuSpec = skuSpec;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public void setGoodsRemark(String goodsRemark) {
        this.goodsRemark = goodsRemark;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getShippingCompany() {
        return shippingCompany;
    }

    public void setShippingCompany(String shippingCompany) {
        this.shippingCompany = shippingCompany;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceTaxNo() {
        return invoiceTaxNo;
    }

    public void setInvoiceTaxNo(String invoiceTaxNo) {
        this.invoiceTaxNo = invoiceTaxNo;
    }
    public String getGiftText() {
        return  giftText;
    }

    public void setGiftText(String giftText) {
        this.giftText = giftText;
    }

    public String getCouponText() {
        return  couponText;
    }
    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }
    public String getPromotionText() {
        return promotionText;
    }

    public void setPromotionText(String promotionText) {
        this.promotionText = promotionText;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }
    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice=totalPrice;
    }

    // Getters
    public int getRating() { return rating; }
    public boolean isEvaluated() { return evaluated; }
    public String getEvaluationText() { return evaluationText; }
    public String getReviewImage() { return reviewImage; }
    public String getReviewTime() { return reviewTime; }
    public int getServiceLevel() { return serviceLevel; }

    // Setters
    public void setRating(int rating) { this.rating = rating; }
    public void setEvaluated(boolean evaluated) { this.evaluated = evaluated; }
    public void setEvaluationText(String evaluationText) { this.evaluationText = evaluationText; }
    public void setReviewImage(String reviewImage) { this.reviewImage = reviewImage; }
    public void setReviewTime(String reviewTime) { this.reviewTime = reviewTime; }
    public void setServiceLevel(int serviceLevel) { this.serviceLevel = serviceLevel; }

}
