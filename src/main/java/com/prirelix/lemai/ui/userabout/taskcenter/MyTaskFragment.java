/*
 * Shows the task center: a status line for name verification and three task rows. The first status
 * text comes from the boolean is_verity in the fragment arguments, and a VerifySuccessEvent posted
 * on EventBus later switches it to the passed text. Tapping the verification row opens the
 * certification screen and closes this one, while the other two rows only show a toast. The
 * fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package com.prirelix.lemai.ui.userabout.taskcenter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.event.VerifySuccessEvent;
import com.prirelix.lemai.ui.userabout.taskcenter.namecertification.NameCertificationActivity;
import com.prirelix.lemai.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskFragment extends BaseMvpFragment<TaskCenterContract.Presenter> implements TaskCenterContract.View {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_one) TextView tvOne;
    @BindView(R.id.vip_package) LinearLayout vipPackage;
    @BindView(R.id.name_certification) LinearLayout nameCertification;
    @BindView(R.id.tv_two) TextView tvTwo;
    @BindView(R.id.frist_money) LinearLayout fristMoney;
    @BindView(R.id.mTvStatus) TextView mTvStatus;

    /**
     * 创建携带参数的Fragment实例
     * */
    public static MyTaskFragment newInstance(Bundle bundle) {
        MyTaskFragment fragment = new MyTaskFragment();
        //传递数据的形式
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();

        initStatus();

        setListeners();

        EventBus.getDefault().register(this);

    }

    /** 初始化状态, 需要处理传递过来的参数 */
    private void initStatus() {
        assert getArguments() != null;
        String verity;
        // A missing is_verity key reads as false, so the go-verify text shows.
        boolean isVerify = getArguments().getBoolean("is_verity");
        if (isVerify){
            verity = UiUtils.getString(R.string.verity_pass);
        }else {
            verity = UiUtils.getString(R.string.go_verity);
        }

        mTvStatus.setText(verity);
    }


    private void setListeners() {

        // 处理点击返回按钮事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 结束Activity
                activity.finish();
            }
        });
    }

    @OnClick({R.id.vip_package, R.id.name_certification, R.id.frist_money})
    public void onViewClicked(View view) {
        // Clicks arrive through the binding's debouncing listeners, and any other id is ignored.
        switch (view.getId()) {
            case R.id.vip_package:
                UiUtils.showToastRes(R.string.expect_tip);
                return;

            case R.id.name_certification:
                // 实名认证
                NameCertificationActivity.start(activity);
                // The host activity finishes right after starting certification, so pressing back
                // does not return to this screen.
                activity.finish();
                return;

            case R.id.frist_money:
                UiUtils.showToastRes(R.string.expect_tip);
                return;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mytask;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView; without it the bus would keep delivering
        // events to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStatus(VerifySuccessEvent event) {
        mTvStatus.setText(UiUtils.getString(R.string.verity_pass));
    }
}
