/*
 * Frame layout that shows one photo. The constructors inflate a child layout and keep its image
 * view. setData stores a JSON photo record and loads its pUrl through ImageLoader with a
 * placeholder drawable, and reloadImage repeats that load from the stored record.
 * PhotoPagerAdapter creates these views and calls reloadImage when it reuses one.
 */
package com.yy.mobile.ui.profile.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import org.json.JSONObject;

public class PhotoItemView extends FrameLayout {

    public static final String TAG = "PhotoItemView";

    public RecycleImageView imageView;
    public JSONObject photoObject;

    public PhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhotoItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // With a null parent the inflated root is returned unattached, which is why addView below
        // attaches it to this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_photo_itemview, null);
        setImageView((RecycleImageView) view.findViewById(R.id.photo_view));
        addView(view);
    }

    public void release() {

    }

    // getter & setter
    private RecycleImageView getImageView() {
        return imageView;
    }

    private JSONObject getPhotoObject() {
        return photoObject;
    }

    private void setImageView(RecycleImageView image) {
        imageView = image;
    }

    private void setPhotoObject(JSONObject info) {
        photoObject = info;
    }

    /**
     * Reads pUrl from the record given to setData. If called before setData the stored record is
     * null, and the resulting exception is only logged, as is a missing pUrl key.
     */
    public void reloadImage() {
        try {
            ImageLoader.displayImage(getPhotoObject().getString("pUrl"),
                    getImageView(),
                    ImageConfig.defaultImageConfig(),
                    R.drawable.mn_yy_bear_logo);
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * The record is stored before loading, so reloadImage can retry even when this first load
     * throws.
     */
    public void setData(JSONObject object) {
        setPhotoObject(object);
        try {
            ImageLoader.displayImage(object.getString("pUrl"),
                    getImageView(),
                    ImageConfig.defaultImageConfig(),
                    R.drawable.mn_yy_bear_logo);
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }
}
