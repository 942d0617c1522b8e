package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayTypeInfoEntry implements Serializable {
    @SerializedName("payType")
    private String payType;
    @SerializedName("payTypeValue")
    private String payTypeValue;
    @SerializedName("payName")
    private String payName;
    @SerializedName("payIcon")
    private String payIcon;
    @SerializedName("payDesc")
    private String payDesc;
    @SerializedName("alipay")
    private String alipay;
    @SerializedName("weChat")
    private String weChat;
    @SerializedName("balance")
    private String balance;
    @SerializedName("cashRed")
    private String cashRed;
    @SerializedName("color")
    private String color;
    @SerializedName("material")
    private String material;
    @SerializedName("origin")
    private String origin;
    @SerializedName("size")
    private String size;
    @SerializedName("couponText")
    private String couponText;
    @SerializedName("giftText")
    private String giftText;
    @SerializedName("promotionText")
    private String promotionText;
    @SerializedName("sellerName")
    private String sellerName;
    @SerializedName("sellerPhone")
    private String sellerPhone;
    @SerializedName("aliEnabled")
    private String aliEnabled;
    @SerializedName("weChatEnabled")
    private String weChatEnabled;
    @SerializedName("redPacketEnabled")
    private String redPacketEnabled;
    @SerializedName("makerRedPacketEnabled")
    private String makerRedPacketEnabled;
    @SerializedName("aliFlag")
    private String aliFlag;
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
    @SerializedName("makerRedPacketFlag")
    private String makerRedPacketFlag;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("rating")
    private String rating;
    @SerializedName("receiverAddress")
    private String receiverAddress;
    @SerializedName("redPacketFlag")
    private String redPacketFlag;
    @SerializedName("reviewImage")
    private String reviewImage;
    @SerializedName("weChatFlag")
    private String weChatFlag;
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
    @SerializedName("payable")
    private boolean payable;
    @SerializedName("payableTotal")
    private String payableTotal;
    @SerializedName("priceText")
    private String priceText;
    @SerializedName("promotionId")
    private String promotionId;
    @SerializedName("receiverPhone")
    private String receiverPhone;
    @SerializedName("redPacketAmount")
    private String redPacketAmount;
    @SerializedName("remark")
    private String remark;
    @SerializedName("sellerId")
    private String sellerId;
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

    public String getPayTypeValue() {
        return payTypeValue;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayIcon() {
        return payIcon;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCashRed() {
        return cashRed;
    }

    public void setCashRed(String cashRed) {
        this.cashRed = cashRed;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCouponText() {
        return couponText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public String getGiftText() {
        return giftText;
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

    public String isAliEnabled() {
        return aliEnabled;
    }

    public String isWeChatEnabled() {
        return weChatEnabled;
    }

    public String isRedPacketEnabled() {
        return redPacketEnabled;
    }

    public String isMakerRedPacketEnabled() {
        return makerRedPacketEnabled;
    }

    public String getAliFlag() {
        return aliFlag;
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

    public String getMakerRedPacketFlag() {
        return makerRedPacketFlag;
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

    public String getRedPacketFlag() {
        return redPacketFlag;
    }

    public String getReviewImage() {
        return reviewImage;
    }

    public void setReviewImage(String reviewImage) {
        this.reviewImage = reviewImage;
    }

    public String getWeChatFlag() {
        return weChatFlag;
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

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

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

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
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
