/*
 * Starts third-party shares. shareWebpage and shareTextWithOneKey configure a OnekeyShare for one
 * given platform and show it, reporting results to the listener; each sets silent mode and a
 * single platform before show. shareMiniProgram builds a WeChat mini-program message with a
 * thumbnail and sends it through the WeChat SDK.
 */
package com.prirelix.lemai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.ShareEntry;
import com.prirelix.lemai.ui.onekeyshare.OnekeyShare;
import com.prirelix.lemai.view.imageview.ImageDrawable;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/* 第三方分享的工具类 */
public class ShareUtils {

    /**
     * 分享链接
     */
    public static void shareWebpage(Context context, String platform, ShareEntry entry,
                                    PlatformActionListener listener) {
        String url = entry.getUrl();
        // The entry's content fills both text and description, and its title fills title, comment
        // and site title.
        String title2 = entry.getContent();
        String imageUrl = entry.getImageUrl();
        String title = entry.getTitle();
        OnekeyShare oneKeyShare = new OnekeyShare();
        oneKeyShare.disableSSOWhenAuthorize();
        oneKeyShare.setUrl(url);
        oneKeyShare.setTitle(title);
        oneKeyShare.setText(title2);
        oneKeyShare.setComment(title);
        oneKeyShare.setImageUrl(imageUrl);
        oneKeyShare.setDescription(title2);
        oneKeyShare.setSite(UiUtils.getString(R.string.app_name));
        oneKeyShare.setSiteTitle(title);
        oneKeyShare.setSilent(true);
        oneKeyShare.setPlatform(platform);
        oneKeyShare.setCallback(listener);
        // show launches the share with the fields set above, so every setter must run before it.
        oneKeyShare.show(context);
    }


    /**
     * 分享文本
     */
    public static void shareTextWithOneKey(Context context, String platform, String text,
                                           PlatformActionListener listener) {
        OnekeyShare oneKeyShare = new OnekeyShare();
        oneKeyShare.disableSSOWhenAuthorize();
        oneKeyShare.setPlainText(text);
        oneKeyShare.setSilent(true);
        oneKeyShare.setPlatform(platform);
        oneKeyShare.setCallback(listener);
        oneKeyShare.show(context);
    }

    /**
     * 微信小程序
     */
    public static void shareMiniProgram(String path, String title, Drawable drawable) {
        // An empty or null path returns before any WeChat object is created.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(UiUtils.getContext(), "YOUR_WECHAT_APP_ID");

        // 初始化一个WXMiniProgramObject，填写xcx原始Id
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        /* 兼容低版本的网页链接 */
        miniProgramObj.webpageUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.prirelix.lemai";
        /* 正式版:0，测试版:1，体验版:2 */
        miniProgramObj.miniprogramType = 0;
        /* 小程序原始id */
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        /* 小程序页面路径 */
        miniProgramObj.path = path;

        /* 用WXMiniProgramObject对象初始化一个WXMediaMessage对象 */
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        /* 小程序消息title */
        msg.title = title;

        Bitmap bmp = null;
        // An ImageDrawable is converted with its own helper, any other non-null drawable is cast
        // to BitmapDrawable, and a null drawable falls back to the share icon resource.
        if (drawable != null) {
            if (drawable instanceof ImageDrawable) {
                bmp = ImageDrawable.toBitmap(drawable);
            } else {
                bmp = ((BitmapDrawable) drawable).getBitmap();
            }
        } else {
            bmp = BitmapFactory.decodeResource(UiUtils.getContext().getResources(), R.mipmap.icon_share_project);
        }

        /* 小程序消息封面图片，小于128k */
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 226, 200, true);
        msg.thumbData = BitmapUtils.bitmapToPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with "webpage" plus the current time in milliseconds, so requests sent
        // in different milliseconds get distinct transaction ids.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        /* WXSceneSession是分享到好友会话，WXSceneTimeline是分享到朋友圈，WXSceneFavorite是分享到微信收藏 */
        req.scene = 0;
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // A null type yields the bare millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
