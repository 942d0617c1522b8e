package com.prirelix.lemai.manager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.a.k;
import com.bumptech.glide.load.engine.b.g;
import com.bumptech.glide.load.engine.b.i;
import com.bumptech.glide.module.GlideModule;

public class GlideManager implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        i calculator = new i.a(context).a();
        int defaultMemoryCacheSize = calculator.a();
        int defaultBitmapPoolSize = calculator.b();
        // Both sizes are 1.2 times the calculator's values, truncated to int. For example,
        // 10,000,000 becomes 12,000,000.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);
        builder.a(new g(customMemoryCacheSize));
        builder.a(new k(customBitmapPoolSize));
        // ARGB_8888 uses 4 bytes per pixel.
        builder.a(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
