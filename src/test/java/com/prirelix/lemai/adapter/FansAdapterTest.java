/*
 * Robolectric test that parses a two-fan page with Gson and hands its list to FansAdapter. It
 * binds both rows into one view holder in turn, so the second bind must undo what the first set:
 * the level tags and the phone text.
 */
package com.prirelix.lemai.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.FansAdapter;
import com.prirelix.lemai.data.response.FansListResponse;
import com.prirelix.lemai.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The fans list as PersonalShopMemberPresenter hands a page to it: level tag and phone per row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FansAdapterTest {

    @Test
    public void levelGivesItsTag_recycledRowDropsTagAndHidesMissingPhone() {
        UiUtils.init(RuntimeEnvironment.getApplication());
        FansListResponse page = new Gson().fromJson(
                "{\"list\":[{\"nickname\":\"a\",\"phone\":\"13812345678\",\"level\":2,\"time\":0},"
                        + "{\"nickname\":\"b\",\"phone\":\"\",\"level\":0,\"time\":0}]}",
                FansListResponse.class);
        FansAdapter adapter = new FansAdapter(new LinearLayoutHelper(), page.getList());
        // The holder is created once and reused for positions 0 and 1, as a recycled row would be.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The tag container and the phone view are looked up once; the same view objects are
        // inspected after each bind.
        ViewGroup marks = holder.itemView.findViewById(R.id.layout_marks);
        TextView phone = holder.itemView.findViewById(R.id.tv_phone);

        ((RecyclerView.Adapter) adapter).onBindViewHolder(holder, 0);
        // Level 2 yields exactly one tag in layout_marks. The phone keeps its first 3 and last 4
        // digits with the middle 4 masked: 13812345678 becomes 138****5678.
        assertEquals(1, marks.getChildCount());
        assertEquals("白金", ((TextView) marks.getChildAt(0).findViewById(R.id.tv_mark)).getText().toString());
        assertEquals("138****5678", phone.getText().toString());

        ((RecyclerView.Adapter) adapter).onBindViewHolder(holder, 1);
        // Level 0 leaves layout_marks empty, which proves the tag from the first bind was removed.
        // The empty phone string hides tv_phone with GONE.
        assertEquals(0, marks.getChildCount());
        assertEquals(View.GONE, phone.getVisibility());
    }
}
