/*
 * Maps any Throwable from a network call to a NetException that carries an int code and a Chinese
 * user-facing message. The checks run in a fixed order (connectivity, HttpException, ApiException,
 * parse errors, connection, TLS, timeouts, casts, nulls, then a catch-all), and the first match
 * returns at once. Every branch keeps the original throwable as the cause.
 */
package com.prirelix.lemai.network.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.prirelix.lemai.utils.NetworkUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorConverter {

    public static NetException toNetException(Throwable throwable) {
        // Checked before the throwable's type, so with no network every error, even an
        // HttpException or an ApiException, becomes code 1000.
        if (!NetworkUtils.isNetworkAvailable(UiUtils.getContext())) {
            //no network
            NetException exception = new NetException(throwable, 1000);
            exception.setMessage("暂无网络连接,请检查网络设置");
            return exception;
        }

        // http error
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // 1003 is only provisional, because setCode below replaces it with the HTTP status, so
            // a 404 ends with code 404.
            NetException exception = new NetException(throwable, 1003);
            // Any status not listed, such as 400, takes the HttpException's own message as its
            // text.
            switch (httpException.code()) {
                case 401:
                    exception.setMessage("未授权的请求");
                    break;
                case 403:
                    exception.setMessage("禁止访问");
                    break;
                case 404:
                    exception.setMessage("服务器地址未找到");
                    break;
                case 408:
                    exception.setMessage("请求超时");
                    break;
                case 504:
                    exception.setMessage("网关响应超时");
                    break;
                case 500:
                    exception.setMessage("服务器出错");
                    break;
                case 502:
                    exception.setMessage("无效的请求");
                    break;
                case 503:
                    exception.setMessage("服务器不可用");
                    break;
                case 417:
                    exception.setMessage("接口处理失败");
                    break;
                case 302:
                    exception.setMessage("网络错误");
                    break;
                default:
                    exception.setMessage(throwable.getMessage());
                    break;
            }
            exception.setCode(httpException.code());
            return exception;
        }
        else if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            // The ApiException's code is passed through unchanged, so any int it carries,
            // including one in the local 1000 series, reaches the caller.
            NetException exception = new NetException(e,e.getCode());
            exception.setMessage(e.getMessage());
            return exception;
        }
        //解析数据失败
        else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            NetException exception = new NetException(throwable,1001);
            exception.setMessage("解析错误");
            return exception;
        }
        // network access error
        else if (throwable instanceof ConnectException) {
            NetException exception = new NetException(throwable,1002);
            exception.setMessage("连接失败");
            return exception;
        }
        else if (throwable instanceof SSLHandshakeException) {
            NetException exception = new NetException(throwable,1005);
            exception.setMessage("证书验证失败");
            return exception;
        }
        else if (throwable instanceof CertPathValidatorException){
            NetException exception = new NetException(throwable,1007);
            exception.setMessage("证书路径没找到");
            return exception;
        }
        else if (throwable instanceof ConnectTimeoutException) {
            NetException exception = new NetException(throwable,1006);
            exception.setMessage("连接超时");
            return exception;
        }
        else if (throwable instanceof SocketTimeoutException) {
            // Shares code 1006 and its text with the ConnectTimeoutException branch above.
            NetException exception = new NetException(throwable,1006);
            exception.setMessage("连接超时");
            return exception;
        }
        else if(throwable instanceof ClassCastException){
            NetException exception = new NetException(throwable,1008);
            exception.setMessage("类型转换出错");
            return exception;
        }
        else if (throwable instanceof NullPointerException) {
            // -100 is the only negative code this method chooses itself; an ApiException code,
            // however, may be anything.
            NetException exception = new NetException(throwable,-100);
            exception.setMessage("数据有空");
            return exception;
        }
        else {
            NetException exception = new NetException(throwable,1009);
            // getLocalizedMessage can be null, so the message is null for an exception built
            // without one.
            exception.setMessage(throwable.getLocalizedMessage());
            return exception;
        }
    }
}
