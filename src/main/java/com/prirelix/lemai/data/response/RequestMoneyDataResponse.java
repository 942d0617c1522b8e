/*
 * Gives withdrawal data: the balance and the minimum withdrawal as strings, plus one nested
 * BankCardInfo read from "bankCardInfo".
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class RequestMoneyDataResponse extends BaseResponse {
    @SerializedName("balance")
    private String balance;
    /**
     * minWithdraw and balance are text, so both must be parsed before an amount is checked against
     * them. For example, "100.00" and "50" must become numbers before they are compared.
     */
    @SerializedName("minWithdraw")
    private String minWithdraw;
    /**
     * Null when there is no "bankCardInfo" key, so callers check it before reading card fields.
     */
    @SerializedName("bankCardInfo")
    private BankCardInfo bankCardInfo;

    public String getBalance() {
        return balance;
    }

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public static class BankCardInfo {
        @SerializedName("id")
        private String id;
        @SerializedName("bankName")
        private String bankName;
        @SerializedName("bankPic")
        private String bankPic;
        @SerializedName("cardNumber")
        private String cardNumber;
        @SerializedName("cardType")
        private String cardType;

        public String getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankPic() {
            return bankPic;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardType() {
            return cardType;
        }
    }
}
