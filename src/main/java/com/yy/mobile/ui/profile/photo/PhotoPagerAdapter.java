/*
 * Pager adapter that turns each JSON photo record into a PhotoItemView and caches the views by
 * position in itemViews. instantiateItem either reuses a cached view and reloads its image, or
 * builds a new one, loads the record, caches it and adds it to the container. destroyItem only
 * calls release, so cached views stay available when a position is shown again. saveState returns
 * null and restoreState does nothing.
 */
package com.yy.mobile.ui.profile.photo;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.util.log.MLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPagerAdapter extends PagerAdapter {

    public static final String TAG = "PhotoPagerAdapter";

    public JSONArray photoArray;
    public Context context;
    public HashMap<Integer, PhotoItemView> itemViews;

    public PhotoPagerAdapter(Context context, JSONArray photos) {
        super();
        this.context = context;
        photoArray = photos;
        itemViews = new HashMap();
    }

    @Override
    public int getCount() {
        return photoArray.length();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // A page object is the view itself, because instantiateItem returns the PhotoItemView it
        // adds.
        return v == obj;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, final int position) {
        PhotoItemView view = null;
        if (itemViews.containsKey(position)) {
            view = itemViews.get(position);
            view.reloadImage();
        } else {
            view = new PhotoItemView(context);
            try {
                // A JSONException from reading the record is logged, and the view is still cached
                // and added, with no image loaded.
                view.setData((JSONObject) photoArray.get(position));
            } catch (JSONException e) {
                MLog.errorWithThrowable(TAG, e);
            }
            // The container is cast to ViewPager, and the view is added only on first creation,
            // since reused views are already in it.
            itemViews.put(position, view);
            ((ViewPager) container).addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((PhotoItemView) view).release();
    }

    @Override
    public void finishUpdate(View container) {

    }
}
