/*
 * Robolectric test that loads every city through the CityProvider singleton and checks the order
 * of their names.
 */
package com.prirelix.lemai.citydb;

import static org.junit.Assert.assertEquals;

import com.prirelix.lemai.data.entry.CityEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityProviderTest {

    /** city.db lists shenzhen, beijing, shanghai, guangzhou, hangzhou, chongqing, nanjing, wuhan, suzhou, chengdu. */
    @Test
    public void citiesComeByFirstPinyinLetterInTableOrderWithinALetter() {
        List<String> names = new ArrayList<>();
        for (CityEntry city : CityProvider.getInstance().loadCities()) {
            names.add(city.getName());
        }
        // Sorting is by first pinyin letter only: chongqing precedes chengdu, and shenzhen
        // precedes shanghai and suzhou, because that is their order in the table.
        assertEquals("[北京, 重庆, 成都, 广州, 杭州, 南京, 深圳, 上海, 苏州, 武汉]", names.toString());
    }
}
