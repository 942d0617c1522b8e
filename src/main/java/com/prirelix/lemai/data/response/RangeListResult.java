/*
 * Holds a top-level money string plus "list" entries of RangeItem. Each entry gives a name, money,
 * a phone, a desc and a numeric time.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class RangeListResult extends BaseResponse {
    @SerializedName("money")
    private String money;
    /**
     * Null when the "list" key is absent.
     */
    @SerializedName("list")
    private List<RangeItem> list;

    public String getMoney() {
        return money;
    }

    public List<RangeItem> getList() {
        return list;
    }

    public static class RangeItem {
        @SerializedName("name")
        private String name;
        @SerializedName("money")
        private String money;
        /**
         * A primitive long, unlike the string fields, so a missing value reads as 0. This class
         * doesn't fix its unit.
         */
        @SerializedName("time")
        private long time;
        @SerializedName("phone")
        private String phone;
        @SerializedName("desc")
        private String desc;

        public String getName() {
            return name;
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

        public String getDesc() {
            return desc;
        }
    }
}
