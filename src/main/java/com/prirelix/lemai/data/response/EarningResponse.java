/*
 * Maps an earnings reply: three money figures as strings and a list of EarningRecord rows. Each
 * row has a title, an amount, a time, a phone number, an order number and an apply id. Only the
 * time is numeric, and everything else passes through as text. The list is null when its key is
 * missing.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class EarningResponse extends BaseResponse {
    @SerializedName("money")
    private String money;
    @SerializedName("cashDeposit")
    private String cashDeposit;
    @SerializedName("moneyReturn")
    private String moneyReturn;
    @SerializedName("list")
    private List<EarningRecord> list;

    public String getMoney() {
        return money;
    }

    public String getCashDeposit() {
        return cashDeposit;
    }

    public String getMoneyReturn() {
        return moneyReturn;
    }

    public List<EarningRecord> getList() {
        return list;
    }

    public static class EarningRecord {
        @SerializedName("title")
        private String title;
        @SerializedName("money")
        private String money;
        /**
         * time is a long, so Gson needs a JSON integer or an integer string here. A missing key
         * leaves 0, and this class does not fix the time's unit.
         */
        @SerializedName("time")
        private long time;
        @SerializedName("phone")
        private String phone;
        @SerializedName("orderNumber")
        private String orderNumber;
        @SerializedName("applyId")
        private String applyId;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public long getTime() {
            return time;
        }

        public String getPhone() {
            return phone;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getApplyId() {
            return applyId;
        }
    }
}
