/*
 * Reads a "list" of point records, each with a Jifen string, a Reason string and a RecTime long.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class PointsRecordResponse extends BaseResponse {
    @SerializedName("list")
    private List<PointsRecord> records;

    public List<PointsRecord> getRecords() {
        return records;
    }

    public static class PointsRecord {
        @SerializedName("Jifen")
        private String jifen;
        @SerializedName("Reason")
        private String reason;
        /**
         * RecTime is a long, unlike the string times in other models, so an absent key reads as 0
         * and non-numeric text makes Gson fail.
         */
        @SerializedName("RecTime")
        private long recTime;

        public String getJifen() {
            return jifen;
        }

        public String getReason() {
            return reason;
        }

        public long getRecTime() {
            return recTime;
        }
    }
}
