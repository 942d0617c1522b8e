/*
 * Shows the real-name certification form and reflects the server's verification status. On entry
 * the refresh spinner runs while the presenter loads the status, and showCertification then opens
 * an empty form, shows a pending or success image, or reopens the form with a rejection dialog.
 * Submit hands the trimmed name, card number and radio-selected type to the presenter, whose
 * response comes back through startCertification. The a(...) override turns a cancelled, passed or
 * failed outcome into a toast or a presenter.confirm call, and the certification field's listener
 * is reset in onDestroy.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.namecertification;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.response.CertificationResponse;
import com.prirelix.lemai.ui.userabout.taskcenter.manualreview.ManualReviewActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;

public class NameCertificationFragment extends BaseMvpFragment<NameCertificationContract.Presenter> implements
        com.c.b, NameCertificationContract.View {
    /**
     * Bound fields are package-private so the binding class in this package can assign them
     * directly.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.et_write_name)
    EditText etWriteName;
    @BindView(R.id.et_write_num)
    EditText etWriteNum;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.people_audit)
    TextView mTvAudit;
    @BindView(R.id.btn_ok_submit)
    Button btnOkSubmit;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_checking)
    ImageView mIvChecking;
    @BindView(R.id.rb_card)
    RadioButton mRbCard;
    @BindView(R.id.rb_other)
    RadioButton mRbOther;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    private LoadingDialog loadingDialog;
    /**
     * Checked by onViewClicked before either click target acts; written only through
     * setInputEnabled.
     */
    private boolean submitEnabled = true;
    /**
     * 0 for the ID-card radio button (also the value before any change), 1 for the other button.
     */
    private int certType = 0;
    /**
     * Obtained in initViews from com.c.a.a(); initListeners passes this fragment to its a(...),
     * and onDestroy passes null.
     */
    private com.c.a certification;

    public static NameCertificationFragment newInstance() {
        return new NameCertificationFragment();
    }

    /**
     * 初始化需要的View的ID和初始化View的函数
     */
    @Override
    protected void initView() {
        super.initView();
        // initViews must come before initListeners, because initListeners calls
        // certification.a(this) and certification is only assigned at the end of initViews.
        initViews();
        initListeners();
    }

    private void initViews() {
        // The agreement string is parsed as HTML, so markup in the resource shows as styled text.
        tvAgreement.setText(Html.fromHtml(UiUtils.getString(R.string.people_card_name)));
        mRefreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorAccent));
        mRefreshLayout.setVisibility(View.VISIBLE);
        // The spinner starts on entry; refresh() stops it once the presenter's status request
        // succeeds or fails.
        mRefreshLayout.setRefreshing(true);
        // The status is requested here only if a presenter has already been attached through
        // setPresenter.
        if (presenter != null) {
            presenter.initView();
        }
        certification = com.c.a.a();
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Pull-to-refresh re-requests the status through the same presenter.initView call.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.initView();
            }
        });
        certification.a(this);
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave certType unchanged.
                switch (checkedId) {
                    case R.id.rb_card:
                        certType = 0;
                        break;
                    case R.id.rb_other:
                        certType = 1;
                        break;
                }
            }
        });
    }

    @Override
    public int getCertType() {
        return certType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_namecertification;
    }

    /**
     * 通过OnClick通过ID来监听view的事件
     */
    @OnClick({R.id.btn_ok_submit, R.id.people_audit})
    public void onViewClicked(View view) {
        // Blocks both the submit button and the manual-review link while input is disabled.
        if (!submitEnabled) return;
        switch (view.getId()) {
            case R.id.btn_ok_submit:
                presenter.submit(btnOkSubmit);
                break;
            case R.id.people_audit:
                ManualReviewActivity.start(activity);
                break;
        }
    }

    @Override
    public String getName() {
        // Trimmed, so surrounding spaces never count toward the presenter's empty and length
        // checks.
        return etWriteName.getText().toString().trim();
    }

    @Override
    public String getCardNumber() {
        return etWriteNum.getText().toString().trim();
    }

    @Override
    public void showCertification(CertificationResponse result) {
        // A missing response, missing info or empty card number all count as not yet certified:
        // the form and manual-review link show, the submit button is greyed, and a dialog offers
        // manual review. The early return skips filling the fields.
        if (result == null || result.getInfo() == null || TextUtils.isEmpty(result.getInfo().getCardNumber())) {
            mLlInfo.setVisibility(View.VISIBLE);
            mTvAudit.setVisibility(View.VISIBLE);
            mIvChecking.setVisibility(View.GONE);
            btnOkSubmit.setEnabled(false);
            btnOkSubmit.setBackgroundColor(0xFFDDDDDD);
            setInputEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.dialog_tip);
            builder.setMessage(R.string.dialog_name_certification_tip);
            builder.setPositiveButton(R.string.to_certification, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ManualReviewActivity.start(activity);
                }
            }).show();
            return;
        }
        CertificationResponse.CertificationInfo info = result.getInfo();
        // Status 0 and 1 hide the refresh layout, swap in the pending or success image and return
        // without filling the fields. Status 2 reopens the form with the rejection reason and
        // falls through to prefill the previous name and number. Any other status only prefills.
        switch (info.getStatus()) {
            case 0:
                mTvAudit.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                mIvChecking.setVisibility(View.VISIBLE);
                ImageLoader2.loadResourceImage(activity, mIvChecking, R.mipmap.icon_shop_checking);
                return;
            case 1:
                mTvAudit.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                mIvChecking.setVisibility(View.VISIBLE);
                ImageLoader2.loadResourceImage(activity, mIvChecking, R.mipmap.icon_shop_checking_success);
                return;
            case 2:
                mLlInfo.setVisibility(View.VISIBLE);
                mIvChecking.setVisibility(View.GONE);
                mTvAudit.setVisibility(View.VISIBLE);
                setInputEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.checking_false);
                builder.setMessage(info.getReason());
                builder.setPositiveButton(R.string.know_tip, null).show();
                break;
        }
        etWriteName.setText(info.getName());
        etWriteNum.setText(info.getCardNumber());
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards.
        if (null == loadingDialog) {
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
    public void startCertification(String key, String sessionId) {
        certification.a(activity, key, sessionId, null);
    }

    @Override
    public void refresh() {
        // Stops only the spinner; the presenter calls it both when the status loads and when the
        // request reports an error code.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Sets the two inputs, the click gate and the submit button's visibility together so they
     * always match.
     */
    private void setInputEnabled(boolean enabled) {
        etWriteName.setEnabled(enabled);
        etWriteNum.setEnabled(enabled);
        submitEnabled = enabled;
        btnOkSubmit.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void a(boolean cancelled, boolean passed, int errorCode) {
        if (cancelled) {
            UiUtils.showToastRes(R.string.cancel_nameCertification);
        } else if (passed) {
            presenter.confirm();
        } else {
            UiUtils.showToastRes(R.string.error_nameCertification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null replaces the fragment registered in initListeners, so certification no
        // longer holds it after destruction.
        certification.a((com.c.b) null);
    }
}
