/*
 * Hosts the add-bank-card form. It places a single AddBankCardFragment in its container and
 * creates the presenter for it. It also forwards activity results to the fragment, so a bank
 * chosen on another screen reaches the form.
 */
package com.prirelix.lemai.ui.setting.addbankcard;

import android.app.Activity;
import android.content.Intent;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;

/**
 * 描述：添加银行卡界面
 */
public class AddBankCardActivity extends BaseActivity {

    private AddBankCardFragment addBankCardFragment;

    /**
     * 启动添加银行卡页面
     *
     * @param activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddBankCardActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bankcard;
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager has restored the fragment, so it is reused rather
        // than added a second time; only a null lookup creates and adds a fresh one.
        addBankCardFragment = (AddBankCardFragment) getSupportFragmentManager().findFragmentById(R.id.container_bankcard);
        if (addBankCardFragment == null) {
            addBankCardFragment = AddBankCardFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),addBankCardFragment, R.id.container_bankcard);
        }
    }


    @Override
    protected void initData() {
        // Relies on initView having set addBankCardFragment. The presenter hooks itself to the
        // view in its constructor, so the instance does not need to be kept.
        new AddBankCardPresenter(addBankCardFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        addBankCardFragment.onActivityResult(requestCode,resultCode,data);
    }
}
