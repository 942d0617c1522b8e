/*
 * Robolectric test that builds the hot-city row adapter from a two-entry area list parsed with
 * Gson. It binds the single row, taps the second city cell, and then checks three things: the
 * saved city, that the host activity is finishing, and that the unused third cell is hidden.
 */
package com.prirelix.lemai.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.google.gson.Gson;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.choosecity.ChooseCityHotCityAdapter;
import com.prirelix.lemai.data.response.AreaListResponse;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hot-city row of the city picker, as ChooseCityPresenter builds it from two hot cities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseCityHotCityAdapterTest {

    @Test
    public void tappingACitySavesItAndClosesThePicker_unusedCellStaysHidden() {
        // UiUtils is initialised with the test application before the adapter inflates or binds
        // anything.
        UiUtils.init(RuntimeEnvironment.getApplication());
        // A real, fully set-up activity is passed to the adapter so that the row's tap can finish
        // it, which isFinishing checks at the end.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AreaListResponse areas = new Gson().fromJson(
                "{\"list\":[{\"AreaName\":\"杭州\"},{\"AreaName\":\"宁波\"}]}", AreaListResponse.class);
        ChooseCityHotCityAdapter adapter = new ChooseCityHotCityAdapter(activity, new SingleLayoutHelper(), areas.getAreas());

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // tv_city2 is the second cell, so the tap should save the second area's name.
        holder.itemView.findViewById(R.id.tv_city2).performClick();

        // With two cities and three cells, the third has nothing to show and stays INVISIBLE,
        // which keeps its space in the row, rather than GONE.
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.tv_city3).getVisibility());
        assertEquals("宁波", PrefsUtils.getCity(activity));
        assertTrue(activity.isFinishing());
    }
}
