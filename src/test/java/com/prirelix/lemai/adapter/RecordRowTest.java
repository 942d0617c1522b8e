/*
 * Robolectric test that parses a two-record points page with Gson and builds
 * MakerRedPacketItemAdapter on its records. It binds position 1 to check that the row shows the
 * reason, points and formatted time of that record, not those of the first.
 */
package com.prirelix.lemai.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.MakerRedPacketItemAdapter;
import com.prirelix.lemai.data.response.PointsRecordResponse;
import com.prirelix.lemai.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A maker red-packet page as MakerRedPacketPresenter hands it to the list: one row per record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordRowTest {

    @Test
    public void boundRowShowsReasonTimeAndPointsOfItsRecord() {
        UiUtils.init(RuntimeEnvironment.getApplication());
        PointsRecordResponse page = new Gson().fromJson(
                "{\"list\":[{\"Jifen\":\"5\",\"Reason\":\"a\",\"RecTime\":0},"
                        + "{\"Jifen\":\"12\",\"Reason\":\"分享奖励\",\"RecTime\":1546338600000}]}",
                PointsRecordResponse.class);
        // This constructor takes the records first and the layout helper second, the reverse of
        // FansAdapter's order.
        MakerRedPacketItemAdapter adapter = new MakerRedPacketItemAdapter(page.getRecords(), new LinearLayoutHelper());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // One holder is created from a plain FrameLayout parent and then bound to the second
        // record.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        ((RecyclerView.Adapter) adapter).onBindViewHolder(holder, 1);

        // The item count equals the number of records in the page, 2.
        assertEquals(2, adapter.getItemCount());
        assertEquals("分享奖励", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        // Points arrive as the JSON string "12" and are shown unchanged, with no formatting added.
        assertEquals("12", ((TextView) holder.itemView.findViewById(R.id.tv_money)).getText().toString());
        // The expected time uses the same pattern in the JVM's default time zone and locale, so
        // the assertion holds wherever the test runs; kk gives the hour of day as 1 to 24.
        assertEquals(new SimpleDateFormat("yyyy-M-dd kk:mm").format(new Date(1546338600000L)),
                ((TextView) holder.itemView.findViewById(R.id.tv_time)).getText().toString());
    }
}
