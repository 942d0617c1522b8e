/*
 * Maps a certification reply. It has top-level certName, certNum and imageUrl strings, and an info
 * block with a name, a card number, an int status and a reason. No field has a setter, and info is
 * null when its key is absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class CertificationResponse extends BaseResponse {
    @SerializedName("certName")
    private String certName;
    @SerializedName("certNum")
    private String certNum;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("info")
    private CertificationInfo info;

    public String getCertName() {
        return certName;
    }

    public String getCertNum() {
        return certNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public CertificationInfo getInfo() {
        return info;
    }

    public static class CertificationInfo {
        /**
         * These info keys are capitalized in the JSON and renamed here. Gson matches keys
         * case-sensitively, so a key spelled differently would leave the field null.
         */
        @SerializedName("RealName")
        private String name;
        @SerializedName("IDCardNum")
        private String cardNumber;
        @SerializedName("status")
        private int status;
        @SerializedName("reason")
        private String reason;

        public String getName() {
            return name;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }
    }
}
