/*
 * Collects a six-digit payment password from a bottom dialog with its own number pad, then submits
 * it to pay an order. The KeyboardAdapter is given mHandler, and the handler's what-0 messages
 * carry a pad position that becomes an append or a backspace on the disabled password field. A
 * TextWatcher sends a payment request once the field holds exactly six characters, and payType
 * picks the endpoint. setPayParams must supply the order number and pay type before the sixth
 * digit arrives. On success this dialog and the parent dialog passed in are both dismissed.
 */
package com.prirelix.lemai.view.dialog.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.PayResultEntry;
import com.prirelix.lemai.data.event.PlaceholderRecord;
import com.prirelix.lemai.data.response.RedPacketPayResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.FinanceApi;
import com.prirelix.lemai.ui.payabout.payresult.PayResultActivity;
import com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd.ChangePayPasswordWithPsdActivity;
import com.prirelix.lemai.ui.setting.accoutabout.changepaypasswordwithauth.ChangePayPasswordWithAuthActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.prirelix.lemai.view.password.KeyboardAdapter;
import com.prirelix.lemai.view.password.PasswordEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context must be an Activity, because both success handlers cast it to launch the result
 * screen.
 */
class PasswordInputDialog extends Dialog implements View.OnClickListener {
  private final Context context;
  private ImageView closeButton;
  private PasswordEditText passwordEditText;
  private GridView keyboardGrid;
  private LoadingDialog loadingDialog;
  private FinanceApi payApi;
  private io.reactivex.disposables.CompositeDisposable disposables;
  private List<Map<String, String>> inputList;
  /**
   * Mirrors the field text after each key; the submit methods read the field itself through
   * getPassWord.
   */
  private String inputPassword = "";
  /**
   * Set while a request is in flight so that a repeated six-digit trigger cannot start a second
   * one; both the success and the error callbacks reset it.
   */
  private boolean submitting = false;
  private boolean useBalance;
  private String orderNo;
  private final Dialog parentDialog;
  private int payType;
  private boolean redPacketUsable;
  /**
   * Only what 0 is handled, and msg.obj must be a boxed Integer that indexes inputList.
   */
  @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
    @Override public void dispatchMessage(Message msg) {
      if (msg.what == 0) {
        int position = (int) msg.obj;
        // Positions 0-8 and 10 are digits, 9 is the blank cell and 11 is backspace, following the
        // table built in initKeyboard. Example: position 10 maps to "0" and appends it.
        if (position < 11 && position != 9)      //点击0~9按钮
        {
          // Appending to the Editable changes the field in place, so the TextWatcher sees the new
          // length; setText then writes the same value back.
          inputPassword =
              passwordEditText.getText().append(inputList.get(position).get("num")).toString();
          passwordEditText.setText(inputPassword);
        } else {
          if (position == 11)      //点击退格键
          {
            // Backspace removes only the last character and does nothing when the field is empty.
            inputPassword = passwordEditText.getText().toString();
            if (!TextUtils.isEmpty(inputPassword) && !TextUtils.isEmpty(inputPassword) && !inputPassword.equals("")) {
              inputPassword = passwordEditText.getText()
                  .delete(inputPassword.length() - 1, inputPassword.length())
                  .toString();
              passwordEditText.setText(inputPassword);
            }
          }
        }
      }
    }
  };

  /**
   * Order matters: setContentView must come before findViews, and findViews must find keyboardGrid
   * before initKeyboard attaches the adapter.
   */
  PasswordInputDialog(Context context, Dialog parentDialog) {
    super(context, R.style.SlideDialogTheme);
    this.context = context;
    this.parentDialog = parentDialog;
    setContentView(R.layout.dialog_input_password);
    setupWindow();
    findViews();
    initKeyboard();
    setCloseListener();
  }

  /**
   * Replaces the click listener that findViews set on closeButton; both listeners only dismiss.
   */
  private void setCloseListener() {
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * Anchors the dialog to the bottom edge at full screen width.
   */
  private void setupWindow() {
    Window window = getWindow();
    assert window != null;
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(attributes);
  }

  /**
   * Builds the 12 pad cells: positions 0-8 get "1" to "9" from imgs, positions 9 and 11 get "",
   * and position 10 gets imgs[9], which is 0. The handler's position checks depend on this layout.
   */
  private void initKeyboard() {
    int[] imgs = new int[10];

    for (int i = 0; i < 10; i++) {
      if (i < 9) {
        imgs[i] = i + 1;
      } else {
        imgs[i] = 0;
      }
    }

    inputList = new ArrayList<Map<String, String>>();
    for (int i = 0; i < 12; i++) {
      Map<String, String> map = new HashMap<String, String>();
      if (i < 9) {
        map.put("num", String.valueOf(imgs[i]));
      } else if (i == 9) {
        map.put("num", "");
      } else if (i == 10) {
        map.put("num", String.valueOf(imgs[9]));
      } else {
        map.put("num", "");
      }
      inputList.add(map);
    }

    KeyboardAdapter keyBoardAdapter = new KeyboardAdapter(context, inputList, mHandler);
    keyboardGrid.setAdapter(keyBoardAdapter);
  }

  private void findViews() {
    keyboardGrid = findViewById(R.id.gv_keyboard);
    closeButton = findViewById(R.id.iv_close);
    passwordEditText = findViewById(R.id.gpv_pay_psd);
    TextView forgetPsdText = findViewById(R.id.tv_forget_psd);
    // Disabled so the field is filled only through the handler, not by direct editing.
    passwordEditText.setEnabled(false);

    closeButton.setOnClickListener(this);
    forgetPsdText.setOnClickListener(this);
    payApi = new FinanceApi();
    disposables = new io.reactivex.disposables.CompositeDisposable();
    loadingDialog = new LoadingDialog(context);

    passwordEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Runs on every change, including the handler's appends; only a length of exactly 6
        // submits.
        if (passwordEditText.getText().length() == 6) {

          // With no stored pay password, the entry is wiped and the set-password screen opens
          // instead of paying.
          if (TextUtils.isEmpty(PrefsUtils.getPayPassword(context))) {
            passwordEditText.clearPassword();
            ChangePayPasswordWithPsdActivity.startNewTask(context);
            return;
          }

          // pay type 4 is the maker red packet
          if (payType == 4) {
            submitPayPassword();
          } else {
            submitRedPacketPassword();
          }
        }
      }
    });
  }

  /**
   * Submits through payByChuangke with the order number and password; this path sends no balance
   * flag.
   */
  private void submitPayPassword() {
    if (submitting) {
      return;
    }
    submitting = true;
    loadingDialog.showLoading();
    String userId = PrefsUtils.getUid(context);
    String token = PrefsUtils.getToken(context);
    String password = passwordEditText.getPassWord();
    disposables.add(
        payApi.payByChuangke(userId, token, orderNo, password)
            .subscribeWith(new ApiSubscriber<RedPacketPayResponse>() {
              @Override public void onSuccess(RedPacketPayResponse redPacketPayResponse) {
                submitting = false;
                // A null response skips navigation but still clears the entry and hides loading,
                // which leaves the dialog open for another try.
                if (redPacketPayResponse != null) {
                  Activity activity = (Activity) context;
                  PayResultEntry payResultEntry = new PayResultEntry();
                  payResultEntry.setPayOrderSrl(redPacketPayResponse.getPayOrderSerial());
                  payResultEntry.setType(redPacketPayResponse.getRedPacketType());
                  payResultEntry.setRedPacketUsable(redPacketUsable);

                  PayResultActivity.launch(activity, payResultEntry);
                  dismiss();
                  // parentDialog is the dialog that opened this one, so both close together after
                  // a successful payment.
                  parentDialog.dismiss();

                  // Posts a PlaceholderRecord to the default EventBus once the payment has
                  // succeeded.
                  org.greenrobot.eventbus.EventBus.getDefault().post(new PlaceholderRecord());
                }
                passwordEditText.clearPassword();
                loadingDialog.hideLoading();
              }

              @Override public void onError(Throwable t) {
                super.onError(t);
                submitting = false;
                // On failure the entry is cleared, so the user must type all six digits again.
                passwordEditText.clearPassword();
                loadingDialog.hideLoading();
              }
            }));
  }

  private void submitRedPacketPassword() {
    if (submitting) {
      return;
    }
    submitting = true;
    loadingDialog.showLoading();
    String userId = PrefsUtils.getUid(context);
    String token = PrefsUtils.getToken(context);
    // Submits through payByWallet with useBalance sent as "1" or "0". Example: useBalance true
    // gives payByBalanceFlag "1".
    String payByBalanceFlag = useBalance ? "1" : "0";
    String password = passwordEditText.getPassWord();
    disposables.add(
        payApi.payByWallet(userId, token, orderNo, payByBalanceFlag, password)
            .subscribeWith(new ApiSubscriber<RedPacketPayResponse>() {
              @Override public void onSuccess(RedPacketPayResponse redPacketPayResponse) {
                submitting = false;
                if (redPacketPayResponse != null) {
                  Activity activity = (Activity) context;
                  PayResultEntry payResultEntry = new PayResultEntry();
                  payResultEntry.setPayOrderSrl(redPacketPayResponse.getPayOrderSerial());
                  payResultEntry.setType(redPacketPayResponse.getRedPacketType());
                  payResultEntry.setRedPacketUsable(redPacketUsable);

                  PayResultActivity.launch(activity, payResultEntry);

                  org.greenrobot.eventbus.EventBus.getDefault().post(new PlaceholderRecord());

                  dismiss();
                  parentDialog.dismiss();
                }
                passwordEditText.clearPassword();
                loadingDialog.hideLoading();
              }

              @Override public void onError(Throwable t) {
                super.onError(t);
                submitting = false;
                passwordEditText.clearPassword();
                loadingDialog.hideLoading();
              }
            }));
  }

  /**
   * Clearing the disposables drops any pending request, so its callbacks no longer reach this
   * dialog after the window detaches.
   */
  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    disposables.clear();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
      case R.id.tv_forget_psd:

        // With no stored pay password the link opens the set-password flow; otherwise it opens
        // ChangePayPasswordWithAuthActivity.
        if (TextUtils.isEmpty(PrefsUtils.getPayPassword(context))) {
          ChangePayPasswordWithPsdActivity.startNewTask(context);
        } else {
          ChangePayPasswordWithAuthActivity.startPageWithFlags(context);
        }

        break;
      default:
        break;
    }
  }

  /**
   * The values are read only when the sixth digit arrives, so calling this right after show() is
   * enough. Until it is called payType is 0, which routes to submitRedPacketPassword.
   */
  public void setPayParams(boolean useBalance, String orderNo, int payType, boolean redPacketUsable) {
    this.useBalance = useBalance;
    this.orderNo = orderNo;
    this.payType = payType;
    this.redPacketUsable = redPacketUsable;
  }
}
