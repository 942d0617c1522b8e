/*
 * Holds one page of red packet records. Gson maps the "list" array to RedPacketDetailEntry items,
 * each giving money, reason and recTime as raw strings.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class PagedResult extends BaseResponse {
    @SerializedName("list")
    private List<RedPacketDetailEntry> list;

    public List<RedPacketDetailEntry> getList() {
        return list;
    }

    public static class RedPacketDetailEntry {
        @SerializedName("money")
        private String money;
        @SerializedName("reason")
        private String reason;
        /**
         * recTime is kept as text, so the caller must parse it before sorting or formatting.
         */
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
