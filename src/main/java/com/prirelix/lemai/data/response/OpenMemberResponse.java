/*
 * Lists membership purchase options. Gson reads the "list" array into OpenMemberInfo entries, each
 * with an id, a title, tip text and a count.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class OpenMemberResponse extends BaseResponse {
    /**
     * Null when "list" is missing.
     */
    @SerializedName("list")
    private List<OpenMemberInfo> list;

    public List<OpenMemberInfo> getList() {
        return list;
    }

    public static class OpenMemberInfo {
        @SerializedName("purchaseId")
        private String purchaseId;
        @SerializedName("titleName")
        private String titleName;
        @SerializedName("tip")
        private String tip;
        /**
         * Primitive int, unlike the string fields beside it, so a missing "count" reads as 0
         * rather than null.
         */
        @SerializedName("count")
        private int count;

        public String getPurchaseId() {
            return purchaseId;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getTip() {
            return tip;
        }

        public int getCount() {
            return count;
        }
    }
}
