/*
 * Hosts the online shop detail fragment, creating it from the intent extras when none was
 * restored, and attaches a new presenter to it each time the activity is created.
 */
package com.prirelix.lemai.ui.onlineshopdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;
import com.prirelix.lemai.utils.UiUtils;

public class OnlineShopDetailActivity extends BaseActivity {
  private OnlineShopDetailFragment fragment;

  /**
   * Only id goes into the intent, under the key "id" that the fragment's getShopId reads; name is
   * not stored.
   */
  public static void start(Activity activity, String id, String name) {
    Intent intent = new Intent(activity, OnlineShopDetailActivity.class);
    intent.putExtra("id", id);
    activity.startActivity(intent);
  }

  @Override
  protected void initParams() {
    super.initParams();
    // The status bar is made translucent from Lollipop up, while useStatusBar below returns false
    // on every version.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      UiUtils.setTranslucentStatusBar(this);
    }

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_onlineshopdetail;
  }

  @Override
  protected void initView() {
    // After recreation the FragmentManager restores the fragment, so it is reused instead of a
    // second copy being added.
    this.fragment = (OnlineShopDetailFragment)this.getSupportFragmentManager().findFragmentById(R.id.container_onlineshopdetail);
    if (this.fragment == null) {
      this.fragment = OnlineShopDetailFragment.newInstance(this.getIntent().getExtras());
      AppManager.getInstance().addFragment(this.getSupportFragmentManager(), this.fragment, R.id.container_onlineshopdetail);
    }

  }

  @Override
  protected void initData() {
    // The presenter is not kept here, and fragment must already have been set by initView.
    new OnlineShopDetailPresenter(this.fragment);
  }

  @Override
  protected boolean useStatusBar() {
    return false;
  }
}
