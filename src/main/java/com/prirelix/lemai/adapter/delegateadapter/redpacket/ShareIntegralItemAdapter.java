package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.data.response.IntegralRecord;

import java.util.List;

/**
 * 分享积分流水: one row per record with its reason, time and amount, as the red-packet detail rows.
 */
public class ShareIntegralItemAdapter extends RedPacketDetailItemAdapter {

    public ShareIntegralItemAdapter(List<IntegralRecord.IntegralRecordItem> items, LinearLayoutHelper layoutHelper) {
        super(layoutHelper, items);
    }
}
