package com.prirelix.lemai.citydb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirelix.lemai.data.entry.AddressInfo;

import java.util.ArrayList;

/**
 * Reads the regions of city.db's area table: the provinces (parentCode ""), or the cities or
 * districts under the region whose areaIdx is parentCode.
 */
public class AddressDao {

    public static ArrayList<AddressInfo> queryAreas(Context context, String parentCode) {
        CityDatabase database = new CityDatabase(context, "city.db");
        SQLiteDatabase db = database.getDatabase();
        ArrayList<AddressInfo> areas = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from area where parentIdx = ? order by areaIdx", new String[]{parentCode});
        while (cursor.moveToNext()) {
            areas.add(new AddressInfo(cursor));
        }
        cursor.close();
        database.close();
        return areas;
    }
}
