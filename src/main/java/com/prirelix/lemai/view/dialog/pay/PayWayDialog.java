/*
 * Bottom dialog that lets the user pick a payment method (balance, WeChat or Alipay) for an order,
 * then drives the payment through a chain of server calls. setupPayInfo must run before any click
 * is handled: it stores the order data, creates the API client, disposable container and loading
 * dialog, and decides which options show. Submitting checks for a stored pay password, then calls
 * checkCanPay, then getPayTradeNumber, whose returned serial (payData) is handed to the chosen
 * channel. Alipay is run on a worker thread and reports back through a Handler, WeChat gets a
 * PayReq, and balance opens a password dialog. Successful results are confirmed with a query call
 * that opens PayResultActivity; the balance path is confirmed when an EmptyMarker event arrives
 * over EventBus, and the subscription and pending requests are dropped when the dialog leaves its
 * window.
 */
package com.prirelix.lemai.view.dialog.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.AliAuthResult;
import com.prirelix.lemai.data.entry.AliPayResult;
import com.prirelix.lemai.data.entry.PayResultEntry;
import com.prirelix.lemai.data.event.EmptyMarker;
import com.prirelix.lemai.data.response.BalanceResult;
import com.prirelix.lemai.data.response.DetailResult;
import com.prirelix.lemai.data.response.OrderStringResponse;
import com.prirelix.lemai.data.response.PayOrderResponse;
import com.prirelix.lemai.data.response.PayResultResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.FinanceApi;
import com.prirelix.lemai.ui.payabout.payresult.PayResultActivity;
import com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd.ChangePayPasswordWithPsdActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class PayWayDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for views, preferences and dialogs, and cast to Activity for PayTask and
     * PayResultActivity, so callers must pass an Activity.
     */
    private final Context context;

    private ImageView closeView;
    private CheckBox redPacketCheck;
    private TextView priceText;
    private CheckBox weChatCheck;
    private CheckBox aliCheck;
    private Button submitButton;

    /**
     * 网络加载loading
     */
    private LoadingDialog loading;

    private FinanceApi payRequest;
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Sent to the server as the "flag" field: true becomes "0" and false becomes "1", both in
     * checkCanPay and getPayTradeNumber.
     */
    private boolean payFlag;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 总金额
     */
    private String totalAmount;
    /**
     * 闪惠抵扣的金额
     */
    private String deduction;
    private RelativeLayout weChatLayout;
    private RelativeLayout redPacketMakerLayout;
    private RelativeLayout aliLayout;
    private RelativeLayout redPacketLayout;
    /**
     * Server data with the balance and a status per method; a status of 0 hides that row in
     * setupPayInfo and blocks its selection in onClick. Null until setupPayInfo runs, and onClick
     * dereferences it.
     */
    private BalanceResult payInfo;
    /**
     * Computed once in setupPayInfo; later balance changes do not update it.
     */
    private boolean balanceEnough;
    /**
     * 当前选中的支付方式：1 支付宝，2 微信，3 余额
     */
    private int payWay;
    /**
     * The method id passed to getPayTradeNumber; 0 means nothing chosen and makes submitOrder stop
     * with a toast.
     */
    private int selectedWay;
    /**
     * 支付数据
     */
    private String payData;

    /**
     * 微信支付参数
     */
    private final PayReq payReq = new PayReq();

    /**
     * 微信支付Api
     */
    private final IWXAPI wxApi = WXAPIFactory.createWXAPI(UiUtils.getContext(),
            "WX_APP_ID_PLACEHOLDER");

    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private final Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are posted by the Alipay worker thread and handled on the Looper of the
            // thread that built the dialog, so the toasts and network calls below run there; what
            // 1 carries a payV2 result map, what 2 an auth result map.
            switch (msg.what) {
                // 支付结果
                case 1: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResultInfo();

                    String resultStatus = payResult.getResultStatus();

                    // Only the status string "9000" is treated as success; it triggers the
                    // server-side check in confirmPayResult, while any other status just toasts
                    // and closes the dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        confirmPayResult();
                        UiUtils.showToast("支付成功");

                    } else {
                        UiUtils.showToast("支付失败");
                        dismiss();
                    }

                    break;
                }

                // 授权结果
                case 2: {
                    @SuppressWarnings("unchecked")
                    AliAuthResult authResult = new AliAuthResult((Map<String, String>) msg.obj, true);

                    String resultStatus = authResult.getResultStatus();

                    // Authorization needs both status "9000" and result code "200"; either way
                    // only a toast with the auth code is shown, nothing else changes.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        UiUtils.showToast("授权成功\n" +
                                String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        UiUtils.showToast("授权失败" +
                                String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * The layout must be set before configWindow and initViews because findViewById needs the
     * inflated views; the EventBus registration here is paired with the unregister in
     * onDetachedFromWindow.
     */
    public PayWayDialog(Context context) {
        super(context, R.style.BottomDialogTheme);
        this.context = context;

        setContentView(R.layout.dialog_choose_pay_way);
        configWindow();
        initViews();
        bindCloseListener();

        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }


    /**
     * The close icon only dismisses; in-flight requests are cleared later by onDetachedFromWindow,
     * not here.
     */
    private void bindCloseListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayWayDialog.this.dismiss();
            }
        });
    }


    /**
     * Anchors the dialog to the bottom centre and stretches it to the full screen width.
     */
    private void configWindow() {
        Window window = getWindow();
        assert window != null;

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    /**
     * The maker red packet check box and text are looked up but not kept; the four rows and the
     * submit button share this dialog as listener so onClick can dispatch by view id.
     */
    private void initViews() {
        closeView = findViewById(R.id.iv_close);

        redPacketMakerLayout = findViewById(R.id.rl_maker_red_packet);
        CheckBox redPacketMakerCheck = findViewById(R.id.ck_maker_red_packet);
        TextView redPacketMakerText = findViewById(R.id.tv_maker_red_packet);

        redPacketLayout = findViewById(R.id.rl_red_packet);
        redPacketCheck = findViewById(R.id.ck_red_packet);

        priceText = findViewById(R.id.tv_price);

        weChatLayout = findViewById(R.id.rl_weChat);
        weChatCheck = findViewById(R.id.ck_weChat);

        aliLayout = findViewById(R.id.rl_ali);
        aliCheck = findViewById(R.id.ck_ali);

        submitButton = findViewById(R.id.btn_submit);

        redPacketMakerLayout.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Drops the first character of discount, e.g. "-5.00" gives a deduction of "5.00"; an empty
     * discount makes substring throw, and non-numeric amounts make parseDouble throw
     * NumberFormatException.
     */
    public void setupPayInfo(BalanceResult result, String totalAmount,
                             boolean payFlag, String orderNo, String discount) {
        this.payInfo = result;
        this.totalAmount = totalAmount;
        this.payFlag = payFlag;
        this.orderNo = orderNo;
        String dis = discount.substring(1, discount.length());
        deduction = dis;


        String balance = result.getBalance();
        if (TextUtils.isEmpty(balance)) {
            balance = "0.00";
        }

        // Example: balance "100", total "80" gives balanceEnough true; an empty balance is read as
        // "0.00" so any positive total makes it false.
        balanceEnough = Double.parseDouble(balance) >= Double.parseDouble(totalAmount);

        // The price line shows the balance, not the order total.
        priceText.setText(UiUtils.getFormattedString(R.string.price,
                StringFormatUtils.formatMoney(balance)));
        // Example: total "80" and discount "-5.00" give 80 - 5.00 = 75, shown on the button as the
        // amount to pay.
        double v = Double.parseDouble(this.totalAmount) - Double.parseDouble(dis);
        submitButton.setText(UiUtils.getFormattedString(R.string.pay_immediate,
                StringFormatUtils.formatDecimal(v)));

        // These three objects exist only after this call, so requestPay, submitOrder and the
        // confirm methods depend on setupPayInfo having run.
        payRequest = new FinanceApi();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        loading = new LoadingDialog(context);

        // payWay drives the check boxes and dispatchPay, while selectedWay is what getPayTradeNumber
        // sends. Every shown path sets both together, so they stay equal.
        if (balanceEnough) {
            payWay = 3;
            selectedWay = 3;
            redPacketCheck.setChecked(true);
        }


        // 隐藏红包支付方式
        redPacketMakerLayout.setVisibility(View.GONE);
        // 隐藏余额购买
        if (result.getBalancePayStatus() == 0) {
            // Each method row is hidden when its status is 0; the same status checks also guard
            // onClick.
            redPacketLayout.setVisibility(View.GONE);
        }
        // 隐藏支付宝
        if (result.getAliPayStatus() == 0) {
            aliLayout.setVisibility(View.GONE);
        }
        // 隐藏微信
        if (result.getWeChatPayStatus() == 0) {
            weChatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the dialog window is removed; clearing the CompositeDisposable disposes every
     * pending request so no callback touches this dialog afterwards, while the container stays
     * usable.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_maker_red_packet:
                break;

            case R.id.rl_red_packet:
                // The balance row needs both enough balance and an enabled balance status;
                // otherwise only a toast is shown and the current choice stays.
                if (balanceEnough && payInfo.getBalancePayStatus() != 0) {
                    selectPayWay(3);
                    selectedWay = 3;
                } else {
                    UiUtils.showToastRes(R.string.balance_insufficient);
                }
                break;

            case R.id.rl_weChat:
                // A disabled method returns without changing the selection.
                if (payInfo.getWeChatPayStatus() == 0) {
                    return;
                }
                selectPayWay(2);
                selectedWay = 2;
                break;

            case R.id.rl_ali:
                if (payInfo.getAliPayStatus() == 0) {
                    return;
                }
                selectPayWay(1);
                selectedWay = 1;
                break;

            case R.id.btn_submit:
                // The pay password check comes first: with none stored, a prompt to set one
                // appears and no request is sent.
                String setPayPsd = PrefsUtils.getPayPassword(context);
                //如果用户未设置支付密码，提示用户去设置
                if (TextUtils.isEmpty(setPayPsd)) {
                    showSetPasswordDialog();
                    return;
                }
                // Fast repeated taps on submit are ignored so only one payment chain starts.
                if (UiUtils.isFastDoubleClick()) {
                    return;
                }

                requestPay();
                break;

            default:
                break;
        }
    }

    /**
     * 发起支付
     */
    private void requestPay() {
        // A payWay of 0 means nothing is chosen; any value from selectPayWay (1 to 3) goes through
        // checkCanPay, while a payWay of 4 skips it and calls submitOrder directly.
        if (payWay == 0) {
            UiUtils.showToastRes(R.string.choose_pay_way_tip);
        } else if (payWay != 4) {
            // On success the loading dialog stays up into submitOrder. Only the callbacks of
            // getPayTradeNumber hide it, and submitOrder shows it again in the meantime.
            loading.showLoading();

            String uid = PrefsUtils.getUid(UiUtils.getContext());
            String token = PrefsUtils.getToken(UiUtils.getContext());
            String flag = payFlag ? "0" : "1";
            disposables.add(payRequest.checkCanPay(uid, payWay, token, orderNo, totalAmount, flag,
                    StringFormatUtils.formatMoney(deduction))
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            // The response body is not inspected; any onNext continues to
                            // submitOrder, and only onError stops the chain and hides the loading.
                            onResponse((BaseResponse) response);
                        }

                        public void onResponse(BaseResponse response) {
                            submitOrder();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            loading.hideLoading();
                        }
                    }));

        } else {
            submitOrder();
        }
    }

    /**
     * 显示设置支付密码提醒弹窗
     */
    private void showSetPasswordDialog() {
        // The positive button opens the pay password settings screen; the negative button has no
        // listener, so it only closes the prompt.
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
        dialog.setMessage(R.string.to_setting_dialog_tip);
        dialog.setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChangePayPasswordWithPsdActivity.startNewTask(context);
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * 选择支付方式
     *
     * @param payWay 支付方式
     */
    private void selectPayWay(int payWay) {
        // Exactly one of the three boxes ends up checked for 1, 2 or 3; any other value clears all
        // three.
        this.payWay = payWay;

        redPacketCheck.setChecked(payWay == 3);

        weChatCheck.setChecked(payWay == 2);

        aliCheck.setChecked(payWay == 1);
    }

    private void submitOrder() {
        // Guards on selectedWay rather than payWay, since selectedWay is what the server receives.
        if (selectedWay == 0) {
            UiUtils.showToastRes(R.string.choose_pay_way_tip);
            return;
        }

        // Shown again here because submitOrder can also be reached without requestPay having shown
        // it.
        loading.showLoading();

        String token = PrefsUtils.getToken(context);
        String uuid = PrefsUtils.getUid(context);
        String flag = payFlag ? "0" : "1";
        // Requests the trade serial for the order; the last argument is always "4", and the
        // deduction is formatted as money the same way as in checkCanPay.
        disposables.add(payRequest.getPayTradeNumber(uuid, token, orderNo, selectedWay,
                totalAmount, StringFormatUtils.formatMoney(deduction), flag, "4")
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        onResponse((PayOrderResponse) response);
                    }

                    public void onResponse(PayOrderResponse response) {
                        loading.hideLoading();

                        // A null response leaves payData unchanged and starts no channel, though
                        // the loading is still hidden.
                        if (response != null) {
                            payData = response.getPayOrderSerial();
                            // Storing payData in the field matters: confirmPayResult and
                            // confirmRedPacketPay later query with it, long after this callback.
                            dispatchPay(payData);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loading.hideLoading();
                    }
                }));
    }

    /**
     * 支付分发
     *
     * @param payData 支付码
     */
    private void dispatchPay(String payData) {
        // Switches on payWay, not selectedWay; values other than 1, 2 or 3 do nothing. For
        // balance, the password dialog gets this dialog, the serial and payWay, and its params are
        // set after show.
        switch (payWay) {
            case 1:
                requestAliPay(payData);
                break;

            case 2:
                requestWeChatPay(payData);
                break;

            case 3:
                PasswordInputDialog inputDialog = new PasswordInputDialog(context, this);
                inputDialog.show();
                inputDialog.setPayParams(payFlag, payData, payWay, true);
                break;

            default:
                break;
        }
    }

    /**
     * 获取支付宝支付参数
     *
     * @param payCode 支付码
     */
    private void requestAliPay(String payCode) {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uuid = PrefsUtils.getUid(UiUtils.getContext());
        // The server signs the order with the serial passed in both code positions; no loading is
        // shown here, since submitOrder already hid it before dispatching.
        disposables.add(payRequest.signAlipay(uuid, token,
                totalAmount, payCode, payCode)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        onResponse((OrderStringResponse) response);
                    }

                    public void onResponse(OrderStringResponse response) {
                        String orderString = response.getOrderString();

                        // The signed order string goes straight to the Alipay SDK; a null response
                        // here would throw inside onResponse.
                        loading.hideLoading();
                        startAliPay(orderString);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loading.hideLoading();
                    }
                }));
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * posted as message 1 so the handler, not the worker, touches the UI.
     */
    private void startAliPay(String orderString) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderString, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payResultHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 发起网络请求确认支付结果
     */
    private void confirmPayResult() {
        // Confirms an Alipay payment with the server using totalAmount and the stored payData; on
        // success it builds a result entry marked successful with the server's amount and time,
        // opens the result screen and closes this dialog.
        loading.showLoading();

        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uuid = PrefsUtils.getUid(UiUtils.getContext());

        // The subscription is added to disposables, so it is cancelled if the dialog detaches
        // before the server answers.
        disposables.add(payRequest.querySingleAlipay(uuid, token, totalAmount, payData)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        onResponse((PayResultResponse) response);
                    }

                    public void onResponse(PayResultResponse result) {
                        Activity activity = (Activity) context;

                        PayResultEntry resultEntry = new PayResultEntry();
                        resultEntry.setAmount(result.getAmount());
                        resultEntry.setPayTime(result.getPayTime());
                        resultEntry.setSuccess(true);
                        PayResultActivity.launch(activity, resultEntry);
                        dismiss();

                        loading.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loading.hideLoading();
                    }
                }));
    }

    /**
     * 发起网络请求获取支付信息
     *
     * @param payCode 支付码
     */
    private void requestWeChatPay(String payCode) {
        // The WeChat signing request also sends the app name string as one of its fields.
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uuid = PrefsUtils.getUid(UiUtils.getContext());
        disposables.add(payRequest.signWeChat(uuid, token, payCode, totalAmount,
                UiUtils.getString(R.string.app_name))
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        onResponse((DetailResult) response);
                    }

                    public void onResponse(DetailResult detail) {
                        // Loading is hidden before handing off, since sendReq leaves the app and
                        // this dialog gets no callback from it.
                        loading.hideLoading();

                        invokeWeChatPay(detail);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loading.hideLoading();
                    }
                }));
    }

    /**
     * 发起微信支付
     *
     * @param detail 支付信息
     */
    private void invokeWeChatPay(DetailResult detail) {
        // Copies every signing field from the server response into the shared payReq, overwriting
        // the values of any earlier attempt.
        payReq.appId = detail.getAppId();
        // 商户id
        payReq.partnerId = detail.getPartnerId();
        // 预支付id
        payReq.prepayId = detail.getPrepayId();
        // 随机字符串
        payReq.nonceStr = detail.getNonceStr();
        // 时间戳
        payReq.timeStamp = detail.getTimeStamp();
        payReq.packageValue = detail.getPackageValue();
        // 签名
        payReq.sign = detail.getSign();

        // The app must be registered before sendReq; sendReq only starts the payment and this
        // method reads no result.
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        wxApi.sendReq(payReq);
    }

    /**
     * 收到事件后确认红包支付结果
     *
     * @param event Event对象
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void checkRedPacket(EmptyMarker event) {
        // The balance payment is confirmed against the payData that the last getPayTradeNumber call
        // stored.
        confirmRedPacketPay();
    }

    /**
     * Same flow as confirmPayResult, but queried through queryWeChatSingle; it needs loading and
     * disposables from setupPayInfo and runs on the main thread because the event is delivered
     * with ThreadMode.MAIN.
     */
    private void confirmRedPacketPay() {
        loading.showLoading();

        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uuid = PrefsUtils.getUid(UiUtils.getContext());

        disposables.add(payRequest.queryWeChatSingle(uuid, token, totalAmount, payData)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        onResponse((PayResultResponse) response);
                    }

                    // Success opens the result screen with the server amount and time, then
                    // dismisses this dialog and hides the loading.
                    public void onResponse(PayResultResponse result) {
                        Activity activity = (Activity) context;

                        PayResultEntry resultEntry = new PayResultEntry();
                        resultEntry.setAmount(result.getAmount());
                        resultEntry.setPayTime(result.getPayTime());
                        resultEntry.setSuccess(true);
                        PayResultActivity.launch(activity, resultEntry);
                        dismiss();

                        loading.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure only the loading is hidden; the dialog stays open so the user
                        // can see it and retry.
                        super.onError(t);
                        loading.hideLoading();
                    }
                }));
    }
}
