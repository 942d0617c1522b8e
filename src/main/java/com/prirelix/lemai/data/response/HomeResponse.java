/*
 * Models the home screen reply, which bundles separate sections: two banner lists, a layout type
 * string, the city with its coordinates, news headlines, goods, clickable columns and recent area
 * orders. Each section comes from its own JSON key and Gson fills it on its own, so a missing
 * section leaves only that getter returning null. The nested static classes give each list element
 * its shape.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.BannerItem;
import com.prirelix.lemai.data.entry.GoodsItem;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

/**
 * Describe：首页请求响应
 */
public class HomeResponse extends BaseResponse {

    /**
     * Public, unlike every other field here, and it has no getter, so callers read or replace it
     * directly.
     */
    @SerializedName("advertList")
    public List<BannerItem> advertList;
    @SerializedName("RenovationType")
    private String renovationType;
    @SerializedName("cityInfo")
    private CityInfo cityInfo;
    @SerializedName("newsList")
    private List<NewsItem> newsList;
    @SerializedName("shProdList")
    private List<GoodsItem> shProdList;
    @SerializedName("columnList")
    private List<ColumnItem> columnList;
    /**
     * Same BannerItem shape as advertList but read from a separate key, so the two banner lists
     * are filled, and may be empty, independently.
     */
    @SerializedName("advertList2")
    private List<BannerItem> advertList2;

    public List<BannerItem> getAdvertList2() {
        return advertList2;
    }

    /**
     * Declared after getAdvertList2, but the order of fields in the class has no effect on how
     * Gson matches keys.
     */
    @SerializedName("areaOrderList")
    private List<AreaOrderItem> areaOrderList;




    public String getRenovationType() {
        return renovationType;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public List<NewsItem> getNewsList() {
        return newsList;
    }

    public List<GoodsItem> getShProdList() {
        return shProdList;
    }

    public List<ColumnItem> getColumnList() {
        return columnList;
    }

    public List<AreaOrderItem> getAreaOrderList() {
        return areaOrderList;
    }

    /**
     * A single object rather than a list; getCityInfo returns null when "cityInfo" is missing.
     */
    public static class CityInfo {

        @SerializedName("CityName")
        private String cityName;
        /**
         * Coordinates stay as strings, so code that needs numbers must parse them and handle null.
         */
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("Longitude")
        private String longitude;

        public String getCityName() {
            return cityName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    public static class NewsItem {

        @SerializedName("NewsUrl")
        private String newsUrl;
        @SerializedName("NewsTitle")
        private String newsTitle;


        public String getNewsUrl() {
            return newsUrl;
        }


        public String getNewsTitle() {
            return newsTitle;
        }
    }

    public static class ColumnItem {

        @SerializedName("image")
        private String image;
        @SerializedName("name")
        private String name;
        /**
         * A primitive int, so a column without "type" reads as 0, which can't be told apart from
         * an explicit type 0.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("url")
        private String url;
        @SerializedName("data")
        private String data;

        public String getData() {
            return data;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }


    public static class AreaOrderItem {

        @SerializedName("UserImage")
        private String userImage;
        @SerializedName("UserName")
        private String userName;
        /**
         * The paid amount arrives as a string, so formatting and arithmetic are left to the
         * caller.
         */
        @SerializedName("payMoney")
        private String payMoney;

        public String getUserImage() {
            return userImage;
        }

        public String getUserName() {
            return userName;
        }

        public String getPayMoney() {
            return payMoney;
        }

    }
}
