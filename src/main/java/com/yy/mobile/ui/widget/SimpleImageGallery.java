/*
 * Holds a SimpleImageAdapter of BannerInfo banners and wraps each data update in auto-scroll
 * control. setData replaces the items and restarts auto-scroll. addData appends items and leaves
 * auto-scroll stopped. getBannerAt maps any non-negative position onto the list by modulo.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.mobile.ui.widget.banner.AdGallery;
import com.garvato.core.live.gson.BannerInfo;

import java.util.List;

public class SimpleImageGallery extends AdGallery {
    public SimpleImageAdapter imageAdapter;

    public SimpleImageGallery(Context context) {
        super(context);
        imageAdapter = new SimpleImageAdapter(context);
    }

    public SimpleImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageAdapter = new SimpleImageAdapter(context);
    }

    public SimpleImageGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageAdapter = new SimpleImageAdapter(context);
    }

    public void addData(List<BannerInfo> data) {
        stopAutoScroll();
        imageAdapter.addData(data);
        setAdapter(imageAdapter);
        // Auto-scroll stays stopped after appending, so callers must start it again themselves.
        stopAutoScroll();
    }

    public void setData(List<BannerInfo> data) {
        stopAutoScroll();
        imageAdapter.setData(data);
        setAdapter(imageAdapter);
        startAutoScroll();
    }

    public List getData() {
        return imageAdapter.getData();
    }

    public BannerInfo getBannerAt(int position) {
        List list = getData();
        // An empty list returns null instead of dividing by zero in the modulo below.
        if (list.size() <= 0) {
            return null;
        }
        // The position wraps around the list, so with 3 banners position 7 gives 7 % 3 = 1, the
        // second banner.
        return (BannerInfo) list.get(position % list.size());
    }
}
