/*
 * Reports whether the device has an active network by reading it from ConnectivityManager.
 */
package com.prirelix.lemai.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public final class NetworkUtils {

    private static ConnectivityManager getConnectivityManager(Context context){
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context){
        ConnectivityManager connectivityManager=getConnectivityManager(context);
        // A missing ConnectivityManager yields null, which isNetworkAvailable treats as not
        // connected.
        return connectivityManager==null?null:connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 判断是否连接网络
     * @param context 上下文
     * @return true 已连接 false 未连接
     */
    public static boolean isNetworkAvailable(Context context){
        // A null context is rejected with an exception rather than read as offline.
        if (context==null){
            throw new NullPointerException("context不能为空");
        }else {
            NetworkInfo networkInfo=getActiveNetworkInfo(context);
            // isConnectedOrConnecting also counts a network that is still connecting as available.
            return networkInfo!=null&&networkInfo.isConnectedOrConnecting();
        }
    }



}
