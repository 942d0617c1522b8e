/*
 * Wraps the "list" key of a reply as AddressEntry objects; the getter returns that list as Gson
 * built it, or null when the key is missing.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class GetReceiveListResponse extends BaseResponse {
    @SerializedName("list")
    private List<AddressEntry> list;

    public List<AddressEntry> getList() {
        return list;
    }
}
