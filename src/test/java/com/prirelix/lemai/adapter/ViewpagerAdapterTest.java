/*
 * Robolectric test of MallAdapter. Fragments and titles are added through separate calls, and the
 * adapter must pair them by index, so the second fragment and the second title both land at
 * position 1.
 */
package com.prirelix.lemai.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prirelix.lemai.adapter.viewpageradapter.MallAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mall tabs as MallFragment fills them: one fragment and one title per category, in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewpagerAdapterTest {

    @Test
    public void eachPositionGetsTheFragmentAndTitleAddedAtThatIndex() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A real FragmentActivity supplies the support FragmentManager that the adapter is
        // constructed with.
        MallAdapter adapter = new MallAdapter(activity.getSupportFragmentManager());
        Fragment handPick = new Fragment();
        Fragment other = new Fragment();
        adapter.addFragment(handPick);
        adapter.addTitle("精选");
        adapter.addFragment(other);
        adapter.addTitle("美食");

        assertEquals(2, adapter.getCount());
        // assertSame checks that the very instance added is returned, not an equal or new
        // fragment.
        assertSame(other, adapter.getItem(1));
        assertEquals("美食", adapter.getPageTitle(1));
    }
}
