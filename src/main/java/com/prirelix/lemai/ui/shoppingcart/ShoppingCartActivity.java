/*
 * Hosts the shopping cart screen. It reuses the cart fragment already in its container or adds a
 * new one, then attaches a presenter to that fragment.
 */
package com.prirelix.lemai.ui.shoppingcart;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

public class ShoppingCartActivity extends BaseActivity {
    private ShoppingCartFragment shoppingCartFragment;

    /**
     * Launches this screen from any activity with a plain intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, ShoppingCartActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        // Looks in the container first, so a fragment the fragment manager restored is reused
        // instead of being stacked under a second copy.
        shoppingCartFragment = (ShoppingCartFragment) getSupportFragmentManager().findFragmentById(R.id.container_shoppingcart);
        if (shoppingCartFragment == null) {
            shoppingCartFragment = ShoppingCartFragment.newInstance();
            //将fragment添加到Activity里面。
            AppManager.getInstance().addFragment(getSupportFragmentManager(),shoppingCartFragment,R.id.container_shoppingcart);
        }
    }

    /**
     * Needs initView to have run first; otherwise shoppingCartFragment is still null, and the
     * presenter constructor's setPresenter call on it fails.
     */
    @Override
    protected void initData() {
        //创建Presenter
        new ShoppingCartPresenterImpl(shoppingCartFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoppingcart;
    }

}
