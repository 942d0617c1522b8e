/*
 * Loads the URL from the "url" argument into an AgentWeb view and keeps the toolbar title in step
 * with the page title. The toolbar icon and the host activity's back key both go through goBack,
 * which walks WebView history before finishing the activity. Web file inputs are answered with an
 * image chooser. The chrome client stores the page's callback in one of two fields and starts the
 * chooser with request code 10000. onActivityResult then delivers the picked Uri(s) and clears the
 * field. AgentWeb's resume, pause and destroy are driven from the fragment's own lifecycle.
 */
package com.prirelix.lemai.ui.url;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 使用AgentWeb加载链接内容
 */

public class UrlFragment extends BaseMvpFragment<UrlContract.Presenter> implements UrlContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_share)
    TextView mTvShare;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.container_web_view)
    LinearLayout mWebViewContainer;

    /**
     * Stays null when the URL argument is empty, which is why every use checks it first.
     */
    private AgentWeb agentWeb;

    /**
     * Pending callback from the single-Uri chooser entry points; set before the chooser opens and
     * cleared once a value is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, answered with an array or null by
     * handleFileChooserResult.
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;

    public static UrlFragment newInstance(Bundle extras) {
        UrlFragment fragment = new UrlFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_url;
    }

    @Override
    protected void initView() {
        loadUrl();

        setupToolbar();

        presenter.onBackPressed();
    }

    private void loadUrl() {
        assert getArguments() != null;
        // The arguments are the activity's extras, so this key matches the one written by
        // UrlActivity.start.
        String url = getArguments().getString("url");

        // With no URL the container keeps its layout visibility and agentWeb stays null.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mWebViewContainer.setVisibility(View.VISIBLE);
        // The -1 layout params are MATCH_PARENT on both axes, so the web view fills the container.
        agentWeb = AgentWeb.with(this)                          //传入Fragment
                .setAgentWebParent(mWebViewContainer, new LinearLayout.LayoutParams(-1, -1))   //传入AgentWeb 的父控件
                .useDefaultIndicator(UiUtils.getColor(R.color.colorAccent))   // 使用默认进度条
                .setWebChromeClient(new UrlChromeClient())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebViewClient(new UrlWebViewClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)  //禁止打开其他应用
                .interceptUnkownUrl()       //拦截找不到相关页面的Url
                .createAgentWeb()           //创建AgentWeb
                .ready()                    //设置 WebSettings
                .go(url);

        Logger.logMessage("url:::" + url);
    }

    private void setupToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Example: after following two links canGoBack is true and back returns to the previous page;
     * on the first page, or with no page loaded, the activity finishes.
     */
    private void goBack() {
        if (agentWeb != null
                && agentWeb.getWebCreator().getWebView().canGoBack()) {
            agentWeb.getWebCreator().getWebView().goBack();
        } else {
            activity.finish();
        }
    }

    public void handleBackPressed() {
        goBack();
    }

    @Override
    public void onResume() {
        // AgentWeb resumes before super; a legacy callback still pending here gets null and is
        // dropped.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Super runs first, then the cache is cleared and AgentWeb torn down, only if a page was
        // ever loaded.
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.clearWebCache();
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * Opens a system chooser for openable images; the pick comes back to onActivityResult under
     * request code 10000.
     */
    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_images)), 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10000) {
            // A result that arrives with no pending callback is ignored.
            if (mUploadMessage == null && mUploadMessageAboveL == null)
                return;
            // A cancelled pick or a missing intent maps to null, which is still delivered so the
            // callback is released.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            // The array callback wins when both are set, and its own parser reads multi-selection;
            // the single callback only gets intent.getData().
            if (mUploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Builds the Uri array for onShowFileChooser's callback, delivers it and clears the field.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10000) {
            if (mUploadMessageAboveL == null)
                return;
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-selection comes back as ClipData, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip list: two clip items plus a data string
                // yield a one-element array holding the data string's Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            // Null is passed when the pick was cancelled or returned no intent.
            mUploadMessageAboveL.onReceiveValue(results);
            mUploadMessageAboveL = null;
        }
    }

    /**
     * Routes WebView events to the toolbar title and to the image chooser.
     */
    private class UrlChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            mTvTitle.setText(title);
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Only the single callback is stored; acceptType and capture are not used and the
            // chooser always asks for images.
            mUploadMessage = uploadMsg;
            openImageChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The page's FileChooserParams are ignored; the chooser always asks for images.
            mUploadMessageAboveL = filePathCallback;
            openImageChooser();
            // Returning true tells the WebView the chooser is handled here and the callback will
            // be answered later.
            return true;
        }

        /**
         * Same handling as the three-argument form, for the other legacy signatures.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            openImageChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            openImageChooser();
        }
    }

    /**
     * Cancels loads with certificate errors and sends a few app schemes out to external apps.
     */
    private class UrlWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书校验失败时停止加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Links with these schemes go to an external app via ACTION_VIEW, and returning
                // true keeps the WebView from loading them.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:")
                        || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If startActivity throws, for example when no app handles the scheme, returning
                // false lets the WebView try the URL itself.
                return false;
            }
            // All other URLs use the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
