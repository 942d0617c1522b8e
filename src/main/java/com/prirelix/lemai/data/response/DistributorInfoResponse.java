/*
 * Holds a distributor summary: four top-level strings (LQMoney, SYMoney, mtkPath, UserCount) plus
 * an "info" object that Gson parses into DistributorDetail. The detail mixes amount and id strings
 * with int flags such as IsMai, IsMShop, IsAgent, IsChuangke, IsSupplier, IsVarify and IsVIP.
 * Callers go through getInfo first, which returns null when the key is missing.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

public class DistributorInfoResponse extends BaseResponse {
    /**
     * Amounts here are strings, and Gson stores a JSON number's text unchanged, so any arithmetic
     * needs the caller to parse them first.
     */
    @SerializedName("LQMoney")
    private String lqMoney;
    @SerializedName("SYMoney")
    private String syMoney;
    @SerializedName("mtkPath")
    private String mtkPath;
    @SerializedName("UserCount")
    private String userCount;
    /**
     * Nested detail object, which is null when the response omits "info", so check it before
     * calling any DistributorDetail getter.
     */
    @SerializedName("info")
    private DistributorDetail info;

    public String getLqMoney() {
        return lqMoney;
    }

    public String getSyMoney() {
        return syMoney;
    }

    public String getMtkPath() {
        return mtkPath;
    }

    public String getUserCount() {
        return userCount;
    }

    public DistributorDetail getInfo() {
        return info;
    }

    public static class DistributorDetail {
        @SerializedName("NTixianMoney")
        private String nTixianMoney;
        @SerializedName("NTongHongBao")
        private String nTongHongBao;
        @SerializedName("ReAmountHB")
        private String reAmountHb;
        @SerializedName("NMaiHongBao")
        private String nMaiHongBao;
        /**
         * The Is* flags are primitive ints: an absent key gives 0, and a non-numeric value makes
         * Gson reject the whole response.
         */
        @SerializedName("IsMai")
        private int isMai;
        @SerializedName("RealName")
        private String realName;
        @SerializedName("IsMShop")
        private int isMShop;
        @SerializedName("FavorUserName")
        private String favorUserName;
        @SerializedName("IsAgent")
        private int isAgent;
        @SerializedName("IsChuangke")
        private int isChuangke;
        @SerializedName("IsSupplier")
        private int isSupplier;
        /**
         * The JSON key is spelled IsVarify while the field and getter use isVerify, and changing
         * the annotation's spelling would stop this flag from being filled.
         */
        @SerializedName("IsVarify")
        private int isVerify;
        /**
         * Jifen stays a string, unlike the int flags around it.
         */
        @SerializedName("Jifen")
        private String jifen;
        @SerializedName("IsVIP")
        private int isVip;
        @SerializedName("TixianMoney")
        private String tixianMoney;
        /**
         * WeixinUdid, ZFBUserId and FavorId are kept as opaque strings, and nothing here checks
         * their form.
         */
        @SerializedName("WeixinUdid")
        private String weixinUdid;
        @SerializedName("ZFBUserId")
        private String zfbUserId;
        @SerializedName("FavorId")
        private String favorId;

        public String getFavorId() {
            return favorId;
        }

        public String getNTixianMoney() {
            return nTixianMoney;
        }

        public String getNTongHongBao() {
            return nTongHongBao;
        }

        public String getReAmountHb() {
            return reAmountHb;
        }

        public String getNMaiHongBao() {
            return nMaiHongBao;
        }

        public int getIsMai() {
            return isMai;
        }

        public int getIsMShop() {
            return isMShop;
        }

        public String getRealName() {
            return realName;
        }

        public String getFavorUserName() {
            return favorUserName;
        }

        public int getIsAgent() {
            return isAgent;
        }

        public int getIsChuangke() {
            return isChuangke;
        }

        public int getIsSupplier() {
            return isSupplier;
        }

        public int getIsVerify() {
            return isVerify;
        }

        public String getJifen() {
            return jifen;
        }

        public int getIsVip() {
            return isVip;
        }

        public String getTixianMoney() {
            return tixianMoney;
        }

        public String getWeixinUdid() {
            return weixinUdid;
        }

        public String getZfbUserId() {
            return zfbUserId;
        }
    }
}
