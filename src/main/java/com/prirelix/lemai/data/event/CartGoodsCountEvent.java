package com.prirelix.lemai.data.event;

/** The count of one cart goods (shop groupPosition, goods childPosition) changed. */
public class CartGoodsCountEvent {

    public final int groupPosition;
    public final int childPosition;
    public final int count;

    public CartGoodsCountEvent(int groupPosition, int childPosition, int count) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.count = count;
    }
}
