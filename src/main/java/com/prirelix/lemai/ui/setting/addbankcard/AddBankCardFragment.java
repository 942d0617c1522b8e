/*
 * Shows the add-card form and acts as the View for the presenter, which reads every input through
 * the trimmed getters. On setup it pre-fills the holder name and phone from saved preferences,
 * locking each field that already has a stored value, and wires the toolbar back arrow to close
 * the activity. Clicks either go to the presenter to request a code or submit, or open the bank
 * picker. The picked bank comes back through onActivityResult, and its code is kept in bankCode
 * for submission.
 */
package com.prirelix.lemai.ui.setting.addbankcard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.ui.addbankcard.selectbankcard.SelectBankCardActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;

/**
 * 描述：添加银行卡界面
 */
public class AddBankCardFragment extends BaseMvpFragment<AddBankCardContract.Presenter> implements AddBankCardContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_card_name)
    EditText etCardName;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.li_open_bank)
    LinearLayout liOpenBank;
    @BindView(R.id.et_open_card_Z)
    EditText etOpenCardZ;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_auth)
    TextView tvYanNum;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.tv_select_bank)
    TextView tvSelectBank;
    /**
     * Code of the bank picked in the selector; it is null until a result arrives, so getBankCode
     * returns null for a form where no bank was picked.
     */
    private String bankCode;
    /**
     * Created on the first showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    public static AddBankCardFragment newInstance() {
        return new AddBankCardFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bankcard;
    }

    @Override
    protected void initView() {
        super.initView();
        fillUserInfo();
        initToolbar();
        // presenter is set only once AddBankCardPresenter has been constructed for this fragment,
        // so it may still be null here; the check skips the call in that case.
        if (presenter != null) {
            presenter.initView();
        }
    }

    /**
     * 填充用户信息
     */
    private void fillUserInfo() {
        String realName = PrefsUtils.getString(activity, "real_name", "", true);
        // A field stays editable only when nothing is stored. An empty stored name leaves the
        // field enabled and blank, while a saved name is shown read-only.
        etCardName.setEnabled(TextUtils.isEmpty(realName));
        etCardName.setText(realName);
        String phone = PrefsUtils.getAccount(activity);
        etPhoneNum.setEnabled(TextUtils.isEmpty(phone));
        etPhoneNum.setText(phone);
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @OnClick({R.id.tv_auth, R.id.btn_complete, R.id.li_open_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_auth:
                // The label itself is passed so the presenter can disable it and write the
                // countdown text into it.
                presenter.sendAuthCode(tvYanNum);
                break;
            case R.id.btn_complete:
                if (UiUtils.isFastDoubleClick()) {
                    return;//防止双次点击
                }
                presenter.submitBankCard(btnComplete);
                break;
            case R.id.li_open_bank:
                // The picker is started with the host activity, so its result lands on the
                // activity, which forwards it to onActivityResult below.
                SelectBankCardActivity.start(activity);
                break;
        }
    }

    @Override
    public String getPhoneNum() {
        return etPhoneNum.getText().toString().trim();
    }

    @Override
    public String getCardName() {
        return etCardName.getText().toString().trim();
    }

    @Override
    public String getAuthCode() {
        return etAuthCode.getText().toString().trim();
    }

    @Override
    public String getOpenCardZ() {
        return etOpenCardZ.getText().toString().trim();
    }

    @Override
    public String getCardNum() {
        return etCardNum.getText().toString().trim();
    }

    @Override
    public String getBankCode() {
        return bankCode;
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The picker is expected to return a BankCardEntry under the "data" key. A cancelled
            // pick, a null intent or a missing extra leaves the shown bank and bankCode unchanged.
            BankCardEntry entry = data.getParcelableExtra("data");
            if (entry != null) {
                String bankName = entry.getBankName();
                tvSelectBank.setText(bankName);
                bankCode = entry.getBankCode();
            }
        }
    }

}
