/*
 * Shows a bottom-anchored picker of payment methods for either one confirmed order or a
 * shopping-cart checkout, then drives the payment through server calls and the Alipay or WeChat
 * SDK. One of the two bind methods must run first: it fills the shared state (amount, shop id,
 * coupon amount, direct-pay flag, which balances cover the amount) and creates the API client, the
 * disposable set and the loading dialog that later steps use. On submit the code checks for a pay
 * password, pre-checks with the server (except for type 4), creates an order of the matching kind,
 * and then sends its order number to the chosen channel. Alipay results return through a handler,
 * and a posted event triggers the other result query. Both result queries open the result screen
 * and dismiss the dialog.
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
import android.view.ViewGroup;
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
import com.prirelix.lemai.data.entry.ConfirmOrderPayEntry;
import com.prirelix.lemai.data.entry.PayResultEntry;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.data.entry.ShopCartGoodsEntry;
import com.prirelix.lemai.data.entry.ShopCartItemListEntry;
import com.prirelix.lemai.data.event.EmptyMarker;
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
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The four option rows and the submit button all report to onClick below. The close icon has its
 * own listener, which only dismisses.
 */
public class PayMethodDialog extends Dialog implements View.OnClickListener {
    /**
     * Later code casts this to Activity for PayTask and PayResultActivity, so it must be an
     * Activity and not an application context.
     */
    private final Context context;
    /**
     * Set only by bindConfirmOrder. submit, payOrder and payDirect read it when the dialog was not
     * bound from the cart.
     */
    private ConfirmOrderPayEntry orderPayEntry;

    private FinanceApi payApi;

    private ImageView closeButton;
    private RelativeLayout makerRedPacketRow, redPacketRow, weChatRow, aliRow;
    private CheckBox makerRedPacketCheck, redPacketCheck, weChatCheck, aliCheck;
    private TextView makerRedPacketPrice, redPacketPrice;

    private Button submitButton;

    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Holds 0 until setPayType runs, and submit refuses to go on while it is 0. The other codes
     * are listed above setPayType.
     */
    private int payType;

    /**
     * orderNo is written by each order-creation response and read later by both result queries.
     * payAmount is the amount shown on the button, and it is the fallback when the server returns
     * no pay money.
     */
    private String orderNo, payAmount;

    private LoadingDialog loadingDialog;

    /**
     * fromCart decides which bound entry supplies the flags. The two red packet flags decide
     * whether those rows may be chosen. balanceUsed is passed on to the password dialog.
     */
    private boolean fromCart, makerRedPacketEnabled, redPacketEnabled, balanceUsed;

    private ShopCartGoodsEntry cartGoods;
    private String shopId, couponAmount;
    private boolean isDirectPay;

    /**
     * setContentView must run before bindViews, or findViewById returns null. Registering with
     * EventBus here lets checkRedPacket receive events until the window detaches.
     */
    public PayMethodDialog(Context context) {
        super(context, R.style.BottomDialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_choose_pay_way);
        configureWindow();
        bindViews();
        setClickListeners();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void configureWindow() {
        Window window = getWindow();
        // Java assertions are often off at runtime. In that case a null window is not caught here
        // and fails with a NullPointerException on the next line instead.
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom edge and stretches it to full width, so it appears as a
        // bottom sheet.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        makerRedPacketRow = findViewById(R.id.rl_maker_red_packet);
        makerRedPacketCheck = findViewById(R.id.ck_maker_red_packet);
        makerRedPacketPrice = findViewById(R.id.tv_maker_red_packet);
        redPacketRow = findViewById(R.id.rl_red_packet);
        redPacketCheck = findViewById(R.id.ck_red_packet);
        redPacketPrice = findViewById(R.id.tv_red_packet);
        weChatRow = findViewById(R.id.rl_weChat);
        weChatCheck = findViewById(R.id.ck_weChat);
        aliRow = findViewById(R.id.rl_ali);
        aliCheck = findViewById(R.id.ck_ali);
        submitButton = findViewById(R.id.btn_submit);
        // Clicks are taken on whole rows and sent through setPayType, so the four checkboxes
        // change together and only one is checked at a time.
        makerRedPacketRow.setOnClickListener(this);
        redPacketRow.setOnClickListener(this);
        weChatRow.setOnClickListener(this);
        aliRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Each capability string shows its row only when it equals "1"; any other value hides the row.
     * A null capability throws on equals. Example: maker red packet "50.00", amount "30.00", flag
     * "1" makes type 4 preselected. A red packet of "100" also covers the amount, but the check on
     * makerRedPacketEnabled keeps type 4.
     */
    public void bindConfirmOrder(ConfirmOrderPayEntry orderPayEntry) {
        final String aliEnabled = orderPayEntry.isAliEnabled();
        aliRow.setVisibility(aliEnabled.equals("1") ? View.VISIBLE : View.GONE);
        final String makeRedPacketEnabled = orderPayEntry.isMakerRedPacketEnabled();
        makerRedPacketRow.setVisibility(makeRedPacketEnabled.equals("1") ? View.VISIBLE : View.GONE);
        final String redPacketEnabledStr = orderPayEntry.isRedPacketEnabled();
        redPacketRow.setVisibility(redPacketEnabledStr.equals("1") ? View.VISIBLE : View.GONE);
        final String weChatEnabled = orderPayEntry.isWeChatEnabled();
        weChatRow.setVisibility(weChatEnabled.equals("1") ? View.VISIBLE : View.GONE);
        this.orderPayEntry = orderPayEntry;
        payAmount = orderPayEntry.getPrice();
        shopId = orderPayEntry.getSupplierId();
        couponAmount = orderPayEntry.getConsume();
        isDirectPay = orderPayEntry.isOffline();

        final String makerRedPacket = orderPayEntry.getMarkerRedPacket();
        // When the maker red packet string is empty, makerRedPacketEnabled keeps its earlier value
        // (false on a new dialog) and nothing is preselected here.
        if (!TextUtils.isEmpty(makerRedPacket)) {
            if (Double.parseDouble(makerRedPacket) >= Double.parseDouble(payAmount) && makeRedPacketEnabled.equals("1")) {
                makerRedPacketEnabled = true;
                setPayType(4);
            } else {
                makerRedPacketEnabled = false;
            }
        }
        makerRedPacketPrice.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(makerRedPacket)));

        final String redPacket = orderPayEntry.getRedPacket();
        // Unlike the maker red packet, this value is parsed without an empty check, so it must be
        // a number. The row counts as usable only if the balance is at least the amount and the
        // flag is "1".
        redPacketEnabled = Double.parseDouble(redPacket) >= Double.parseDouble(payAmount) && redPacketEnabledStr.equals("1");
        redPacketPrice.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(redPacket)));

        // The maker red packet wins when both balances cover the amount. If neither covers it,
        // payType stays 0 and the user has to choose a row.
        if (redPacketEnabled && !makerRedPacketEnabled) {
            setPayType(3);
        }
        submitButton.setText(UiUtils.getFormattedString(R.string.pay_immediate, StringFormatUtils.formatMoney(payAmount)));

        // These three objects are created only in a bind method, so submit and the network steps
        // depend on one of the binds having run.
        payApi = new FinanceApi();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Does the same work as bindConfirmOrder but takes its data from a cart. Visibility and
     * supplier id come from the first item list only, and orderPayEntry is left unset.
     */
    public void bindCartGoods(ShopCartGoodsEntry cartGoods) {
        fromCart = true;
        this.cartGoods = cartGoods;
        final List<ShopCartItemListEntry> itemList = cartGoods.getItemList();
        // Needs a non-empty item list, because get(0) throws on an empty one.
        final PayTypeInfoEntry info = itemList.get(0).getPayTypeInfo();
        final String aliEnabled = info.isAliEnabled();
        aliRow.setVisibility(aliEnabled.equals("1") ? View.VISIBLE : View.GONE);
        final String makeRedPacketEnabled = info.isMakerRedPacketEnabled();
        makerRedPacketRow.setVisibility(makeRedPacketEnabled.equals("1") ? View.VISIBLE : View.GONE);
        final String redPacketEnabledStr = info.isRedPacketEnabled();
        redPacketRow.setVisibility(redPacketEnabledStr.equals("1") ? View.VISIBLE : View.GONE);
        final String weChatEnabled = info.isWeChatEnabled();
        weChatRow.setVisibility(weChatEnabled.equals("1") ? View.VISIBLE : View.GONE);
        payAmount = cartGoods.getPayableTotal();
        couponAmount = cartGoods.getRedPacketPrice();
        isDirectPay = cartGoods.isDirectPay();
        shopId = itemList.get(0).getSupplierId();
        final String makerRedPacket = cartGoods.getMakerRedPacket();
        if (!TextUtils.isEmpty(makerRedPacket)) {
            if (Double.parseDouble(makerRedPacket) >= Double.parseDouble(payAmount) && makeRedPacketEnabled.equals("1")) {
                makerRedPacketEnabled = true;
                setPayType(4);
            } else {
                makerRedPacketEnabled = false;
            }
        }
        makerRedPacketPrice.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(makerRedPacket)));

        final String redPacket = cartGoods.getRedPacket();
        redPacketEnabled = Double.parseDouble(redPacket) >= Double.parseDouble(payAmount) && redPacketEnabledStr.equals("1");
        redPacketPrice.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(redPacket)));

        if (redPacketEnabled && !makerRedPacketEnabled) {
            setPayType(3);
        }
        submitButton.setText(UiUtils.getFormattedString(R.string.pay_immediate, StringFormatUtils.formatMoney(payAmount)));

        payApi = new FinanceApi();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Every pay type, including Alipay and WeChat, needs a stored pay password.
                // Without one the user is offered the settings screen and nothing is submitted.
                if (TextUtils.isEmpty(PrefsUtils.getPayPassword(context))) {
                    showSetPasswordDialog();
                    return;
                }
                // isFastDoubleClick drops quick repeat taps, so only one check-and-order chain
                // starts.
                if (!UiUtils.isFastDoubleClick()) {
                    submit();
                }
                break;
            case R.id.rl_ali:
                setPayType(1);
                break;
            case R.id.rl_maker_red_packet:
                // The two red packet rows can only be chosen when bind found their balance at
                // least as large as the amount. Otherwise a toast is shown and the current choice
                // stays as it was.
                if (!makerRedPacketEnabled) {
                    UiUtils.showToastRes(R.string.balance_insufficient);
                    return;
                }
                setPayType(4);
                break;
            case R.id.rl_red_packet:
                if (!redPacketEnabled) {
                    UiUtils.showToastRes(R.string.balance_insufficient);
                    return;
                }
                setPayType(3);
                break;
            case R.id.rl_weChat:
                setPayType(2);
                break;
        }
    }

    private void showSetPasswordDialog() {
        // The positive button opens the password screen. The negative button has no listener and
        // only closes the prompt.
        new android.support.v7.app.AlertDialog.Builder(context)
                .setMessage(R.string.to_setting_dialog_tip)
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ChangePayPasswordWithPsdActivity.startNewTask(context);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // 1 = Alipay, 2 = WeChat, 3 = red packet, 4 = maker red packet
    private void setPayType(int type) {
        // Exactly one checkbox ends up checked for codes 1 to 4. Any other code, such as 0,
        // unchecks all four.
        payType = type;
        makerRedPacketCheck.setChecked(type == 4);
        redPacketCheck.setChecked(type == 3);
        weChatCheck.setChecked(type == 2);
        aliCheck.setChecked(type == 1);
    }

    private void submit() {
        if (payType == 0) {
            UiUtils.showToastRes(R.string.choose_pay_way_tip);
            return;
        }
        // Type 4 skips both the server check and the loading indicator and goes straight to order
        // creation. For the other types the indicator stays up until a later callback hides it.
        if (payType != 4) {
            loadingDialog.showLoading();
            final String uid = PrefsUtils.getUid(UiUtils.getContext());
            final String token = PrefsUtils.getToken(UiUtils.getContext());
            // The balance flag comes from the cart or from the confirmed order, depending on how
            // the dialog was bound.
            final String flag = fromCart ? cartGoods.getBalanceFlag() : orderPayEntry.getConfirmFlag();
            // Any successful response moves on to order creation without reading the response. An
            // error hides the loading indicator and ends the chain.
            disposables.add(payApi.checkCanPay(uid, payType, token, shopId, payAmount, flag, StringFormatUtils.formatMoney(couponAmount)).subscribeWith(new ApiSubscriber<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {
                    dispatchPay();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loadingDialog.hideLoading();
                }
            }));
        } else {
            dispatchPay();
        }
    }

    /**
     * Direct payment is checked first, so a direct-pay binding always goes to payDirect, even when
     * it came from the cart.
     */
    private void dispatchPay() {
        if (isDirectPay == true) {//线下
            payDirect();
        } else if (fromCart == true) { //线上购物车
            payCartGoods();
        } else {
            payOrder();
        }
    }

    /**
     * balanceUsed is true for any balance flag other than "0".
     */
    private void payCartGoods() {
        balanceUsed = !cartGoods.getBalanceFlag().equals("0");
        final String token = PrefsUtils.getToken(context);
        final String uid = PrefsUtils.getUid(context);
        final String flag = cartGoods.getBalanceFlag();
        final String addressId = cartGoods.getAddressId();
        final List<ShopCartItemListEntry.ProdListBean> prodList = cartGoods.getItemList().get(0).getProdList();
        final StringBuilder builder = new StringBuilder();
        // Example: ids 11, 12 and 13 build ",11,12,13", and the replace below drops the leading
        // comma to give "11,12,13". An empty product list gives "", because replace clips the end
        // index to the length.
        for (int i = 0; i < prodList.size(); i++) {
            final String productId = prodList.get(i).getProductId();
            builder.append(",");
            builder.append(productId);
        }
        String productIds = builder.replace(0, 1, "").toString();

        // Only products of the first item list go into the order. The payType chosen in this
        // dialog is passed to the server along with the share text.
        disposables.add(payApi.createShopCartOrder(uid, token, addressId, productIds, flag, payType,2, SettingsManager.getInstance().getShareText()).subscribeWith(new ApiSubscriber<PayOrderResponse>() {

            @Override
            public void onNext(PayOrderResponse response) {
                loadingDialog.hideLoading();
                // A null response ends the flow quietly: the indicator is already hidden and the
                // dialog stays open.
                if (response != null) {
                    orderNo = response.getPayOrderNo();
                    String payMoney = response.getPayMoney();
                    // When the server returns no pay money, the amount shown in the dialog is sent
                    // to the channel instead.
                    if (TextUtils.isEmpty(payMoney)) {
                        payMoney = payAmount;
                    }
                    payByType(orderNo, payMoney);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.hideLoading();
            }
        }));
    }

    /**
     * Builds a single-product order from the confirmed entry. A null or empty child SKU is sent as
     * "".
     */
    private void payOrder() {
        balanceUsed = !orderPayEntry.getConfirmFlag().equals("0");
        final String token = PrefsUtils.getToken(context);
        final String uid = PrefsUtils.getUid(context);
        final String childSkuId = TextUtils.isEmpty(orderPayEntry.getChildSkuId()) ? "" : orderPayEntry.getChildSkuId();
        final String count = orderPayEntry.getCount();
        final String flag = orderPayEntry.getConfirmFlag();
        final String addressId = orderPayEntry.getAddressId();
        final String skuId = orderPayEntry.getSkuId();
        final String productId = orderPayEntry.getProductId();
        final String userRemark = orderPayEntry.getUserRemark();
        final int type = orderPayEntry.getType();
        disposables.add(payApi.createSingleOrder(uid, token, addressId, productId, skuId, childSkuId, count, flag, userRemark, payType,2, SettingsManager.getInstance().getShareText(),type).subscribeWith(new ApiSubscriber<PayOrderResponse>() {
            @Override
            public void onNext(PayOrderResponse response) {
                loadingDialog.hideLoading();
                if (response != null) {
                    orderNo = response.getPayOrderNo();
                    String payMoney = response.getPayMoney();
                    if (TextUtils.isEmpty(payMoney)) {
                        payMoney = payAmount;
                    }
                    payByType(orderNo, payMoney);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.hideLoading();
            }
        }));
    }

    /**
     * Creates an order from the confirmed entry using only product, SKU, count and flag, with no
     * address, remark or child SKU.
     */
    private void payDirect() {
        balanceUsed = !orderPayEntry.getConfirmFlag().equals("0");
        final String token = PrefsUtils.getToken(context);
        final String uid = PrefsUtils.getUid(context);
        final String count = orderPayEntry.getCount();
        final String flag = orderPayEntry.getConfirmFlag();
        final String skuId = orderPayEntry.getSkuId();
        final String productId = orderPayEntry.getProductId();
        disposables.add(payApi.createPeripheryOrder(uid, token, productId, skuId, count, flag, payType,2, SettingsManager.getInstance().getShareText()).subscribeWith(new ApiSubscriber<PayOrderResponse>() {
            @Override
            public void onNext(PayOrderResponse response) {
                loadingDialog.hideLoading();
                if (response != null) {
                    orderNo = response.getPayOrderNo();
                    String payMoney = response.getPayMoney();
                    if (TextUtils.isEmpty(payMoney)) {
                        payMoney = payAmount;
                    }
                    payByType(orderNo, payMoney);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.hideLoading();
            }
        }));
    }

    /**
     * Runs after Alipay reports success. It queries with the dialog's payAmount and the orderNo
     * from the last order-creation response.
     */
    private void fetchPayResult() {
        loadingDialog.showLoading();
        final String token = PrefsUtils.getToken(UiUtils.getContext());
        final String uid = PrefsUtils.getUid(UiUtils.getContext());
        disposables.add(payApi.querySingleAlipay(uid, token, payAmount, orderNo).subscribeWith(new ApiSubscriber<PayResultResponse>() {
            @Override
            public void onNext(PayResultResponse response) {
                // On success it opens the result screen, then dismisses this dialog and hides the
                // indicator.
                final Activity activity = (Activity) context;
                final PayResultEntry entry = new PayResultEntry();
                entry.setPayMoney(response.getPayMoney());
                entry.setPayOrderNo(response.getPayOrderNo());
                entry.setDirectPay(!isDirectPay);
                PayResultActivity.launch(activity, entry);
                PayMethodDialog.this.dismiss();
                loadingDialog.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.hideLoading();
            }
        }));
    }

    /**
     * The payAmount parameter hides the field of the same name and holds the server's amount or
     * its fallback. Types 3 and 4 open a password dialog that gets this dialog; any other type
     * does nothing.
     */
    private void payByType(String orderNo, String payAmount) {
        switch (payType) {
            case 1:
                requestAlipayPay(orderNo, payAmount);
                break;
            case 2:
                requestWxPay(orderNo, payAmount);
                break;
            case 3:
            case 4:
                final PasswordInputDialog dialog = new PasswordInputDialog(context, this);
                dialog.show();
                dialog.setPayParams(balanceUsed, orderNo, payType, !isDirectPay);
                break;
        }

    }

    private void requestAlipayPay(String orderNo, String payAmount) {
        final String token = PrefsUtils.getToken(UiUtils.getContext());
        final String uid = PrefsUtils.getUid(UiUtils.getContext());
        // The order number is passed twice, filling two separate parameters of the signing call.
        disposables.add(payApi.signAlipay(uid, token, payAmount, orderNo, orderNo).subscribeWith(new ApiSubscriber<OrderStringResponse>() {
            @Override
            public void onNext(OrderStringResponse response) {
                final String orderString = response.getOrderString();
                loadingDialog.hideLoading();
                startAlipay(orderString);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.hideLoading();
            }
        }));
    }

    /**
     * payV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread. Its
     * result map goes to payHandler as a message with what 1.
     */
    private void startAlipay(final String orderString) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final PayTask alipay = new PayTask((Activity) context);
                final Map<String, String> result = alipay.payV2(orderString, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    // what == 1: Alipay pay result, what == 2: Alipay auth result
    @SuppressLint("HandlerLeak")
    private final Handler payHandler = new Handler() {
        // This Handler was made without an explicit Looper, so it runs on the thread that built
        // the dialog. The SDK result is therefore handled there and not on the worker thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    final AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
                    result.getResult();
                    final String resultStatus = result.getResultStatus();
                    // Only status "9000" counts as success. The result query starts asynchronously
                    // and the toast appears at once. Any other status shows a toast and dismisses
                    // the dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        fetchPayResult();
                        UiUtils.showToast("支付成功");
                    } else {
                        UiUtils.showToast("支付失败");
                        PayMethodDialog.this.dismiss();
                    }
                    break;
                }
                case 2: {
                    AliAuthResult authResult = new AliAuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        UiUtils.showToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        UiUtils.showToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
            }
        }
    };

    /**
     * A single request object is reused, and launchWxPay overwrites all of its fields on each
     * payment. The API object is created when the dialog is constructed.
     */
    private final PayReq wxPayReq = new PayReq();
    private final IWXAPI wxApi = WXAPIFactory.createWXAPI(UiUtils.getContext(), "YOUR_WECHAT_APP_ID");

    private void requestWxPay(String orderNo, String payAmount) {
        final String token = PrefsUtils.getToken(UiUtils.getContext());
        final String uid = PrefsUtils.getUid(UiUtils.getContext());
        // Here the order number comes before the amount, the reverse of the Alipay signing call.
        // The app name string is also sent.
        disposables.add(payApi.signWeChat(uid, token, orderNo, payAmount, UiUtils.getFormattedString(R.string.app_name)).subscribeWith(new ApiSubscriber<DetailResult>() {
            @Override
            public void onNext(DetailResult result) {
                loadingDialog.hideLoading();
                launchWxPay(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.hideLoading();
            }
        }));
    }

    /**
     * Copies the server-signed fields into the request unchanged, then registers the app before
     * sending. The method returns once the request is handed off and reads no result here.
     */
    private void launchWxPay(DetailResult result) {
        wxPayReq.appId = result.getAppId();
        wxPayReq.partnerId = result.getPartnerId();
        wxPayReq.prepayId = result.getPrepayId();
        wxPayReq.nonceStr = result.getNonceStr();
        wxPayReq.timeStamp = result.getTimeStamp();
        wxPayReq.packageValue = result.getPackageValue();
        wxPayReq.sign = result.getSign();

        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(wxPayReq);
    }

    /**
     * Runs on the main thread for each EmptyMarker posted while this dialog is registered, and
     * starts the result query below.
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void checkRedPacket(EmptyMarker marker) {
        fetchRedPacketResult();
    }

    /**
     * Uses the same payAmount field and last orderNo as fetchPayResult, but calls the WeChat
     * single query. On success it opens the result screen and dismisses the dialog in the same
     * way.
     */
    private void fetchRedPacketResult() {
        loadingDialog.showLoading();
        final String token = PrefsUtils.getToken(UiUtils.getContext());
        final String uid = PrefsUtils.getUid(UiUtils.getContext());
        disposables.add(payApi.queryWeChatSingle(uid, token, payAmount, orderNo).subscribeWith(new ApiSubscriber<PayResultResponse>() {
            @Override
            public void onNext(PayResultResponse response) {
                final Activity activity = (Activity) context;
                final PayResultEntry entry = new PayResultEntry();
                entry.setPayMoney(response.getPayMoney());
                entry.setPayOrderNo(response.getPayOrderNo());
                entry.setDirectPay(!isDirectPay);
                PayResultActivity.launch(activity, entry);
                PayMethodDialog.this.dismiss();
                loadingDialog.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.hideLoading();
            }
        }));
    }
}
