/*
 * Holds a nearby-page reply parsed by Gson as two independent lists of NearbyShopEntry items, read
 * from the "shopList" and "categoryShopList" keys. Either list is null when its key is absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class NearByPageResponse extends BaseResponse {
    @SerializedName("shopList")
    private List<NearbyShopEntry> shopList;
    @SerializedName("categoryShopList")
    private List<NearbyShopEntry> categoryShopList;

    public List<NearbyShopEntry> getShopList() {
        return shopList;
    }

    public List<NearbyShopEntry> getCategoryShopList() {
        return categoryShopList;
    }
}
