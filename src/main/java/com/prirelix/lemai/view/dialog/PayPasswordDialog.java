/*
 * Shows a bottom-anchored six-digit payment password pad whose own key grid is the only input,
 * because the password field is disabled. Key presses arrive at keyHandler as positions into
 * keyList, and the handler either appends a digit or deletes the last one. A text watcher submits
 * as soon as the field holds six characters, and mode, set through setVerifyInfo, picks one of two
 * withdraw API calls. Both calls share the requesting flag and are tracked in compositeDisposable,
 * so they are disposed when the window detaches. A successful request dismisses the dialog and
 * then notifies the OnPasswordVerifiedListener, while a failed one clears the field for another
 * try.
 */
package com.prirelix.lemai.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.WithdrawApi;
import com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd.ChangePayPasswordWithPsdActivity;
import com.prirelix.lemai.ui.setting.accoutabout.changepaypasswordwithauth.ChangePayPasswordWithAuthActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.view.password.KeyboardAdapter;
import com.prirelix.lemai.view.password.PasswordEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayPasswordDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private GridView keyboardGrid;
    private PasswordEditText passwordEditText;
    private ImageView closeButton;
    private String phone;
    private String orderNo;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private int authType;
    private LoadingDialog loadingDialog;
    private boolean requesting;
    private OnPasswordVerifiedListener listener;
    private WithdrawApi paymentApi;
    /**
     * Copy of the field text after each key press; the handler still reads and edits the field
     * itself rather than this copy.
     */
    private String inputText = "";//已输入的密码
    /**
     * Request token supplied by setVerifyInfo and sent only by submitPayPassword, separate from
     * the session token read from preferences.
     */
    private String token;
    /**
     * Stays 0 unless setVerifyInfo sets it, so a dialog configured only through setAuthInfo goes
     * down the submitWithPhone path.
     */
    private int mode;//1 时调用 submitPayPassword，否则调用 submitWithPhone
    /**
     * Twelve key maps indexed by grid position, each holding its label under "num"; built in
     * setupKeyboard and read by keyHandler.
     */
    private List<Map<String, String>> keyList;
    /**
     * Expects key presses as messages with what 0 and the grid position boxed in obj; other what
     * values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler keyHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {//0-9、空格、退格
            if (msg.what == 0) {
                int index = (int) msg.obj;
                // Positions 0-8 and 10 carry a digit and append it, e.g. position 3 appends "4"
                // and position 10 appends "0"; position 9 is the blank key and does nothing.
                if (index < 11 && index != 9) {
                    inputText = passwordEditText.getText().append(keyList.get(index).get("num")).toString();
                    // Setting the text fires the watcher added in bindViews, which submits once
                    // this press makes six characters.
                    passwordEditText.setText(inputText);
                } else {
                    // Position 11 acts as backspace, removing the last character; on an empty
                    // field it does nothing.
                    if (index == 11) {
                        inputText = passwordEditText.getText().toString();
                        if (!TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(inputText) && !inputText.equals("")) {
                            //执行删除
                            inputText = passwordEditText.getText().delete(inputText.length() - 1, inputText.length()).toString();
                            passwordEditText.setText(inputText);
                        }
                    }
                }

            }
        }
    };

    public PayPasswordDialog(Context context) {
        // Everything is built in the constructor rather than in onCreate, so the setters work
        // right after construction; bindViews must run before setupKeyboard, which needs
        // keyboardGrid.
        super(context, R.style.SlideDialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_input_password);
        setWindowParams();
        bindViews();
        setupKeyboard();
        bindClicks();
    }

    private void setupKeyboard() {
        // 设置键盘数据
        int[] nums = new int[10];
        for (int i = 0; i < 10; i++) {
            if (i < 9) {
                nums[i] = i + 1;
            } else {
                nums[i] = 0;
            }
        }
        // 创建map集合保存要显示的数据
        keyList = new ArrayList<>();
        // Lays out a keypad order: positions 0-8 hold "1"-"9", 9 is blank, 10 holds "0" taken from
        // nums[9], and 11 is blank with the handler treating it as delete.
        for (int i = 0; i < 12; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 9) {
                map.put("num", String.valueOf(nums[i]));
            } else if (i == 9) {
                map.put("num", "");
            } else if (i == 10) {
                map.put("num", String.valueOf(nums[9]));
            } else {
                map.put("num", "");
            }
            keyList.add(map);
        }

        // The adapter receives keyHandler so taps can reach dispatchMessage along with their
        // positions.
        KeyboardAdapter keyboardAdapter = new KeyboardAdapter(
                context, keyList, keyHandler);
        keyboardGrid.setAdapter(keyboardAdapter);
    }

    private void bindClicks() {
        // This replaces the listener that bindViews put on closeButton; both paths only dismiss.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setWindowParams() {
        Window window = getWindow();
        assert window != null;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Pins the dialog to the bottom edge at full screen width.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void bindViews() {
        keyboardGrid = (GridView) findViewById(R.id.gv_keyboard);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        passwordEditText = (PasswordEditText) findViewById(R.id.gpv_pay_psd);
        TextView forgetText = (TextView) findViewById(R.id.tv_forget_psd);
        closeButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        // Disabled so the system keyboard never opens; the text changes only through the grid and
        // keyHandler.
        passwordEditText.setEnabled(false);
        paymentApi = new WithdrawApi();
        // Holds in-flight requests so onDetachedFromWindow can dispose them.
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        loadingDialog = new LoadingDialog(context);

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including deletions and clears, but submits only at
                // exactly six characters; the requesting flag stops a second submit while one is
                // pending.
                if (passwordEditText.getText().length() == 6) {
                    switch (mode) {
                        case 0:
                            submitWithPhone();
                            break;
                        case 1:
                            submitPayPassword();
                            break;
                        // Any mode other than 0 or 1 behaves like 0.
                        default:
                            submitWithPhone();
                            break;

                    }

                }
            }
        });
    }

    private void submitPayPassword() {
        // Blocks another request until onSuccess or onError resets the flag.
        if (requesting) {
            return;
        }

        requesting = true;
        loadingDialog.showLoading();

        // This local token is the session token from preferences; the field token from
        // setVerifyInfo is sent as a separate argument.
        String token = PrefsUtils.getToken(context);
        String uid = PrefsUtils.getUid(context);

        compositeDisposable.add(
                paymentApi.sendFavorNtHongbao(token, uid, orderNo, this.token, passwordEditText.getPassWord())
                        .subscribeWith(new ApiSubscriber<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                requesting = false;
                                loadingDialog.hideLoading();

                                // Dismisses before notifying, so the listener runs with the dialog
                                // already closed.
                                dismiss();

                                if (listener != null) {
                                    listener.onVerified();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                requesting = false;
                                // Clearing drops the text below six characters, so the watcher
                                // does not resubmit, and the user can type the password again.
                                passwordEditText.clearPassword();
                                loadingDialog.hideLoading();
                            }
                        })
        );
    }

    /**
     * Same flow as submitPayPassword, but it sends the phone, order number and authType from
     * setAuthInfo to requestMoneyOut.
     */
    private void submitWithPhone() {
        if (requesting) {
            return;
        }

        requesting = true;
        loadingDialog.showLoading();

        String token = PrefsUtils.getToken(context);
        String uid = PrefsUtils.getUid(context);

        compositeDisposable.add(
                paymentApi.requestMoneyOut(
                        token, uid, phone, orderNo,
                        passwordEditText.getPassWord(), authType)
                        .subscribeWith(new ApiSubscriber<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                requesting = false;
                                loadingDialog.hideLoading();

                                dismiss();

                                if (listener != null) {
                                    listener.onVerified();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                requesting = false;
                                passwordEditText.clearPassword();
                                loadingDialog.hideLoading();
                            }
                        })
        );
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() disposes pending requests so their callbacks no longer touch this dialog's
        // views, and the container stays usable if the dialog is shown again.
        compositeDisposable.clear();
    }

    public void setOnPasswordVerifiedListener(OnPasswordVerifiedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_forget_psd:
                // An empty or missing stored pay password leads to the password-based change
                // screen, and any stored value leads to the auth-based one.
                if (TextUtils.isEmpty(PrefsUtils.getPayPassword(context))) {
                    ChangePayPasswordWithPsdActivity.startNewTask(context);
                } else {
                    ChangePayPasswordWithAuthActivity.startPageWithFlags(context);
                }
                break;
        }
    }

    /**
     * Supplies what submitWithPhone sends and must be called before the sixth digit; setVerifyInfo
     * writes orderNo too, so whichever setter runs last wins.
     */
    public void setAuthInfo(int type, String order, String mobile) {
        authType = type;
        orderNo = order;
        phone = mobile;
    }

    /**
     * Supplies the order number and token for submitPayPassword and picks the submit path through
     * mode.
     */
    public void setVerifyInfo(String orderNo, String token, int mode) {
        this.orderNo = orderNo;
        this.token = token;
        this.mode = mode;
    }

    /**
     * Called only after a successful request, once the dialog has been dismissed.
     */
    public interface OnPasswordVerifiedListener {
        void onVerified();
    }
}
