/*
 * Has the same shape as the card list model: the "list" array maps to BankCardEntry objects, and
 * getCards returns the parsed list, or null when the key is absent.
 */
package com.prirelix.lemai.data.response;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class BankCardQueryResponse extends BaseResponse {
    @SerializedName("list")
    private List<BankCardEntry> cards;

    public List<BankCardEntry> getCards() {
        return cards;
    }
}
