/*
 * Offers sharing to WeChat chat or Moments from a bottom sheet, in one of two modes. showWithText
 * stores plain text and a ShareActionListener, and showWithEntry stores a ShareEntry that has a
 * URL. Neither method calls show(), and each dismisses instead when its input is empty. A tap on
 * either platform view hands the stored content to ShareUtils, as text or as a webpage depending
 * on useText, and then dismisses.
 */
package com.prirelix.lemai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.ShareEntry;
import com.prirelix.lemai.utils.ShareUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private ShareEntry shareEntry;
    /**
     * Chooses between shareText and shareEntry in onClick; whichever configuring call ran last
     * decides the mode.
     */
    private boolean useText = false;
    private String shareText;
    private ShareActionListener listener;

    public ShareDialog(Context context) {
        super(context, R.style.BottomDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_sdk);
        setWindowParams();
        bindViews();
    }

    private void bindViews() {
        LinearLayout wechatBtn = (LinearLayout) findViewById(R.id.ll_wechat);
        LinearLayout momentBtn = (LinearLayout) findViewById(R.id.ll_wechat_moment);
        wechatBtn.setOnClickListener(this);
        momentBtn.setOnClickListener(this);
    }

    private void setWindowParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private void applyText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty text only dismisses and leaves the stored mode and content as they were.
            dismiss();
        } else {
            shareText = text;
            useText = true;
        }
    }

    public void showWithText(String text, ShareActionListener listener) {
        applyText(text);
        // The listener is stored even when the text was empty.
        this.listener = listener;
    }

    public void showWithEntry(ShareEntry entry) {
        // An entry without a URL is refused the same way as empty text.
        if (entry == null || TextUtils.isEmpty(entry.getUrl())) {
            dismiss();
        } else {
            this.useText = false;
            this.shareEntry = entry;
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null only if the click comes from a view other than the two bound in bindViews.
        String platform = null;

        switch (v.getId()) {
            case R.id.ll_wechat:
                platform = Wechat.NAME;
                break;
            case R.id.ll_wechat_moment:
                platform = WechatMoments.NAME;
                break;
        }

        if (useText) {
            ShareUtils.shareTextWithOneKey(UiUtils.getContext(), platform, shareText, listener);
        } else {
            // Webpage mode passes whatever listener showWithText last stored, which is null if
            // that method was never called.
            ShareUtils.shareWebpage(UiUtils.getContext(), platform, shareEntry, listener);
        }

        // Dismisses right after starting the share, whichever platform was picked.
        dismiss();
    }

    /**
     * Every callback is empty, so a subclass can override just the results it needs.
     */
    public static class ShareActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    }
}
