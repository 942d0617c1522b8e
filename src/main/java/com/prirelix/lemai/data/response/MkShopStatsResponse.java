/*
 * Holds shop statistics: a nested mkShop object parsed into MkShop, plus eight top-level strings
 * (UAmount, NOCount, UPSize, ThisMOMoney, MkCount, NRecommeBonus, MkIncome, IsMai). Counts and
 * amounts alike arrive as text, so numeric use requires parsing by the caller.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class MkShopStatsResponse extends BaseResponse {
    @SerializedName("mkShop")
    private MkShop mkShop;
    @SerializedName("UAmount")
    private String uAmount;
    @SerializedName("NOCount")
    private String noCount;
    @SerializedName("UPSize")
    private String upSize;
    /**
     * The key ThisMOMoney is exposed as thisMonthMoney and NRecommeBonus as nRecommendBonus, so
     * the annotations, not the field names, must match the server's keys.
     */
    @SerializedName("ThisMOMoney")
    private String thisMonthMoney;
    @SerializedName("MkCount")
    private String mkCount;
    @SerializedName("NRecommeBonus")
    private String nRecommendBonus;
    @SerializedName("MkIncome")
    private String mkIncome;
    /**
     * IsMai is a String here, while the distributor detail model reads a key of the same name as
     * an int, so a value from one cannot be used in the other without conversion.
     */
    @SerializedName("IsMai")
    private String isMai;

    public String getIsMai() {
        return isMai;
    }

    public String getMkIncome() {
        return mkIncome;
    }

    public String getNRecommendBonus() {
        return nRecommendBonus;
    }

    public String getMkCount() {
        return mkCount;
    }

    public String getThisMonthMoney() {
        return thisMonthMoney;
    }

    public String getUAmount() {
        return uAmount;
    }

    public String getNoCount() {
        return noCount;
    }

    public String getUpSize() {
        return upSize;
    }

    /**
     * Returns null when mkShop is absent, while the top-level stats still parse on their own.
     */
    public MkShop getMkShop() {
        return mkShop;
    }

    /**
     * Every MkShop field, IsOpen and RenovationType included, is a string, so flag-like values
     * come back as text, not numbers.
     */
    public static class MkShop {
        @SerializedName("IsOpen")
        private String isOpen;
        @SerializedName("MkShopImage")
        private String mkShopImage;
        @SerializedName("MkShopDetail")
        private String mkShopDetail;
        @SerializedName("MkShopName")
        private String mkShopName;
        @SerializedName("fit")
        private String fit;
        @SerializedName("MkShopId")
        private String mkShopId;
        @SerializedName("MkShopLogoImage")
        private String mkShopLogoImage;
        @SerializedName("RenovationType")
        private String renovationType;

        public String getRenovationType() {
            return renovationType;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public String getFit() {
            return fit;
        }

        public String getMkShopDetail() {
            return mkShopDetail;
        }

        public String getMkShopId() {
            return mkShopId;
        }

        public String getMkShopImage() {
            return mkShopImage;
        }

        public String getMkShopLogoImage() {
            return mkShopLogoImage;
        }

        public String getMkShopName() {
            return mkShopName;
        }
    }
}
