/*
 * Stores user and location values in SharedPreferences. Each named getter and setter passes a
 * fixed key to the generic put and get methods with isCommon true, so all of them use the "common"
 * file. With isCommon false, the file is named after the stored account, which is read from the
 * common file; when no account is stored, every put is dropped and every get returns its default.
 * Keys are case-sensitive, so PROVINCE and ShopId must be read back with that exact casing. Writes
 * use apply, which updates memory at once and saves to disk in the background.
 */
package com.prirelix.lemai.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import okio.ByteString;

/*
本地缓存工具
 */
public final class PrefsUtils {

    /* 设置账号 */
    public static void setAccount(Context context, String account) {
        putString(context, "account", account, true);
    }

    /* 获取账号 */
    public static String getAccount(Context context) {
        return getString(context, "account", true);
    }

    /* 设置token */
    public static void setToken(Context context, String token) {
        putString(context, "token", token, true);
    }

    /* 获取token */
    public static String getToken(Context context) {
        return getString(context, "token", true);
    }


    /* 获取uid */
    public static String getUid(Context context) {
        return getString(context, "uid", true);
    }

    /* 设置uid */
    public static void setUid(Context context, String uid) {
        putString(context,"uid", uid,true);
    }

    /* 设置昵称 */
    public static void setNickName(Context context, String nickName) {
        putString(context, "nick_name", nickName, true);
    }

    /* 获取昵称 */
    public static String getNickName(Context context) {
        return getString(context, "nick_name", true);
    }


    /**
     * 设置支付密码（只存摘要）
     */
    public static void setPayPassword(Context context, String payPassword) {
        // Only the digest is kept, so getPayPassword returns the lowercase hex SHA-256 of the
        // password, or an empty value when none is set, never the password itself.
        putString(context, "pay_password", digest(payPassword), true);
    }

    public static String getPayPassword(Context context) {
        return getString(context, "pay_password", true);
    }


    public static void setLoginPassword(Context context, String loginPassword) {
        putString(context, "login_password", digest(loginPassword), true);
    }

    /* 密码只存SHA-256摘要；空密码仍存为空，读取处只凭是否为空判断有没有设置 */
    private static String digest(String password) {
        // A non-empty password becomes a 64-character hex string, while null and "" pass through
        // unchanged.
        return TextUtils.isEmpty(password) ? password : ByteString.encodeUtf8(password).sha256().hex();
    }


    /*设置头像*/
    public static void setAvatar(Context context,String avatar){
        putString(context,"avatar",avatar,true);
    }

    /**
     * 获取头像信息
     */
    public static String getAvatar(Context context) {
        return getString(context, "avatar", true);
    }

    /**
     * 设置所在城市
     */
    public static void setCity(Context context, String city) {
        putString(context, "city", city, true);
    }

    /**
     * 获取所在城市
     */
    public static String getCity(Context context) {
        return getString(context, "city", true);
    }

    /**
     * 设置所在省份
     */
    public static void setProvince(Context cxt,String province){
        putString(cxt,"PROVINCE",province,true);
    }

    /**
     * 设置经纬度
     */
    public static void setLatitude(Context cxt,String latitude){
        putString(cxt,"latitude",latitude,true);
    }

    public static String getLatitude(Context cxt){
        return getString(cxt,"latitude",true);
    }

    public static void setLongitude(Context cxt,String longitude){
        putString(cxt,"longitude",longitude,true);
    }

    public static String getLongitude(Context cxt){
        return getString(cxt,"longitude",true);
    }

    /**
     * 获取定位ID
     */
    public static String getLocationId(Context cxt){
        return getString(cxt,"location_id",true);
    }

    /**
     * 设置ShopId
     */
    public static void setShopId(Context cxt,String shopId){
        putString(cxt,"ShopId",shopId,true);
    }


    /* 清除用户信息 */
    public static void clearUserInfo(Context context) {
        // Removes login data from the common file only; city, province, latitude, longitude,
        // location id and shop id stay.
        SharedPreferences preferences = getCommonPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("account");
        editor.remove("token");
        editor.remove("uid");
        editor.remove("avatar");
        editor.remove("nick_name");
        editor.remove("pay_password");
        editor.remove("login_password");
        editor.remove("real_name");
        editor.apply();
    }

    /* 判断用户是否已登录 */
    public static boolean isLogin(Context context) {
        // getString returns "" for a missing key, so this is false after clearUserInfo or before
        // any token is set. Setting a null token removes the key, which also gives false.
        return !getToken(context).equals("");
    }


    /**
     * An empty or null key throws NullPointerException. A null preferences object, which happens
     * only for per-account files with no account stored, turns the write into a no-op. Passing a
     * null value removes the key.
     */
    public static void putString(Context context, String key, String value, boolean isCommon) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key不能为空");
        } else {
            SharedPreferences preferences = getPreferences(context, isCommon);
            if (preferences != null) {
                preferences.edit().putString(key, value).apply();
            }
        }
    }

    public static void putBoolean(Context context, String key, boolean value, boolean isCommon) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key不能为空");
        } else {
            SharedPreferences preferences = getPreferences(context, isCommon);
            if (preferences != null) {
                preferences.edit().putBoolean(key, value).apply();
            }
        }
    }

    public static void putInt(Context context, String key, int value, boolean isCommon) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key不能为空");
        } else {
            SharedPreferences preferences = getPreferences(context, isCommon);
            if (preferences != null) {
                preferences.edit().putInt(key, value).apply();
            }
        }
    }

    /**
     * Returns "" both for a missing key and when no per-account file exists, so callers cannot
     * tell an empty stored value from an absent one.
     */
    public static String getString(Context context, String key, boolean isCommon) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key不能为空");
        } else {
            SharedPreferences preferences = getPreferences(context, isCommon);
            if (preferences != null) {
                return preferences.getString(key, "");
            }
            return "";
        }
    }

    /**
     * Unlike the other getters, this overload does not check the key, and it returns the caller's
     * default when no per-account file exists.
     */
    public static String getString(Context context, String key, String defaultValue, boolean isCommon) {
        SharedPreferences preferences = getPreferences(context, isCommon);
        if (preferences != null) {
            return preferences.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static Boolean getBoolean(Context context, String key, boolean defaultValue, boolean isCommon) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key不能为空");
        } else {
            SharedPreferences preferences = getPreferences(context, isCommon);
            if (preferences != null) {
                return preferences.getBoolean(key, defaultValue);
            }
            return defaultValue;
        }
    }

    public static int getInt(Context context, String key, boolean isCommon) {
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key不能为空");
        } else {
            SharedPreferences preferences = getPreferences(context, isCommon);
            if (preferences != null) {
                // -9999999 is returned when the key is absent or there is no per-account file, so
                // callers compare against it to detect a missing value.
                return preferences.getInt(key, -9999999);
            }
            return -9999999;
        }
    }

    /**
     * Both branches need a Context; a null one throws before any file is opened.
     */
    private static SharedPreferences getPreferences(Context context, boolean isCommon) {
        if (context != null) {
            return isCommon ? getCommonPreferences(context) : getUserPreferences(context);
        } else {
            throw new NullPointerException("context不能为空");
        }
    }


    private static SharedPreferences getCommonPreferences(Context context) {
        return context.getSharedPreferences("common", Context.MODE_PRIVATE);
    }

    /**
     * Each account gets its own file named by the account string. getAccount reads the common
     * file, so this never recurses.
     */
    private static SharedPreferences getUserPreferences(Context context) {
        String key = getAccount(context);
        return !"".equals(key) ? context.getSharedPreferences(key, Context.MODE_PRIVATE) : null;
    }

}
