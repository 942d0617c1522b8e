/*
 * Carries the stored shop verification record under the single key "info". ShopAuthInfo gathers
 * the shop's address as province, city and district ids and names, its location, contact, identity
 * and licence pictures, business details and rates, and nests a BankCardInfo for the linked card.
 * Nothing is validated or converted beyond Gson's type mapping, so each string arrives exactly as
 * sent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

/**
 * Describe：店铺认证响应
 */
public class ShopAuthResponse extends BaseResponse {

    /**
     * The whole record sits in one object; if "info" is absent the getter returns null, and every
     * field lookup must guard against it.
     */
    @SerializedName("info")
    private ShopAuthInfo info;

    public ShopAuthInfo getInfo() {
        return info;
    }


    public static class ShopAuthInfo {

        @SerializedName("AddrDetail")
        private String addrDetail;
        @SerializedName("ShopImage")
        private String shopImage;
        @SerializedName("BankCardPic")
        private String bankCardPic;
        /**
         * The key "Blname" has a lowercase n; Gson matches keys exactly, so it must stay as
         * written.
         */
        @SerializedName("Blname")
        private String blName;
        @SerializedName("CityId")
        private String cityId;
        @SerializedName("CityName")
        private String cityName;
        /**
         * Discount rate as a double, 0.0 when the key is absent.
         */
        @SerializedName("DisRate")
        private double disRate;
        @SerializedName("DistId")
        private String distId;
        @SerializedName("DistName")
        private String distName;
        @SerializedName("IDCardNum")
        private String idCardNum;
        @SerializedName("IDCardPic")
        private String idCardPic;
        @SerializedName("IDCardPic2")
        private String idCardPic2;
        /**
         * The spelling IsVarify is the server key; changing the annotation value would stop this
         * field from being filled.
         */
        @SerializedName("IsVarify")
        private int isVarify;
        @SerializedName("Latitude")
        private String latitude;
        /**
         * Level, shopKind and isVarify are primitive ints, so each reads 0 when its key is
         * missing.
         */
        @SerializedName("Level")
        private int level;
        @SerializedName("Lianxiren")
        private String lianxiren;
        @SerializedName("Longitude")
        private String longitude;
        @SerializedName("MainBusiness")
        private String mainBusiness;
        @SerializedName("MapAddress")
        private String mapAddress;
        @SerializedName("MemberShipPic")
        private String memberShipPic;
        @SerializedName("Mobile")
        private String mobile;
        @SerializedName("ProvinceId")
        private String provinceId;
        @SerializedName("ProvinceName")
        private String provinceName;
        @SerializedName("Reason")
        private String reason;
        @SerializedName("ShopKind")
        private int shopKind;
        @SerializedName("SuppName")
        private String suppName;
        @SerializedName("SuppType")
        private String suppType;
        /**
         * Red bag rate is a string while DisRate is a double, so the two rates need different
         * handling before any arithmetic.
         */
        @SerializedName("RedBagRate")
        private String redBagRate;
        /**
         * A nested object: the getter returns null when "bankCardInfo" is missing, so reading the
         * card number needs a null check at both levels.
         */
        @SerializedName("bankCardInfo")
        private BankCardInfo bankCardInfo;
        /**
         * PlacePics and the lowercase "supimages" are each a single string, not a list; this class
         * does no splitting.
         */
        @SerializedName("PlacePics")
        private String placePics;
        @SerializedName("supimages")
        private String supImages;

        public String getSuppType() {
            return suppType;
        }

        public String getRedBagRate() {
            return redBagRate;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        public String getShopImage() {
            return shopImage;
        }

        public String getBankCardPic() {
            return bankCardPic;
        }

        public String getBlName() {
            return blName;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public double getDisRate() {
            return disRate;
        }

        public String getDistId() {
            return distId;
        }

        public String getDistName() {
            return distName;
        }

        public String getIdCardNum() {
            return idCardNum;
        }

        public String getIdCardPic() {
            return idCardPic;
        }

        public String getIdCardPic2() {
            return idCardPic2;
        }

        public int getIsVarify() {
            return isVarify;
        }

        public String getLatitude() {
            return latitude;
        }

        public int getLevel() {
            return level;
        }

        public String getLianxiren() {
            return lianxiren;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public String getMapAddress() {
            return mapAddress;
        }

        public String getMemberShipPic() {
            return memberShipPic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getReason() {
            return reason;
        }

        public int getShopKind() {
            return shopKind;
        }

        public String getSuppName() {
            return suppName;
        }

        public BankCardInfo getBankCardInfo() {
            return bankCardInfo;
        }

        public String getPlacePics() {
            return placePics;
        }

        public String getSupImages() {
            return supImages;
        }

        /**
         * Holds only the card number and an id, read from the nested bankCardInfo object.
         */
        public static class BankCardInfo {

            @SerializedName("CardNum")
            private String cardNum;
            @SerializedName("Id")
            private String id;

            public String getCardNum() {
                return cardNum;
            }

            public String getId() {
                return id;
            }
        }
    }
}
