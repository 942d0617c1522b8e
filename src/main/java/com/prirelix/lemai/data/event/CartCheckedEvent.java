package com.prirelix.lemai.data.event;

/** A cart shop (childPosition -1) or one of its goods was checked or unchecked. */
public class CartCheckedEvent {

    public final int position;
    public final boolean isChecked;
    public final boolean isProChecked;
    public final int childPosition;

    public CartCheckedEvent(int position, boolean isChecked, boolean isProChecked, int childPosition) {
        this.position = position;
        this.isChecked = isChecked;
        this.isProChecked = isProChecked;
        this.childPosition = childPosition;
    }
}
