/*
 * Keeps one eagerly created instance that holds the share title, text and Platform, plus login and
 * user fields, in memory, and passes the version, voice and help settings through to PrefsUtils
 * with the application context from UiUtils. Those pass-through methods need UiUtils.init to have
 * run first. The fields are plain and unsynchronized, and all callers share them through
 * getInstance.
 */
package com.prirelix.lemai.utils;

import cn.sharesdk.framework.Platform;

public class SettingsManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final SettingsManager instance = new SettingsManager();

    private String shareTitle;
    private String shareText ;
    private Platform sharePlatform;

    public long lastLoginTime = 0;

    public String userState ="0";
    public String userAvatar ;

    private SettingsManager(){
    }

    public static SettingsManager getInstance(){
        return instance;
    }

    public void setSharePlatform(Platform platform) {
        this.sharePlatform = platform;
    }

    public String getShareTitle(){
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public Platform getSharePlatform(){
        return sharePlatform;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }
    public String getShareText(){
        return shareText;
    }
    /**
     * Returns the value PrefsUtils.getToken reads, not anything taken from the package.
     */
    public String getVersionName(){
       return PrefsUtils.getToken(UiUtils.getContext());
    }

    /**
     * 获取渠道号
     */
    public String getChannel() {
        // Returns the value PrefsUtils.getUid reads.
        return  PrefsUtils.getUid(UiUtils.getContext());
    }

    /**
     * 保存最新的版本号
     */
    public void setVersionCode(int versionCode){
        PrefsUtils.putInt(UiUtils.getContext(),"versionCode",versionCode,true);
    }

    public int getVersionCode(){
        return  PrefsUtils.getInt(UiUtils.getContext(),"versionCode",true);
    }

    /**
     * 开启语音
     */
    public void setOpenVoice(boolean isOpen){
        PrefsUtils.putBoolean(UiUtils.getContext(),"open_voice",isOpen,true);
    }
    public boolean isOpenVoice(){
        // Yields false until setOpenVoice has stored a value.
        return  PrefsUtils.getBoolean(UiUtils.getContext(),"open_voice",false,true);
    }

    /**
     * 是否点击帮助
     */
    public void setClickHelp(boolean isClickHelp){
        // Passes false as the final flag, as isClickHelp does, so the put and the get for this key
        // use the same flag.
        PrefsUtils.putBoolean(UiUtils.getContext(),"click_help",isClickHelp,false);
    }
    public boolean isClickHelp(){
        return  PrefsUtils.getBoolean(UiUtils.getContext(),"click_help",false,false);
    }
}
