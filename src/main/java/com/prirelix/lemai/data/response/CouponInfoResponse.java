/*
 * Parses the couponInfo object into a GroupBuyInfo: a group id, people and sum counters, a
 * GroupEnd long, a newDate long and a groupOrderList of per-user entries. Callers reach the user
 * entries through getCouponInfo and then getGroupOrders, and each step can return null when its
 * key is missing.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class CouponInfoResponse extends BaseResponse {
    @SerializedName("couponInfo")
    private GroupBuyInfo couponInfo;

    public GroupBuyInfo getCouponInfo() {
        return couponInfo;
    }

    /**
     * The JSON key Id maps to groupId.
     */
    public static class GroupBuyInfo {
        @SerializedName("Id")
        private int groupId;
        @SerializedName("GroupPeopleSum")
        private int groupPeopleSum;
        /**
         * GroupEnd and newDate are longs kept as sent, and an absent key reads as 0.
         */
        @SerializedName("GroupEnd")
        private long groupEnd;
        @SerializedName("GroupSum")
        private int groupSum;
        @SerializedName("groupOrderList")
        private List<GroupOrder> groupOrders;
        @SerializedName("newDate")
        private long newDate;

        public long getGroupEnd() {
            return groupEnd;
        }

        public int getGroupPeopleSum() {
            return groupPeopleSum;
        }

        public int getGroupSum() {
            return groupSum;
        }

        public int getGroupId() {
            return groupId;
        }

        public long getNewDate() {
            return newDate;
        }

        public List<GroupOrder> getGroupOrders() {
            return groupOrders;
        }

        public static class GroupOrder {
            @SerializedName("userName")
            private String userName;
            /**
             * IsGroupBy is an int flag whose values this class does not interpret; it reads as 0
             * when absent.
             */
            @SerializedName("IsGroupBy")
            private int isGroupBy;
            @SerializedName("UserImage")
            private String userImage;

            public int getIsGroupBy() {
                return isGroupBy;
            }

            public String getUserImage() {
                return userImage;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
