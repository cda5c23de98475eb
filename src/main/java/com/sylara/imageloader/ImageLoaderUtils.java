/*
 * Eager singleton built when the class initializes; its constructor picks the loader once, trying
 * Glide first and then Fresco if Glide's constructor throws ClassNotFoundException.
 */
package com.sylara.imageloader;

import com.sylara.imageloader.strategy.FrescoImageLoader;
import com.sylara.imageloader.strategy.GlideImageLoader;
import com.sylara.imageloader.strategy.IImageLoader;

/** The shared loader: Glide's, or Fresco's where Glide is absent (each loader's constructor checks). */
public class ImageLoaderUtils {
    private static final ImageLoaderUtils INSTANCE = new ImageLoaderUtils();

    private IImageLoader imageLoader;

    private ImageLoaderUtils() {
        try {
            imageLoader = new GlideImageLoader();
        } catch (ClassNotFoundException e) {
            try {
                imageLoader = new FrescoImageLoader();
            } catch (ClassNotFoundException ignored) {
            }
        }
    }

    public static ImageLoaderUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when both constructors threw ClassNotFoundException, so callers must check.
     */
    public IImageLoader getImageLoader() {
        return imageLoader;
    }
}
