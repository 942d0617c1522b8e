/*
 * Hosts the order-confirm screen. A static start() puts the order entry and a fromGoodsDetail flag
 * into the intent. initView adds a fragment built from those extras unless the container already
 * holds one, and initData then creates the presenter, which attaches itself to that fragment.
 * Activity results are handed on to the fragment, which reads a chosen shipping address from them.
 */
package com.prirelix.lemai.ui.payabout.mallorderconfirm;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.entry.ShopCartGoodsEntry;
import com.prirelix.lemai.utils.AppManager;

public class MallOrderConfirmActivity extends BaseActivity {

    private MallOrderConfirmFragment fragment;

    /**
     * Both start overloads store their entry under the same "entry" key, and the fragment picks
     * which type to read back from fromGoodsDetail, so the flag must match the entry passed in.
     */
    public static void start(Activity context, GoodsDetailOrderGoodsEntry entry, boolean fromGoodsDetail) {
        Intent starter = new Intent(context, MallOrderConfirmActivity.class);
        starter.putExtra("entry", entry);
        starter.putExtra("fromGoodsDetail", fromGoodsDetail);
        context.startActivity(starter);
    }

    public static void start(Activity context, ShopCartGoodsEntry entry, boolean fromGoodsDetail) {
        Intent starter = new Intent(context, MallOrderConfirmActivity.class);
        starter.putExtra("entry", entry);
        starter.putExtra("fromGoodsDetail", fromGoodsDetail);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoppingcartmallorderdetail;
    }

    @Override
    protected void initView() {
        // Looking in the container first reuses a fragment the manager already holds, such as one
        // restored from saved state, instead of adding a second one.
        fragment = (MallOrderConfirmFragment) getSupportFragmentManager().findFragmentById(R.id.container_shoppingcartmallorderdetail);
        if (fragment == null) {
            // 创建并设置fragment
            fragment = MallOrderConfirmFragment.newInstance(getIntent().getExtras());
            AppManager.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.container_shoppingcartmallorderdetail);
        }
    }

    @Override
    protected void initData() {
        // The presenter hands itself to the fragment through setPresenter in its constructor, so
        // no reference to it is kept here.
        new MallOrderConfirmPresenter(fragment);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the fragment, which shows an AddressEntry returned under the
        // "data" extra.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
