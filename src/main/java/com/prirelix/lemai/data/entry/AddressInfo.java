/*
 * Wraps one row of an area table read through an Android Cursor. The constructor copies the parent
 * id, area id and name from the cursor's current row. If any read throws, it sets valid to false
 * instead of failing.
 */
package com.prirelix.lemai.data.entry;

import android.database.Cursor;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean selected = false;
    /**
     * 父ID
     */
    private String parentId = "";
    /**
     * 该行AreaId
     */
    public String areaId = "";
    /**
     * 地名
     */
    public String areaName = "";
    /**
     * 读取成功标志
     */
    public  boolean valid = true;

    public AddressInfo(Cursor cursor) {
        // getColumnIndex gives -1 for an absent column, and getString then throws. Values read
        // before the failure are kept, and later ones stay empty strings.
        try {
            parentId = cursor.getString(cursor.getColumnIndex("parentIdx"));
            areaId = cursor.getString(cursor.getColumnIndex("areaIdx"));
            areaName = cursor.getString(cursor.getColumnIndex("areaName"));
        } catch (Exception e) {
            valid = false;
        }
    }

}
