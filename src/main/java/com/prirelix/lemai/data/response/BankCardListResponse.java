/*
 * Reads the "list" array into BankCardEntry objects; a missing key leaves the list null, while an
 * empty array gives an empty list.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class BankCardListResponse extends BaseResponse {
    @SerializedName("list")
    private List<BankCardEntry> cards;

    public List<BankCardEntry> getCards() {
        return cards;
    }
}
