/*
 * Reads a QrCode string, a CouponName string and a couponList array side by side from the top
 * level; each entry of the array carries one CouponNo.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class CouponCodeResponse extends BaseResponse {
    @SerializedName("couponList")
    private List<CouponNumber> coupons;
    @SerializedName("QrCode")
    private String qrCode;
    @SerializedName("CouponName")
    private String couponName;

    public String getCouponName() {
        return couponName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public List<CouponNumber> getCoupons() {
        return coupons;
    }

    /**
     * Wraps the one CouponNo string of each list element.
     */
    public static class CouponNumber {
        @SerializedName("CouponNo")
        private String couponNo;

        public String getCouponNo() {
            return couponNo;
        }
    }
}
