/*
 * Reads a "list" of purchase records, each with a title, a RecTime long, a user image, a mobile
 * string and a user name.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class PurchaseListResponse extends BaseResponse {
    @SerializedName("list")
    private List<PurchaseRecord> purchases;

    public List<PurchaseRecord> getPurchases() {
        return purchases;
    }

    public static class PurchaseRecord {
        @SerializedName("PurchaseTitle")
        private String purchaseTitle;
        /**
         * RecTime is a long, and an absent key reads as 0.
         */
        @SerializedName("RecTime")
        private long recTime;
        @SerializedName("UserImage")
        private String userImage;
        /**
         * The keys mobile and userName are lower-case here while PurchaseTitle and UserImage are
         * capitalised, and Gson matches case exactly.
         */
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("userName")
        private String userName;

        public String getPurchaseTitle() {
            return purchaseTitle;
        }

        public long getRecTime() {
            return recTime;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserName() {
            return userName;
        }
    }
}
