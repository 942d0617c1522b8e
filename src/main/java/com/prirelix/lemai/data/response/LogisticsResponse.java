/*
 * Holds shipment tracking: the "info" object yields a LogisticsInfo with the courier number,
 * company, a mobile string and a "data" array of time and context trace entries. Callers walk
 * getInfo and then getTraces, and must check each level for null.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class LogisticsResponse extends BaseResponse {
    @SerializedName("info")
    private LogisticsInfo info;

    public LogisticsInfo getInfo() {
        return info;
    }

    public static class LogisticsInfo {
        /**
         * Reads the key spelled KauidiNum, and because Gson matches keys exactly, a key spelled
         * any other way leaves this null.
         */
        @SerializedName("KauidiNum")
        private String kuaidiNum;
        @SerializedName("KuaidiCompany")
        private String kuaidiCompany;
        @SerializedName("Mobile")
        private String mobile;
        @SerializedName("data")
        private List<LogisticsTrace> traces;

        public String getKuaidiNum() {
            return kuaidiNum;
        }

        public String getKuaidiCompany() {
            return kuaidiCompany;
        }

        public String getMobile() {
            return mobile;
        }

        public List<LogisticsTrace> getTraces() {
            return traces;
        }

        /**
         * Both trace fields are kept as strings, time included, and nothing here parses them.
         */
        public static class LogisticsTrace {
            @SerializedName("time")
            private String time;
            @SerializedName("context")
            private String context;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
