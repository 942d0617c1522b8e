/*
 * Shows the withdrawal form, lets the user pick a bank card, checks the amount entered and hands
 * it to a pay-password dialog. loadData waits 500 ms and then asks the presenter to fetch data;
 * the presenter answers through showWithdrawInfo and hideRefreshing. showWithdrawInfo fills
 * bankCardId, minWithdraw, balance and ticketType, and the withdraw button checks these before it
 * opens the dialog. A card picked elsewhere comes in through onActivityResult, and a CountRecord
 * event on the EventBus reloads the data. Once the password is verified, a success dialog returns
 * the amount to the caller and closes the activity.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.data.event.CountRecord;
import com.prirelix.lemai.data.response.RequestMoneyDataResponse;
import com.prirelix.lemai.ui.setting.addbankcard.bankcard.BankCardJiMActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.PayPasswordDialog;
import com.prirelix.lemai.view.imageview.CircleImageView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提现界面
 */

public class WithdrawFragment extends BaseMvpFragment<WithdrawContract.Presenter> implements TextWatcher, WithdrawContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_bank_pic)
    CircleImageView mIvBankPic;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.rl_choose)
    RelativeLayout mRlChoose;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_choose1)
    RelativeLayout mRlChoose1;
    /**
     * The card to withdraw to. It is set from the loaded data or from the picker result, and it
     * must be non-empty before the password dialog opens.
     */
    private String bankCardId;
    /**
     * Formatted money string from the last load. Like balance, it stays null until
     * showWithdrawInfo runs, and the withdraw button stops while either is empty.
     */
    private String minWithdraw;
    private int ticketType;
    private String balance;
    /**
     * The pending delayed load. It is disposed in onDestroy so the timer cannot call the presenter
     * after the fragment is gone.
     */
    private io.reactivex.disposables.Disposable disposable;

    public static WithdrawFragment newInstance(Bundle bundle) {
        WithdrawFragment fragment = new WithdrawFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    /**
     * initViews runs before loadData so the EventBus registration and the spinner colour are in
     * place before the first load starts.
     */
    @Override
    protected void initView() {
        super.initView();
        initViews();
        setListeners();
        loadData();
    }

    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mEtMoney.addTextChangedListener(this);

    }

    /**
     * The spinner shows at once, and the presenter is called on the main thread 500 ms later, or
     * skipped if none has been set. Each call overwrites disposable, so only the latest timer is
     * disposed in onDestroy.
     */
    private void loadData() {
        mRefreshLayout.setRefreshing(true);
        disposable = Flowable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (null != presenter) {
                            presenter.initView();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of the register call in initViews.
        EventBus.getDefault().unregister(this);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void initViews() {

        EventBus.getDefault().register(this);
        mRefreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorAccent));
    }

    /**
     * Any CountRecord posted while registered reloads the card and balance on the main thread. The
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteBankCard(CountRecord record) {
        loadData();
    }


    @OnClick({R.id.rl_choose, R.id.btn_withdraw, R.id.tv_total, R.id.rl_choose1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only one of the two card rows is visible at a time, and either one opens the card
            // picker. Its result returns through the activity to onActivityResult.
            case R.id.rl_choose1:
            case R.id.rl_choose:
                BankCardJiMActivity.start(activity, false);
                break;
            case R.id.btn_withdraw:
                // The checks run in order: a non-empty, non-zero amount, then a loaded balance and
                // minimum, then an amount no greater than the balance, then an amount no less than
                // the minimum, then a chosen card. The first check that fails shows a toast and
                // stops. Example: with balance "50.00" and minimum "10.00", "5" fails the minimum
                // check and "60" fails the balance check.
                if (!TextUtils.isEmpty(mEtMoney.getText().toString()) && Double.parseDouble(getInputMoney()) != 0) {
                    if (TextUtils.isEmpty(balance) || TextUtils.isEmpty(minWithdraw)) {
                        UiUtils.showToastRes(R.string.balance_insufficient);
                        return;
                    }
                    if (Double.parseDouble(getInputMoney()) > Double.parseDouble(balance)) {
                        UiUtils.showToastRes(R.string.balance_insufficient);
                        return;
                    }
                    if (Double.parseDouble(minWithdraw) > Double.parseDouble(getInputMoney())) {
                        UiUtils.showToast(UiUtils.getFormattedString(R.string.min_money_insufficient, minWithdraw));
                        return;
                    }
                    if (TextUtils.isEmpty(bankCardId)) {
                        UiUtils.showToastRes(R.string.my_want_shop_11_h);
                        return;
                    }
                    PayPasswordDialog passwordDialog = new PayPasswordDialog(activity);
                    passwordDialog.show();
                    // The amount goes through parseDouble and then String.valueOf, so "12" is sent
                    // as "12.0" and "0.50" as "0.5".
                    passwordDialog.setAuthInfo(ticketType, String.valueOf(Double.parseDouble(getInputMoney())), bankCardId);
                    passwordDialog.setOnPasswordVerifiedListener(new PayPasswordDialog.OnPasswordVerifiedListener() {
                        @Override
                        public void onVerified() {
                            showWithdrawSuccess();
                        }
                    });
                } else {
                    UiUtils.showToastRes(R.string.withdraw_tip3);
                }
                break;
            case R.id.tv_total:
                // Fills the field with the whole loaded balance, storing "0.00" first if nothing
                // has loaded. The text watcher keeps "0.00" unchanged because its zero is followed
                // by the point.
                if (TextUtils.isEmpty(balance)) {
                    balance = "0.00";
                }
                mEtMoney.setText(balance);
                break;
        }
    }

    /**
     * The dialog can't be cancelled, so its button is the only way out. The amount is read when
     * the button is clicked, which gives "0.00" if the field is empty by then.
     */
    private void showWithdrawSuccess() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.withdraw_succ);
        builder.setMessage(R.string.withdraw_succ_tip);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("money", getInputMoney());
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                })
                .show();
    }


    /**
     * Reads the "ticket_type" extra that WithdrawActivity.start put into the arguments bundle.
     */
    public int getTicketType() {
        assert getArguments() != null;
        return getArguments().getInt("ticket_type");
    }

    @Override
    public void hideRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showWithdrawInfo(RequestMoneyDataResponse response) {
        //银行卡信息
        RequestMoneyDataResponse.BankCardInfo bankCardInfo = response.getBankCardInfo();
        // Without card info, only the empty row shows. With it, the filled row shows the bank
        // logo, the bank name and the card's last digits.
        if (null == bankCardInfo) {
            mRlChoose.setVisibility(View.GONE);
            mRlChoose1.setVisibility(View.VISIBLE);
        } else {
            mRlChoose.setVisibility(View.VISIBLE);
            mRlChoose1.setVisibility(View.GONE);
            bankCardId = bankCardInfo.getId();
            ImageLoader2.loadImage(activity, mIvBankPic, bankCardInfo.getBankPic());
            mTvName.setText(bankCardInfo.getBankName());
            String subStr = bankCardInfo.getCardNumber();
            // Keeps the last four characters, e.g. "123456789012" becomes "9012".
            subStr = subStr.substring(subStr.length() - 4, subStr.length());
            mTvType.setText(UiUtils.getFormattedString(R.string.bank_card_type, subStr, bankCardInfo.getCardType()));
        }

        minWithdraw = StringFormatUtils.formatMoney(response.getMinWithdraw());
        // ticketType is copied from the arguments only here, so it stays 0 until the first
        // successful load.
        ticketType = getTicketType();
        balance = StringFormatUtils.formatMoney(response.getBalance());
        // balance is already formatted, and formatMoney is applied to it again for display.
        mTvBalance.setText(UiUtils.getFormattedString(R.string.withdraw_balance, StringFormatUtils.formatMoney(balance)));
    }


    /**
     * Returns the trimmed text of the amount field, or "0.00" when it is empty. Validation, the
     * dialog and the returned result all use this value.
     */
    public String getInputMoney() {
        String money = mEtMoney.getText().toString().trim();
        return TextUtils.isEmpty(money) ? "0.00" : money;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK carrying a BankCardEntry under "data" replaces the shown card and
        // bankCardId, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                BankCardEntry response = data.getParcelableExtra("data");
                if (response != null) {
                    bankCardId = response.getId();
                    ImageLoader2.loadImage(activity, mIvBankPic, response.getBankPic());
                    mTvName.setText(response.getBankName());
                    String subStr = response.getCardNumber();
                    subStr = subStr.substring(subStr.length() - 4, subStr.length());
                    mTvType.setText(UiUtils.getFormattedString(R.string.bank_card_type, subStr, response.getCardType()));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Cleans up the input on every change: "." or "00" clears the field. Each setText call runs
     * this method again on the new text, which by then is already clean and returns without
     * changes.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String s1 = mEtMoney.getText().toString().trim();
        if (TextUtils.isEmpty(s1)) {
            return;
        }
        if (s1.equals(".") || s1.equals("00")) {
            s1 = "";
            mEtMoney.setText("");
        }

        // strip a leading zero unless it is followed by the decimal point
        if (s1.length() >= 2 && s1.startsWith("0")) {
            // A zero with no point right after it is dropped and the cursor moves to the end:
            // "012" becomes "12" and "05" becomes "5", while "0.12" stays.
            if (s1.indexOf(".") != 1) {
                s1 = s1.substring(1);
                mEtMoney.setText(s1);
                mEtMoney.setSelection(s1.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
