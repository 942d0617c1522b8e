/*
 * Builds one share request. Each setter stores a value under a fixed key in a single map. show
 * then initialises the Share SDK, looks up the platform named in that map, applies the SSO flag
 * and the listener, and passes the whole map to share. Setters and setCallback must run before
 * show, because show reads the platform name, the flag and the listener when it runs.
 */
package com.prirelix.lemai.ui.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 一键分享：收集分享内容，show 时交给指定平台（setPlatform）分享，结果回调给 setCallback 的监听。
 */
public class OnekeyShare {

    /**
     * Keys are fixed strings, so setting one twice keeps the last value.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;
    /**
     * False unless disableSSOWhenAuthorize is called. show passes it to SSOSetting.
     */
    private boolean disableSSO;

    /** 授权时不使用客户端 SSO */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    /** 纯文本分享的内容 */
    public void setPlainText(String text) {
        // Writes the same "text" key as setText, so whichever runs last wins.
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setDescription(String description) {
        params.put("description", description);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteTitle(String siteTitle) {
        params.put("siteTitle", siteTitle);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    /** 不显示分享界面，直接分享 */
    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform((String) params.get("platform"));
        platform.SSOSetting(disableSSO);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
