/*
 * Opens the online goods detail screen. Two static starters put the goods id, shop id, red packet
 * mall flag and ticket type into the intent. The screen hosts one OnlineGoodsDetailFragment, which
 * gets those extras as its arguments, and a GoodsDetailPresenter is then built around that
 * fragment.
 */
package com.prirelix.lemai.ui.onlinegoodsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;
import com.prirelix.lemai.utils.UiUtils;

public class OnlineGoodsDetailActivity extends BaseActivity {

    public static void startFromActivity(Activity activity, String id, String shopId, boolean redPacketMall, int ticketType) {
        Intent intent = new Intent(activity, OnlineGoodsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("from_red_packet_mall", redPacketMall);
        intent.putExtra("ticket_type", ticketType);
        activity.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a context that is not an
     * Activity, such as an application or service context.
     */
    public static void startFromContext(Context context, String id, String shopId, boolean redPacketMall, int ticketType) {
        Intent intent = new Intent(context, OnlineGoodsDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("from_red_packet_mall", redPacketMall);
        intent.putExtra("ticket_type", ticketType);
        context.startActivity(intent);
    }

    private OnlineGoodsDetailFragment fragment;

    @Override
    protected void initView() {
        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of a second copy being added to the container.
        fragment = (OnlineGoodsDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container_goodsdetail);
        if (fragment == null) {
            fragment = OnlineGoodsDetailFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_goodsdetail);
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        UiUtils.setLightStatusBarColor(this, Color.argb(0, 255, 255, 255));
    }

    @Override
    protected void initData() {
        // Uses the fragment assigned in initView, so this depends on initView having run first;
        // the presenter instance itself is not kept here.
        new GoodsDetailPresenter(fragment);
    }

    @Override
    protected boolean useStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsdetail;
    }
}
