/*
 * Banner image loader that loads each path into its ImageView with Glide, with a placeholder,
 * center crop and no memory caching. Relative paths are resolved against a fixed base URL.
 */
package com.prirelix.lemai.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prirelix.lemai.utils.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {
            //Glide 加载图片简单用法
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            if (imageView == null) {
                return;
            }
            //设置显示配置
            RequestOptions options = new RequestOptions()
                    .placeholder(ImageLoader2.getPlaceholder(context))
                    .skipMemoryCache(true)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // path must be a String; any other type, or null, throws here and is only printed by
            // the catch, so the view gets no image. A path without an http prefix, such as
            // "a/b.jpg", gets the base URL put in front of it.
            String url = (String) path;
            if (!url.startsWith("https") && !url.startsWith("http")) {
                url = "https://image-bucket.example/" + url;
            }
            //设置加载
            Glide.with(context).load(url).apply(options).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
