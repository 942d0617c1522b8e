/*
 * Loads images into ImageViews through Glide from URLs, local files or resource ids. Each URL
 * entry point first turns a relative path into an absolute one under a fixed image host. It then
 * skips the load if the Context is an Activity that is finishing, and builds RequestOptions with a
 * placeholder, scaling and DiskCacheStrategy.DATA, which caches the fetched source data rather
 * than transformed results. Any exception, such as the NullPointerException from a null url, is
 * caught and printed, so the call returns without loading.
 */
package com.prirelix.lemai.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.prirelix.lemai.R;
import com.prirelix.lemai.view.tint.TintUtils;

import java.io.File;

/**
 * 图片加载类，使用Glide对图片进行加载
 */
public class ImageLoader2 {

    /*加载图片*/
    public static void loadImage(Context context, ImageView imageView, String url){
        try {
            // startsWith("http") already covers "https", so any string beginning with http is kept
            // as it is. For example, "a/b.jpg" gets the host prefix.
            if (!url.startsWith("https")&&!url.startsWith("http")){
                url="https://images.example/"+url;
            }
            // Returning early avoids starting a request for a screen that is closing; any other
            // Context type always proceeds.
            if(context instanceof Activity&&((Activity) context).isFinishing()){
                return;
            }
            RequestOptions options=new RequestOptions()
                    .placeholder(getPlaceholder(context))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // thumbnail(0.3f) first shows a copy at 30 percent of the target size, which is
            // replaced once the full image is ready.
            Glide.with(context).load(url).thumbnail(0.3f).apply(options)
            .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAvatar(Context context, ImageView imageView, String url){
        try {
            if (!url.startsWith("https")&&!url.startsWith("http")){
                url="https://images.example/"+url;
            }
            if(context instanceof Activity&&((Activity) context).isFinishing()){
                return;
            }
            // Avatars use the avatar icon both while loading and on error, and they have no
            // thumbnail pass.
            RequestOptions options=new RequestOptions()
                    .placeholder(R.mipmap.icon_avatar)
                    .error(R.mipmap.icon_avatar)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context).load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageWithListener(Context context, ImageView imageView, String url, RequestListener listener){
        try {
            if (!url.startsWith("https")&&!url.startsWith("http")){
                url="https://images.example/"+url;
            }
            if(context instanceof Activity&&((Activity) context).isFinishing()){
                return;
            }
            RequestOptions options=new RequestOptions()
                    .placeholder(R.mipmap.icon_avatar)
                    .error(R.mipmap.icon_avatar)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // The listener is told of success or failure before Glide sets the image, and its
            // return value decides whether Glide still sets it.
            Glide.with(context).load(url)
                    .listener(listener)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tints the placeholder icon with place_holder_color. The image, file, thumbnail and resource
     * loaders all use it as their placeholder.
     */
    public static Drawable getPlaceholder(Context context){
        return TintUtils.tint(ActivityCompat.getDrawable(context, R.mipmap.icon_placeholder), UiUtils.getColor(R.color.place_holder_color));
    }

    /**
     * Loads a local File, so no host prefix is added; otherwise it matches loadImage.
     */
    public static void loadImageFile(Context context, ImageView imageView, File file){
        try {
            if(context instanceof Activity&&((Activity) context).isFinishing()){
                return;
            }
            RequestOptions options=new RequestOptions()
                    .placeholder(getPlaceholder(context))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context).load(file).thumbnail(0.3f).apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageWithThumbnail(Context context, ImageView imageView, String url){
        try {
            if (!url.startsWith("https")&&!url.startsWith("http")){
                url="https://images.example/"+url;
            }
            if(context instanceof Activity&&((Activity) context).isFinishing()){
                return;
            }
            RequestOptions options=new RequestOptions()
                    .placeholder(getPlaceholder(context))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context).load(url).apply(options).thumbnail(0.3f)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceImage(Context context, ImageView imageView, int id){
        try {
            if(context instanceof Activity&&((Activity) context).isFinishing()){
                return;
            }
            // Resource images use fitCenter, which keeps the whole image visible instead of
            // cropping it, and they also show the tinted placeholder on error.
            RequestOptions options=new RequestOptions()
                    .placeholder(getPlaceholder(context))
                    .error(getPlaceholder(context))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // Boxing the id to Integer makes Glide treat it as a resource id.
            Glide.with(context).load(Integer.valueOf(id))
                    .apply(options)
                    .thumbnail(0.3f)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
