package com.yy.mobile.image;

import android.util.DisplayMetrics;

import com.yy.mobile.config.BasicConfig;

/**
 * Target size for decoding and caching an image; the default is the screen size.
 */
public class ImageConfig {

    private static ImageConfig defaultConfig;

    private final ImageSize size;

    public ImageConfig(int width, int height) {
        size = new ImageSize(width, height);
    }

    /**
     * The size the precision names; a decode with this config keeps the image's own alpha
     * handling, the only transparency there is.
     */
    public ImageConfig(ImagePrecision precision, ImageTransparency transparency) {
        this(precision.getWidth(), precision.getHeight());
    }

    public ImageSize getSize() {
        return size;
    }

    public ImageSize getImageSize() {
        return size;
    }

    public static synchronized ImageConfig getDefault() {
        if (defaultConfig == null) {
            DisplayMetrics dm = BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics();
            defaultConfig = new ImageConfig(dm.widthPixels, dm.heightPixels);
        }
        return defaultConfig;
    }

    public static ImageConfig defaultConfig() {
        return getDefault();
    }

    public static ImageConfig getDefaultConfig() {
        return getDefault();
    }

    public static ImageConfig defaultImageConfig() {
        return getDefault();
    }

    /** Full-size images such as backgrounds: the screen size, as {@link #getDefault()}. */
    public static ImageConfig fullImageConfig() {
        return getDefault();
    }

    /** Small images such as icons: the thumbnail size. */
    public static ImageConfig smallImageConfig() {
        return thumbnailConfig();
    }

    /** Grid thumbnails: a third of the screen width, square. */
    public static ImageConfig thumbnailConfig() {
        int side = Math.max(1, getDefault().getSize().getWidth() / 3);
        return new ImageConfig(side, side);
    }

    /** Portraits (avatars): 100dp square. */
    public static ImageConfig portraitConfig() {
        int side = Math.max(1, (int) (100 * BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().density));
        return new ImageConfig(side, side);
    }

    /**
     * Named decode sizes: DEFAULT and NORMAL are the screen size (as {@link #getDefault()}), MEDIUM
     * half of it; FULL has no size limit (width and height 0), so the image keeps its own size.
     */
    public enum ImagePrecision {
        DEFAULT(1f),
        MEDIUM(0.5f),
        NORMAL(1f),
        FULL(0f);

        private final float scale;

        ImagePrecision(float scale) {
            this.scale = scale;
        }

        public int getWidth() {
            return (int) (getDefault().getSize().getWidth() * scale);
        }

        public int getHeight() {
            return (int) (getDefault().getSize().getHeight() * scale);
        }
    }

    /** How transparency is treated when decoding: DEFAULT keeps what the image holds. */
    public enum ImageTransparency {
        DEFAULT
    }

    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
