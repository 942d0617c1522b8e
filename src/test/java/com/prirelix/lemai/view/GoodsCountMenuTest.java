/*
 * Checks that the goods count menu keeps its count between 1 and the stock given to
 * setMaxGoodsCount. It also checks that each button is disabled at its bound and that the listener
 * receives the last value. UiUtils is initialised before the menu is built.
 */
package com.prirelix.lemai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.prirelix.lemai.R;
import com.prirelix.lemai.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The goods count stays between 1 and the stock, however often + and - are tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsCountMenuTest {

    @Test
    public void countStopsAtStockAndAtOne() {
        UiUtils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsCountMenu menu = new GoodsCountMenu(activity);
        final List<Integer> reported = new ArrayList<>();
        menu.setOnGoodsCountChangeListener(new GoodsCountMenu.OnGoodsCountChangeListener() {
            @Override
            public void onGoodsCountChanged(int count) {
                reported.add(count);
            }
        });
        menu.setMaxGoodsCount(3);

        // Four taps exceed a stock of 3, so the count must stop at 3 and the + button must be
        // disabled.
        for (int i = 0; i < 4; i++) {
            menu.findViewById(R.id.tv_add).performClick();
        }
        assertEquals(3, menu.getGoodsCount());
        assertFalse(menu.findViewById(R.id.tv_add).isEnabled());

        // Four taps down from 3 go past 1, so the count stops at 1 and the - button is disabled.
        for (int i = 0; i < 4; i++) {
            menu.findViewById(R.id.tv_subtract).performClick();
        }
        assertEquals(1, menu.getGoodsCount());
        assertFalse(menu.findViewById(R.id.tv_subtract).isEnabled());
        // Only the last report is checked, so the number of reports is left open.
        assertEquals(Integer.valueOf(1), reported.get(reported.size() - 1));
    }
}
