/*
 * Payment screen where the user types an amount and may apply account balance before choosing a
 * pay method. Any edit to the amount unchecks the balance checkbox and restores the undiscounted
 * display. Checking the box asks the presenter for a discount, which comes back through
 * showDiscountResult. The pay button opens PayWayDialog with the account info, the typed price,
 * the useBalance flag, the order id and the used-amount text. The fragment is registered on
 * EventBus from initView until onDestroy, and a PlaceholderRecord event finishes the activity.
 */
package com.prirelix.lemai.ui.payabout.discountpay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.event.PlaceholderRecord;
import com.prirelix.lemai.data.response.BalanceResult;
import com.prirelix.lemai.data.response.FinanceResult;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.prirelix.lemai.view.dialog.pay.PayWayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own TextWatcher for the price field. Only onTextChanged does any work.
 */
public class DiscountPayFragment extends BaseMvpFragment<DiscountPayContract.Presenter> implements TextWatcher,DiscountPayContract.View {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_price_input)
    EditText mEtPriceInput;
    @BindView(R.id.tv_used)
    TextView mTvUsed;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.btn_pay)
    Button mBtnPay;

    /**
     * Created lazily by showLoading. hideLoading assumes showLoading has run at least once.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stays null until showAccountInfo runs, and is passed to PayWayDialog as it is.
     */
    private BalanceResult accountInfo;
    /**
     * Mirrors the checkbox state and is passed to PayWayDialog when paying.
     */
    private boolean useBalance;
    /**
     * Sum of the main and other balances from showAccountInfo. It stays 0 until that call.
     */
    private double balance;

    public static DiscountPayFragment newInstance(Bundle bundle){
        DiscountPayFragment discountPayFragment = new DiscountPayFragment();
        discountPayFragment.setArguments(bundle);
        return discountPayFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        setupInitialState();
        bindListeners();
        // The presenter is only present once DiscountPayPresenter has attached itself. Its
        // initView loads the account info.
        if (presenter != null)
            presenter.initView();
    }

    private void bindListeners() {
        mEtPriceInput.addTextChangedListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useBalance = isChecked;
                // Checking the box requests a discount, and unchecking restores the undiscounted
                // amounts. onTextChanged's setChecked(false) reaches this path only when the box
                // was checked, because CompoundButton notifies only on an actual change.
                if (useBalance)
                    presenter.applyDiscount(mCheckbox);
                else
                    refreshPriceDisplay();
            }
        });
    }

    @Override
    public String getOrderId() {
        assert getArguments() != null;
        // Returns the "id" extra that DiscountPayActivity.start put into the intent and passed on
        // as the arguments.
        return getArguments().getString("id");
    }

    private void setupInitialState() {
        EventBus.getDefault().register(this);
        // The box stays disabled until the price field holds non-blank text (see onTextChanged).
        mCheckbox.setEnabled(false);
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        double price;
        try {
            // Blank input gives 0, text like "abc" throws and also gives 0, and "12.5" gives 12.5.
            // Only a result of exactly 0 is rejected below.
            price = TextUtils.isEmpty(getPriceInput()) ? 0 : Double.parseDouble(getPriceInput());
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price == 0){
            UiUtils.showToastRes(R.string.discount_pay_hint2);
            return;
        }

        PayWayDialog payWayDialog = new PayWayDialog(activity);
        payWayDialog.show();
        // The raw trimmed input string and the displayed used-amount text are handed over, not the
        // parsed price.
        payWayDialog.setupPayInfo(accountInfo,getPriceInput(),useBalance,getOrderId(),mTvUsed.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discountpay;
    }

    @Override
    public void showLoading() {
        if (loadingDialog==null)
            loadingDialog = new LoadingDialog(activity);
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showAccountInfo(BalanceResult accountInfo) {
       this.accountInfo = accountInfo;
        mTvName.setText(accountInfo.getName());
        // formatMoney's output is parsed back to a double, so it must return plain numeric text.
        // For example, balances of 10.00 and 2.50 give balance 12.5.
        double mainBalance = Double.parseDouble(StringFormatUtils.formatMoney(accountInfo.getBalance()));
        double otherBalance = Double.parseDouble(StringFormatUtils.formatMoney(accountInfo.getOtherBalance()));
        balance = mainBalance + otherBalance;
        mTvBalance.setText(UiUtils.getFormattedString(R.string.balance, StringFormatUtils.formatDecimal(balance)));
        // Both amounts start at zero until the user types a price.
        mTvMoney.setText("0.00");
        mTvUsed.setText(UiUtils.getFormattedString(R.string.price1, "0.00"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The box is enabled only for non-blank input. Any edit also drops an applied discount,
        // because the discount was computed for the previous amount.
        mCheckbox.setEnabled(!TextUtils.isEmpty(getPriceInput()));
        mCheckbox.setChecked(false);
        refreshPriceDisplay();
    }

    @SuppressLint("SetTextI18n")
    private void refreshPriceDisplay() {
        // Shows the full balance with nothing used, and the typed price formatted as the amount to
        // pay.
        mTvBalance.setText(UiUtils.getFormattedString(R.string.balance,StringFormatUtils.formatDecimal(balance)));
        mTvUsed.setText(UiUtils.getFormattedString(R.string.price1, "0.00"));
        if (TextUtils.isEmpty(getPriceInput()))
            mTvMoney.setText("0.00");
        else
            mTvMoney.setText(StringFormatUtils.formatMoney(getPriceInput()));
    }

    @Override
    public String getPriceInput() {
        return mEtPriceInput.getText().toString().trim();
    }

    @Override
    public void showDiscountResult(FinanceResult discountResult) {
       // For example, with balance 12.5 and usedMoney "3", the used line shows 3 and the balance
       // shows 9.5. The amount to pay comes from payMoney, not from this subtraction.
       double discountMoney = Double.parseDouble(discountResult.getUsedMoney());
       mTvUsed.setText(UiUtils.getFormattedString(R.string.price1, StringFormatUtils.formatDecimal(discountMoney)));
       double newBalance = balance - discountMoney;
       mTvBalance.setText(UiUtils.getFormattedString(R.string.balance, StringFormatUtils.formatDecimal(newBalance)));
       mTvMoney.setText(StringFormatUtils.formatMoney(discountResult.getPayMoney()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in setupInitialState, so the fragment stops receiving events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PlaceholderRecord event){
        // A payment result event closes the whole screen.
        activity.finish();

    }
}
