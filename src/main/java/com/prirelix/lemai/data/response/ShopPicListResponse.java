/*
 * Lists shop pictures. Gson reads the "list" array into Goods entries, each with an id, a name, a
 * picture string and a fit string, and each is null when absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class ShopPicListResponse extends BaseResponse {
    @SerializedName("list")
    private List<Goods> list;

    public List<Goods> getList() {
        return list;
    }

    public static class Goods {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("pic")
        private String pic;
        /**
         * fit is kept as an opaque string, and this class gives it no meaning beyond its key.
         */
        @SerializedName("fit")
        private String fit;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getFit() {
            return fit;
        }
    }
}
