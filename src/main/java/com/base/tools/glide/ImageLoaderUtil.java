package com.base.tools.glide;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * 图片加载工具类（Glide）
 */
public class ImageLoaderUtil {

    /**
     * 加载网络图片
     */
    public static void loadNetImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载网络图片，随 Fragment 生命周期
     */
    public static void loadNetImage(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }

    /**
     * 加载本地图片，skipCache 为 true 时不使用缓存（同一路径的文件可能已被替换）
     */
    public static void loadLocalImage(Context context, String path, boolean skipCache, ImageView imageView) {
        Glide.with(context).load(new File(path))
                .skipMemoryCache(skipCache)
                .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }
}
