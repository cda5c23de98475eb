/*
 * Shows one image, whose URL comes from the fragment's "url" argument, inside a zoomable
 * PhotoView. Taps and long presses on the photo are forwarded to an optional OnImageClickListener.
 * onCreate reads the URL, and onCreateView then picks a loading path. A value that is not a URL
 * loads with the default background. An animated URL loads as a square image, and any other URL
 * goes through displayImageLegacy with the default ImageConfig.
 */
package com.yy.mobile.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.richtext.media.MediaFilter;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.photoView.PhotoView;
import com.yy.mobile.ui.widget.photoView.PhotoViewAttacher;
import com.yy.union.builtin.R;

public class GalleryImageDetailFragment extends BaseLinkFragment {

    public PhotoView photoView;
    public String imageUrl;

    public PhotoViewAttacher photoViewAttacher;

    public ImageConfig imageConfig;

    public OnImageClickListener imageClickListener;

    /**
     * Like newInstanceWithUrl, this stores only the URL under the "url" key that onCreate reads
     * back.
     */
    public static GalleryImageDetailFragment newInstance(String imageUrl, final int position) {
        final GalleryImageDetailFragment f = new GalleryImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    public static GalleryImageDetailFragment newInstanceWithUrl(String imageUrl) {
        final GalleryImageDetailFragment f = new GalleryImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments imageUrl stays null, and onCreateView then hands null to
        // MediaFilter.isUrl.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.image_detail_fragment, container, false);
        photoView = (PhotoView) mainView.findViewById(R.id.photo_container);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The listener is optional and is read when the gesture happens, not when the view
                // is built. A listener set after onCreateView therefore still receives events.
                if (getImageClickListener(GalleryImageDetailFragment.this) != null) {
                    getImageClickListener(GalleryImageDetailFragment.this).onImageTap();
                }
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getImageClickListener(GalleryImageDetailFragment.this) != null) {
                    getImageClickListener(GalleryImageDetailFragment.this).onImageLongPress();
                }
                // Returning false leaves the long click unconsumed for other handlers.
                return false;
            }
        });

        // When the value is not a URL, showDefaultImage still passes it to ImageLoader.loadSquare
        // with the default background drawable. That is the same call loadGifImage makes.
        if (!MediaFilter.isUrl(imageUrl)) {
            showDefaultImage();
        } else {
            if (ImageLoader.isAnimatedUrl(imageUrl)) {
                loadGifImage();
            } else {
                loadImageWithConfig();
            }
        }
        return mainView;
    }

    public void loadGifImage() {
        ImageLoader.loadSquare(photoView, imageUrl, R.drawable.hp_living_default_bg);
    }

    public void showDefaultImage() {
        ImageLoader.loadSquare(photoView, imageUrl, R.drawable.hp_living_default_bg);
    }

    public void loadImageWithConfig() {
        // Non-animated URLs use ImageConfig.defaultImageConfig() with the shared default
        // background drawable.
        ImageLoader.displayImageLegacy(imageUrl, photoView, ImageConfig.defaultImageConfig(), R.drawable.hp_living_default_bg, 0);
    }


    /**
     * 图片点击事件回调类
     */
    public interface OnImageClickListener {
        /**
         * 点击图片事件
         */
        void onImageTap();

        /**
         * 长按图片事件
         */
        void onImageLongPress();
    }

    /**
     * 设置图片点击事件回调
     *
     * @param listener
     */
    public void setImageClickListener(OnImageClickListener listener) {
        // A null listener is allowed; the tap and long-press handlers check for it before calling.
        imageClickListener = listener;
    }

    public static OnImageClickListener getImageClickListener(GalleryImageDetailFragment fragment) {
        return fragment.imageClickListener;
    }
}
