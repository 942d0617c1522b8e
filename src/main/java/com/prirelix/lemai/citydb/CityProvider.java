/*
 * Loads the city list from the bundled city database and returns it sorted by the first letter of
 * each city's pinyin. There is one shared instance. Each loadCities call opens the database, reads
 * every row of the city table, closes the database and sorts the list, so callers that want to
 * avoid repeated disk work must keep the result.
 */
package com.prirelix.lemai.citydb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirelix.lemai.data.entry.CityEntry;
import com.prirelix.lemai.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityProvider {
    private static final CityProvider instance = new CityProvider();

    private CityProvider() {
    }

    public static CityProvider getInstance() {
        return instance;
    }

    public List<CityEntry> loadCities() {
        // CityDatabase copies city.db from the app assets into the databases directory on first
        // use and then opens it.
        CityDatabase database = new CityDatabase(UiUtils.getContext(), "city.db");
        List<CityEntry> cities = new ArrayList<>();
        SQLiteDatabase databasePtr = database.getDatabase();
        String queryStatement = "select * from city";
        Cursor cursor = databasePtr.rawQuery(queryStatement, null);
        while (cursor.moveToNext()) {
            // Columns are read by index, with 1 and 2 feeding the CityEntry constructor and column
            // 0 unused, so the table's column order must stay fixed.
            cities.add(new CityEntry(cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        databasePtr.close();

        // Collections.sort is stable, so cities that share a first letter keep the order the query
        // returned them in.
        Collections.sort(cities, cityComparator);

        return cities;
    }

    final private Comparator<CityEntry> cityComparator =
            new Comparator<CityEntry>() {
                public int compare(CityEntry o1, CityEntry o2) {
                    // Needs a non-empty pinyin, and only its first character is compared, so
                    // Beijing and Baoding compare equal.
                    String leftCapletter = o1.getPinyin().substring(0,1);
                    String rightCapletter = o2.getPinyin().substring(0, 1);

                    int result = leftCapletter.compareTo(rightCapletter);
                    if (result == 0) {
                        return leftCapletter.compareTo(rightCapletter);
                    }
                    return result;
                }
            };
}
