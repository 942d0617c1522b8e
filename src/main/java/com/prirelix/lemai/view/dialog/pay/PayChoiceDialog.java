/*
 * Shows a bottom sheet where the user picks one of four payment methods for an order and then
 * starts that payment. bindOrder must run first: it shows rows, enables balance rows, preselects a
 * method and creates payApi, disposables and loadingDialog. Submitting requires a stored pay
 * password. Every type except 4 then calls checkCanPay, after which dispatchPay opens a
 * PasswordInputDialog, runs the Alipay SDK on a worker thread that reports back through
 * payHandler, or sends a WeChat PayReq. The dialog registers with EventBus on construction and
 * unregisters on detach; an EmptyMarker event queries the WeChat payment result.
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
import com.prirelix.lemai.data.event.EmptyMarker;
import com.prirelix.lemai.data.response.DetailResult;
import com.prirelix.lemai.data.response.OrderStringResponse;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The context must be an Activity, because PayTask and the result-screen launches cast it.
 */
public class PayChoiceDialog extends Dialog implements View.OnClickListener {

  private final Context context;
  private ImageView closeButton;
  private CheckBox aliCheck;
  private CheckBox weChatCheck;
  private CheckBox redPacketCheck;
  private CheckBox makerRedPacketCheck;
  private Button submitButton;
  private ConfirmOrderPayEntry orderEntry;
  /**
   * Stays 0 until bindOrder or a row click selects a method, and submitPay refuses 0.
   */
  private int payType;
  private TextView makerRedPacketText;
  private TextView redPacketPriceText;
  private LoadingDialog loadingDialog;
  private FinanceApi payApi;
  private io.reactivex.disposables.CompositeDisposable disposables;
  /**
   * Each flag is true only when the method is offered and its balance covers the order price; only
   * then does its row accept a click.
   */
  private boolean makerRedPacketEnabled;
  private boolean redPacketEnabled;
  private RelativeLayout aliLayout;
  private RelativeLayout weChatLayout;
  private RelativeLayout redPacketLayout;
  private RelativeLayout makerRedPacketLayout;
  /**
   * Taken from entry.isOffline() and passed to PasswordInputDialog negated.
   */
  private boolean redPacketUsable;

  @SuppressLint("HandlerLeak")
  private final Handler payHandler = new Handler() {
    // Brings the Alipay SDK result from the worker thread in startAlipay back to the thread that
    // created the dialog, where toasts and dialog calls are made.
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1: {
          AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
          payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // Only the exact status string "9000" continues to the server query in payWithBalance;
          // any other value shows a toast and closes the dialog.
          if (TextUtils.equals(resultStatus, "9000")) {
            payWithBalance();
            UiUtils.showToast("支付成功");
          } else {
            UiUtils.showToast("支付失败");
            dismiss();
          }
          break;
        }
        // Builds an auth result from the map. The first toast needs both status "9000" and result
        // code "200", and both toasts show the auth code.
        case 2: {
          @SuppressWarnings("unchecked") AliAuthResult authResult =
              new AliAuthResult((Map<String, String>) msg.obj, true);

          String resultStatus = authResult.getResultStatus();

          if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            UiUtils.showToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
          } else {
            UiUtils.showToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
          }
          break;
        }
        default:
          break;
      }
    }
  };
  private final PayReq wxPayRequest = new PayReq();
  /**
   * Built when the field is initialised, from UiUtils.getContext(); launchWeChat registers the app
   * id on it before each send.
   */
  private final IWXAPI wxApi =
      WXAPIFactory.createWXAPI(UiUtils.getContext(), "YOUR_WECHAT_APP_ID");

  /**
   * Registers with EventBus so that checkRedPacket receives EmptyMarker events;
   * onDetachedFromWindow undoes this.
   */
  public PayChoiceDialog(Context context) {
    super(context, R.style.BottomDialogTheme);
    this.context = context;
    setContentView(R.layout.dialog_choose_pay_way);
    setupWindow();
    findViews();
    setCloseListener();
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
  }

  private void setCloseListener() {
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  private void setupWindow() {
    Window window = getWindow();
    assert window != null;
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(attributes);
  }

  /**
   * Wires each payment row and the submit button to onClick. The check boxes get no listener, so a
   * selection always goes through the row click and selectPayType.
   */
  private void findViews() {
    closeButton = findViewById(R.id.iv_close);

    makerRedPacketLayout = findViewById(R.id.rl_maker_red_packet);
    makerRedPacketCheck = findViewById(R.id.ck_maker_red_packet);
    makerRedPacketText = findViewById(R.id.tv_maker_red_packet);

    redPacketLayout = findViewById(R.id.rl_red_packet);
    redPacketCheck = findViewById(R.id.ck_red_packet);
    redPacketPriceText = findViewById(R.id.tv_red_packet);

    weChatLayout = findViewById(R.id.rl_weChat);
    weChatCheck = findViewById(R.id.ck_weChat);

    aliLayout = findViewById(R.id.rl_ali);
    aliCheck = findViewById(R.id.ck_ali);

    submitButton = findViewById(R.id.btn_submit);

    makerRedPacketLayout.setOnClickListener(this);
    redPacketLayout.setOnClickListener(this);
    weChatLayout.setOnClickListener(this);
    aliLayout.setOnClickListener(this);
    submitButton.setOnClickListener(this);
  }

  /**
   * Each of the four flags must be non-null, and only the exact value "1" shows its row.
   */
  public void bindOrder(ConfirmOrderPayEntry entry) {
    String isSupportAli = entry.getAliFlag();
    aliLayout.setVisibility(isSupportAli.equals("1") ? View.VISIBLE : View.GONE);

    String isSupportMakerRedPacket = entry.getMakerRedPacketFlag();
    makerRedPacketLayout.setVisibility(
        isSupportMakerRedPacket.equals("1") ? View.VISIBLE : View.GONE);

    String isSupportRedPacket = entry.getRedPacketFlag();
    redPacketLayout.setVisibility(isSupportRedPacket.equals("1") ? View.VISIBLE : View.GONE);

    String isSupportWeChat = entry.getWeChatFlag();
    weChatLayout.setVisibility(isSupportWeChat.equals("1") ? View.VISIBLE : View.GONE);

    orderEntry = entry;

    String totals = entry.getPrice();
    redPacketUsable = entry.isOffline();

    // Type 4 is enabled only when the maker balance is non-empty, at least the price, and flagged
    // "1". Example: balance "50.00", price "30.00" and flag "1" enable it and preselect 4, while
    // balance "20.00" leaves it disabled. Non-numeric text makes Double.parseDouble throw
    // NumberFormatException.
    String makerRedPacketBalanceStr = entry.getMarkerRedPacket();
    if (!TextUtils.isEmpty(makerRedPacketBalanceStr)) {
      if (Double.parseDouble(makerRedPacketBalanceStr) >= Double.parseDouble(totals)) {
        if (isSupportMakerRedPacket.equals("1")) {
          makerRedPacketEnabled = true;
          selectPayType(4);
        } else {
          makerRedPacketEnabled = false;
        }
      } else {
        makerRedPacketEnabled = false;
      }
    } else {
      makerRedPacketEnabled = false;
    }

    // Shows the maker balance text even when its row is disabled or hidden.
    makerRedPacketText.setText(UiUtils.getFormattedString(R.string.price,
        StringFormatUtils.formatMoney(makerRedPacketBalanceStr)));

    String redPacketBalanceStr = entry.getRedPacket();
    // The non-short-circuit & means both parses always run, and redPacketBalanceStr has no empty
    // check, so it and totals must both be numeric.
    redPacketEnabled = Double.parseDouble(redPacketBalanceStr) >= Double.parseDouble(totals) &
        isSupportRedPacket.equals("1");
    redPacketPriceText.setText(UiUtils.getFormattedString(R.string.price,
        StringFormatUtils.formatMoney(redPacketBalanceStr)));
    // The maker red packet wins when both balances cover the price. When neither does, payType
    // keeps its earlier value, which is 0 on the first bind.
    if (redPacketEnabled && !makerRedPacketEnabled) {
      selectPayType(3);
    }
    submitButton.setText(
        UiUtils.getFormattedString(R.string.pay_immediate, StringFormatUtils.formatMoney(totals)));

    // Created here rather than in the constructor, which is why bindOrder must come before any
    // submit.
    payApi = new FinanceApi();
    disposables = new io.reactivex.disposables.CompositeDisposable();
    loadingDialog = new LoadingDialog(context);
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    // disposables is null if bindOrder never ran. clear() disposes pending requests but leaves the
    // container usable for later adds.
    if (disposables != null) {
      disposables.clear();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_maker_red_packet:
        // Rows for disabled balances refuse selection and show an insufficient-balance toast; the
        // WeChat and Alipay rows always select.
        if (makerRedPacketEnabled) {
          selectPayType(4);
        } else {
          UiUtils.showToastRes(R.string.balance_insufficient);
        }
        break;
      case R.id.rl_red_packet:
        if (redPacketEnabled) {
          selectPayType(3);
        } else {
          UiUtils.showToastRes(R.string.balance_insufficient);
        }
        break;
      case R.id.rl_weChat:
        selectPayType(2);
        break;
      case R.id.rl_ali:
        selectPayType(1);
        break;
      case R.id.btn_submit:
        // Every method, not just the password ones, needs a stored pay password. Without one the
        // user is offered the set-up screen and nothing is submitted.
        if (TextUtils.isEmpty(PrefsUtils.getPayPassword(context))) {
          showSetPayPasswordDialog();
          return;
        }
        // isFastDoubleClick drops a rapid second tap, so one click starts one submission.
        if (!UiUtils.isFastDoubleClick()) {
          submitPay();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Cancel only closes this prompt; the positive button opens ChangePayPasswordWithPsdActivity
   * through startNewTask.
   */
  private void showSetPayPasswordDialog() {
    android.support.v7.app.AlertDialog.Builder dialogBuilder =
        new android.support.v7.app.AlertDialog.Builder(context);
    dialogBuilder.setMessage(R.string.to_setting_dialog_tip)
        .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            ChangePayPasswordWithPsdActivity.startNewTask(context);
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }

  private void submitPay() {
    if (payType == 0) {
      UiUtils.showToastRes(R.string.choose_pay_way_tip);
      return;
    }
    // Type 4 skips the server check and goes straight to the password dialog. Types 1-3 first call
    // checkCanPay with the supplier, price, confirm flag and consumed amount, and only a success
    // continues to dispatchPay.
    if (payType != 4) {
      loadingDialog.showLoading();
      String userId = PrefsUtils.getUid(UiUtils.getContext());
      String token = PrefsUtils.getToken(UiUtils.getContext());
      String supplierId = orderEntry.getSupplierId();
      String totalPrice = orderEntry.getPrice();
      String isUseRedPacket = orderEntry.getConfirmFlag();
      String redPacketAmount = orderEntry.getConsume();
      // The consumed amount is normalised with formatMoney before it is sent.
      redPacketAmount = StringFormatUtils.formatMoney(redPacketAmount);
      disposables.add(
          payApi.checkCanPay(userId, payType, token, supplierId, totalPrice,
              isUseRedPacket, redPacketAmount)
              .subscribeWith(new ApiSubscriber<BaseResponse>() {
                @Override public void onSuccess(BaseResponse baseResponse) {
                  dispatchPay();
                  loadingDialog.hideLoading();
                }

                @Override public void onError(Throwable t) {
                  super.onError(t);
                  loadingDialog.hideLoading();
                }
              }));
    } else {
      dispatchPay();
    }
  }

  /**
   * Types 3 and 4 keep this dialog open as the password dialog's parent, so that dialog can close
   * both on success. Types 1 and 2 dismiss this dialog first and then hand off to the external
   * payment flow.
   */
  private void dispatchPay() {
    switch (payType) {
      case 3:
      case 4:
        PasswordInputDialog passwordInputDialog = new PasswordInputDialog(context, this);
        passwordInputDialog.show();

        // A confirm flag of "0" becomes the password dialog's useBalance, so payByWallet is sent
        // flag "1"; any other value sends "0".
        boolean isPayOrder = orderEntry.getConfirmFlag().equals("0");
        String orderNo = orderEntry.getPayOrderSerial();

        // Called after show(), which is enough because the password dialog reads these values only
        // once six digits have been entered.
        passwordInputDialog.setPayParams(isPayOrder, orderNo, payType, !redPacketUsable);
        break;
      case 1:
        dismiss();
        payAli();
        break;
      case 2:
        dismiss();
        requestWeChatPay(orderEntry.getPayOrderSerial());
        break;
      default:
        break;
    }
  }

  /**
   * Asks the server to sign the order and passes the returned order string to startAlipay.
   */
  private void payAli() {
    String token = PrefsUtils.getToken(UiUtils.getContext());
    String userId = PrefsUtils.getUid(UiUtils.getContext());
    String totalPrice = orderEntry.getPrice();
    String orderNumber = orderEntry.getPayOrderSerial();
    disposables.add(payApi.signAlipay(userId, token, totalPrice, orderNumber, orderNumber)
        .subscribeWith(new ApiSubscriber<OrderStringResponse>() {

          @Override public void onSuccess(OrderStringResponse response) {
            String orderString = response.getOrderString();
            loadingDialog.hideLoading();
            startAlipay(orderString);
          }

          @Override public void onError(Throwable t) {
            super.onError(t);
            loadingDialog.hideLoading();
          }
        }));
  }

  /**
   * payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map is posted
   * to payHandler as what 1.
   */
  private void startAlipay(final String orderString) {

    Runnable payRunnable = new Runnable() {

      @Override public void run() {
        PayTask alipay = new PayTask((Activity) context);
        Map<String, String> result = alipay.payV2(orderString, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        payHandler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * Reached after an Alipay status of "9000". It queries the server for the order's Alipay result,
   * then opens the result screen with the amount and time.
   */
  private void payWithBalance() {
    loadingDialog.showLoading();
    String token = PrefsUtils.getToken(UiUtils.getContext());
    String userId = PrefsUtils.getUid(UiUtils.getContext());
    String totalWithShortRate = orderEntry.getPrice();
    String orderNumber = orderEntry.getPayOrderSerial();

    disposables.add(payApi.querySingleAlipay(userId, token, totalWithShortRate, orderNumber)
        .subscribeWith(new ApiSubscriber<PayResultResponse>() {
          @Override public void onSuccess(PayResultResponse payResultResponse) {
            Activity activity = (Activity) context;
            PayResultEntry payResultEntry = new PayResultEntry();
            payResultEntry.setPayAmount(payResultResponse.getPayAmount());
            payResultEntry.setPayTime(payResultResponse.getPayTime());
            // Always marked usable on this path, whereas the password dialog passes the order's
            // own flag.
            payResultEntry.setRedPacketUsable(true);

            PayResultActivity.launch(activity, payResultEntry);
            dismiss();

            loadingDialog.hideLoading();
          }

          @Override public void onError(Throwable t) {
            super.onError(t);
            loadingDialog.hideLoading();
          }
        }));
  }

  // Pay types: 1 Alipay, 2 WeChat, 3 red packet, 4 maker red packet
  private void selectPayType(int type) {
    // The check boxes mirror payType, so at most one is checked, and a type outside 1-4 unchecks
    // them all.
    payType = type;
    makerRedPacketCheck.setChecked(type == 4);
    redPacketCheck.setChecked(type == 3);
    weChatCheck.setChecked(type == 2);
    aliCheck.setChecked(type == 1);
  }

  /**
   * Has the server sign a WeChat order from the serial, price and app name, then launchWeChat
   * sends it.
   */
  private void requestWeChatPay(String orderNo) {
    String token = PrefsUtils.getToken(UiUtils.getContext());
    String userId = PrefsUtils.getUid(UiUtils.getContext());
    String totalPrice = orderEntry.getPrice();
    String appName = UiUtils.getString(R.string.app_name);

    disposables.add(
        payApi.signWeChat(userId, token, orderNo, totalPrice, appName)
            .subscribeWith(new ApiSubscriber<DetailResult>() {
              @Override public void onSuccess(DetailResult detailResult) {
                loadingDialog.hideLoading();
                launchWeChat(detailResult);
              }

              @Override public void onError(Throwable t) {
                super.onError(t);
                loadingDialog.hideLoading();
              }
            }));
  }

  /**
   * Copies the server-signed fields into the shared PayReq; registerApp is called again before
   * each send.
   */
  private void launchWeChat(DetailResult detailResult) {
    wxPayRequest.appId = detailResult.getAppId();
    wxPayRequest.partnerId = detailResult.getPartnerId();
    wxPayRequest.prepayId = detailResult.getPrepayId();
    wxPayRequest.nonceStr = detailResult.getNonceStr();
    wxPayRequest.timeStamp = detailResult.getTimeStamp();
    wxPayRequest.packageValue = detailResult.getPackageValue();
    wxPayRequest.sign = detailResult.getSign();

    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    wxApi.sendReq(wxPayRequest);
  }

  /**
   * Runs on the main thread for each EmptyMarker posted while the dialog is registered, and starts
   * the result query below.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void checkRedPacket(EmptyMarker marker) {
    payWithRedPacket();
  }

  /**
   * Queries the server for the order's WeChat payment result through queryWeChatSingle. On success
   * it opens the result screen and dismisses, the same way payWithBalance does.
   */
  private void payWithRedPacket() {
    loadingDialog.showLoading();
    String token = PrefsUtils.getToken(UiUtils.getContext());
    String userId = PrefsUtils.getUid(UiUtils.getContext());
    String totalPriceWithOfflineRedPacketRate = orderEntry.getPrice();
    String orderNumber = orderEntry.getPayOrderSerial();

    disposables.add(
        payApi.queryWeChatSingle( userId, token, totalPriceWithOfflineRedPacketRate, orderNumber).subscribeWith(
            new ApiSubscriber<PayResultResponse>() {
              @Override public void onSuccess(PayResultResponse payResultResponse) {
                Activity activity = (Activity) context;
                PayResultEntry payResultEntry = new PayResultEntry();
                payResultEntry.setPayAmount(payResultResponse.getPayAmount());
                payResultEntry.setPayTime(payResultResponse.getPayTime());
                payResultEntry.setRedPacketUsable(true);

                PayResultActivity.launch(activity, payResultEntry);
                dismiss();

                loadingDialog.hideLoading();
              }

              @Override public void onError(Throwable t) {
                super.onError(t);
                loadingDialog.hideLoading();
              }
            }));
  }
}
