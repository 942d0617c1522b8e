package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankCardEntry implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("bankPic")
    private String bankPic;
    @SerializedName("icon")
    private String icon;
    @SerializedName("cardNum")
    private String cardNum;
    @SerializedName("cardNumber")
    private String cardNumber;
    @SerializedName("cardType")
    private String cardType;
    @SerializedName("balance")
    private String balance;
    @SerializedName("minWithdraw")
    private String minWithdraw;
    @SerializedName("bankCardInfo")
    private String bankCardInfo;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankPic() {
        return bankPic;
    }

    public String getIcon() {
        return icon;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBalance() {
        return balance;
    }

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public String getBankCardInfo() {
        return bankCardInfo;
    }
}
