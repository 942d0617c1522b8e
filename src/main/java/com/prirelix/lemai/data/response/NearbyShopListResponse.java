/*
 * Reads the "list" array into NearbyShopEntry objects; getShops returns that list, or null when
 * the key is missing.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class NearbyShopListResponse extends BaseResponse {
    @SerializedName("list")
    private List<NearbyShopEntry> shops;

    public List<NearbyShopEntry> getShops() {
        return shops;
    }
}
