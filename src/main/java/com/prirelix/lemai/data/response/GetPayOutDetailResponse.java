package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class GetPayOutDetailResponse extends BaseResponse {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("bankName")
        private String bankName;
        @SerializedName("cardNum")
        private String cardNum;
        @SerializedName("outMoney")
        private String outMoney;
        @SerializedName("payee")
        private String payee;
        @SerializedName("status")
        private String status;
        @SerializedName("time")
        private long time;

        public String getBankName() {
            return bankName;
        }

        public String getCardNum() {
            return cardNum;
        }

        public String getOutMoney() {
            return outMoney;
        }

        public String getPayee() {
            return payee;
        }

        public String getStatus() {
            return status;
        }

        public long getTime() {
            return time;
        }
    }
}
