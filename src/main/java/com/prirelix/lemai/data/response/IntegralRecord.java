package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class IntegralRecord extends BaseResponse {
    @SerializedName("list")
    private List<IntegralRecordItem> list;

    public List<IntegralRecordItem> getList() {
        return list;
    }

    public static class IntegralRecordItem {
        @SerializedName("money")
        private String money;
        @SerializedName("reason")
        private String reason;
        @SerializedName("recTime")
        private String recTime;

        public String getMoney() {
            return money;
        }

        public String getReason() {
            return reason;
        }

        public String getRecTime() {
            return recTime;
        }
    }
}
