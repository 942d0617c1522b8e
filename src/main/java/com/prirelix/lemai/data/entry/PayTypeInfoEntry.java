/*
 * Holds a goods' or order's pay settings together with the order, goods and shop fields that
 * screens pass around; it is parsed by Gson and is Serializable. Four fields are reached through
 * many alias methods, and a write through any alias overwrites what every other alias of that
 * field returns. The flag readers return String rather than boolean, so a caller decides by
 * comparing the value with "1".
 */
package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A goods' or order's pay methods: "alipay", "weChat", "balance" ("1" where the method is open) and
 * "payType" ("1": a red-packet-only goods, paid with the maker red packet). Each screen passes the
 * four on under names of its own (couponText, color, aliFlag... for Alipay), which all read and set
 * the same four fields.
 */
public class PayTypeInfoEntry implements Serializable {
    /**
     * Read and set as payType, cashRed, material and promotionText, and read by
     * isMakerRedPacketEnabled and getMakerRedPacketFlag. For example, setMaterial("x") makes
     * isMakerRedPacketEnabled() return "x".
     */
    @SerializedName("payType")
    private String payType;
    @SerializedName("payDesc")
    private String payDesc;
    /**
     * The Java name differs from the JSON key "alipay". Gson goes by the annotation, so renaming
     * the field is harmless, but changing the key string breaks parsing. Aliases: payName, alipay,
     * color, couponText, giftText, aliFlag, promotionId and isAliEnabled.
     */
    @SerializedName("alipay")
    private String aliEnabled;
    /**
     * JSON key "weChat"; the aliases are payIcon, weChat, size, sellerName, weChatFlag and
     * isWeChatEnabled.
     */
    @SerializedName("weChat")
    private String weChatEnabled;
    /**
     * JSON key "balance"; the aliases are payTypeValue, balance, origin, sellerPhone, sellerId,
     * redPacketFlag and isRedPacketEnabled, so setSellerId and setBalance overwrite each other.
     */
    @SerializedName("balance")
    private String redPacketEnabled;
    /**
     * From here down, each field is plain and has its own accessors; fields without a setter are
     * filled only from JSON.
     */
    @SerializedName("deliveryType")
    private String deliveryType;
    @SerializedName("evaluationText")
    private String evaluationText;
    @SerializedName("extraBalance")
    private String extraBalance;
    @SerializedName("goodsId")
    private String goodsId;
    @SerializedName("goodsImage")
    private String goodsImage;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("goodsRemark")
    private String goodsRemark;
    @SerializedName("invoiceTitle")
    private String invoiceTitle;
    /**
     * Defaults to 0 when the key is absent, just as checked and evaluated default to false.
     */
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("rating")
    private String rating;
    @SerializedName("receiverAddress")
    private String receiverAddress;
    @SerializedName("reviewImage")
    private String reviewImage;
    @SerializedName("checked")
    private boolean checked;
    @SerializedName("evaluated")
    private boolean evaluated;
    @SerializedName("brand")
    private String brand;
    @SerializedName("code")
    private String code;
    @SerializedName("goodsCount")
    private String goodsCount;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("note")
    private String note;
    @SerializedName("orderTotal")
    private String orderTotal;
    /**
     * False unless the JSON sets it or setPayable is called.
     */
    @SerializedName("payable")
    private boolean payable;
    @SerializedName("payableTotal")
    private String payableTotal;
    @SerializedName("priceText")
    private String priceText;
    @SerializedName("receiverPhone")
    private String receiverPhone;
    @SerializedName("redPacketAmount")
    private String redPacketAmount;
    @SerializedName("remark")
    private String remark;
    @SerializedName("shippingCompany")
    private String shippingCompany;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("skuName")
    private String skuName;
    @SerializedName("skuSpec")
    private String skuSpec;
    @SerializedName("specId")
    private String specId;
    @SerializedName("specName")
    private String specName;
    @SerializedName("weight")
    private String weight;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Despite its name, it returns the "balance" flag, not payType.
     */
    public String getPayTypeValue() {
        return redPacketEnabled;
    }

    /**
     * Returns the Alipay flag ("1" when that method is open), not a display name.
     */
    public String getPayName() {
        return aliEnabled;
    }

    /**
     * Returns the WeChat flag, not an icon reference.
     */
    public String getPayIcon() {
        return weChatEnabled;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getAlipay() {
        return aliEnabled;
    }

    public void setAlipay(String alipay) {
        this.aliEnabled = alipay;
    }

    public String getWeChat() {
        return weChatEnabled;
    }

    public void setWeChat(String weChat) {
        this.weChatEnabled = weChat;
    }

    public String getBalance() {
        return redPacketEnabled;
    }

    public void setBalance(String balance) {
        this.redPacketEnabled = balance;
    }

    /**
     * Same value as getPayType, where "1" marks a red-packet-only goods.
     */
    public String getCashRed() {
        return payType;
    }

    public void setCashRed(String cashRed) {
        this.payType = cashRed;
    }

    /**
     * Reads and writes the Alipay flag field, so a colour written here replaces the Alipay flag.
     */
    public String getColor() {
        return aliEnabled;
    }

    public void setColor(String color) {
        this.aliEnabled = color;
    }

    /**
     * Shares payType, so setMaterial replaces the red-packet-only marker.
     */
    public String getMaterial() {
        return payType;
    }

    public void setMaterial(String material) {
        this.payType = material;
    }

    /**
     * Shares the "balance" field with getBalance and getSellerPhone.
     */
    public String getOrigin() {
        return redPacketEnabled;
    }

    public void setOrigin(String origin) {
        this.redPacketEnabled = origin;
    }

    /**
     * Shares the WeChat flag field with getWeChat and getSellerName.
     */
    public String getSize() {
        return weChatEnabled;
    }

    public void setSize(String size) {
        this.weChatEnabled = size;
    }

    /**
     * Shares the Alipay flag field: setCouponText("x") makes getAlipay() return "x".
     */
    public String getCouponText() {
        return aliEnabled;
    }

    public void setCouponText(String couponText) {
        this.aliEnabled = couponText;
    }

    /**
     * Read-only alias of the Alipay flag field.
     */
    public String getGiftText() {
        return aliEnabled;
    }

    /**
     * Shares payType with getCashRed and getMaterial.
     */
    public String getPromotionText() {
        return payType;
    }

    public void setPromotionText(String promotionText) {
        this.payType = promotionText;
    }

    /**
     * Shares the WeChat flag field, so setSellerName changes what isWeChatEnabled returns.
     */
    public String getSellerName() {
        return weChatEnabled;
    }

    public void setSellerName(String sellerName) {
        this.weChatEnabled = sellerName;
    }

    /**
     * Shares the "balance" field, so setSellerPhone changes what isRedPacketEnabled returns.
     */
    public String getSellerPhone() {
        return redPacketEnabled;
    }

    public void setSellerPhone(String sellerPhone) {
        this.redPacketEnabled = sellerPhone;
    }

    /**
     * Returns the raw string, so a check reads "1".equals(isAliEnabled()), which is also false
     * when the value is null.
     */
    public String isAliEnabled() {
        return aliEnabled;
    }

    public String isWeChatEnabled() {
        return weChatEnabled;
    }

    public String isRedPacketEnabled() {
        return redPacketEnabled;
    }

    /**
     * Same value as getPayType, the red-packet-only marker.
     */
    public String isMakerRedPacketEnabled() {
        return payType;
    }

    /**
     * Another reader of the Alipay flag field.
     */
    public String getAliFlag() {
        return aliEnabled;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getEvaluationText() {
        return evaluationText;
    }

    public void setEvaluationText(String evaluationText) {
        this.evaluationText = evaluationText;
    }

    /**
     * A separate field from the one bound to the "balance" key; the two never affect each other.
     */
    public String getExtraBalance() {
        return extraBalance;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    /**
     * Another reader of payType.
     */
    public String getMakerRedPacketFlag() {
        return payType;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRating() {
        return rating;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    /**
     * Reads the "balance" field, the same as isRedPacketEnabled.
     */
    public String getRedPacketFlag() {
        return redPacketEnabled;
    }

    public String getReviewImage() {
        return reviewImage;
    }

    public void setReviewImage(String reviewImage) {
        this.reviewImage = reviewImage;
    }

    /**
     * Reads the WeChat flag field, the same as isWeChatEnabled.
     */
    public String getWeChatFlag() {
        return weChatEnabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public boolean isPayable() {
        return payable;
    }

    public void setPayable(boolean payable) {
        this.payable = payable;
    }

    public String getPayableTotal() {
        return payableTotal;
    }

    public void setPayableTotal(String payableTotal) {
        this.payableTotal = payableTotal;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    /**
     * Shares the Alipay flag field, so setPromotionId replaces the flag that getAlipay reads.
     */
    public String getPromotionId() {
        return aliEnabled;
    }

    public void setPromotionId(String promotionId) {
        this.aliEnabled = promotionId;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    /**
     * Its own field, separate from the "balance" flag field read by getRedPacketFlag.
     */
    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(String redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Shares the "balance" field, so setSellerId replaces the red-packet flag.
     */
    public String getSellerId() {
        return redPacketEnabled;
    }

    public void setSellerId(String sellerId) {
        this.redPacketEnabled = sellerId;
    }

    public String getShippingCompany() {
        return shippingCompany;
    }

    public void setShippingCompany(String shippingCompany) {
        this.shippingCompany = shippingCompany;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * skuName, skuSpec, specId and specName are four separate fields; none of them shares storage
     * with another.
     */
    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuSpec() {
        return skuSpec;
    }

    public void setSkuSpec(String skuSpec) {
        this.skuSpec = skuSpec;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
