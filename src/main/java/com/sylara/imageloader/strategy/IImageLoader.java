/*
 * Defines the loader contract that concrete back ends, such as the Glide-based one, implement:
 * view-bound loads driven by ImageLoaderOptions, background Bitmap downloads reporting to a
 * listener, and lifecycle and cache controls.
 */
package com.sylara.imageloader.strategy;

import android.content.Context;

import com.sylara.imageloader.ImageLoaderOptions;
import com.sylara.imageloader.listener.IImageLoaderListener;

public interface IImageLoader {
    void init(Context context);

    /**
     * 加载图片
     */
    void loadImage(ImageLoaderOptions options);

	/**
     * 加载压缩图
     */
    void loadThumbnail(ImageLoaderOptions builder);
	
    /**
     * 加载GIF
     */
    void loadGifImage(ImageLoaderOptions options);

    /**
     * 加载GIF 缩略图
     */
    void loadGifThumbnail(ImageLoaderOptions options);

    /**
     * 加载后台图片
     */
    void downloadImage(Context context, String url, IImageLoaderListener imageListener);

    /**
     * 加载后台图片
     */
    void downloadImage(ImageLoaderOptions options);


    /**
     * A plain load into the options' view without the size and scaling settings that the load
     * methods apply.
     */
    void showImage(ImageLoaderOptions options);

    void pause(ImageLoaderOptions options);

    void resume(ImageLoaderOptions options);

    void destroy();

    void cleanMemory(ImageLoaderOptions options);
}
