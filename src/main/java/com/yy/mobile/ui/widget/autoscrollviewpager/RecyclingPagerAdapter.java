package com.yy.mobile.ui.widget.autoscrollviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter that passes page views destroyed earlier back to getPageView as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    public final RecycleBin mRecycleBin;

    public static final int NO_VIEW_TYPE = -1;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    public RecyclingPagerAdapter(RecycleBin recycleBin) {
        mRecycleBin = recycleBin;
        // This is called from the constructor, before subclass fields are set, so an override must
        // not read instance state and must return at least 1, otherwise it throws.
        mRecycleBin.setViewTypeCount(getViewTypeCount());
    }

    public abstract View getPageView(int position, View convertView, ViewGroup container);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        // Pages of type NO_VIEW_TYPE always get a null convertView and are built fresh.
        View scrap = (viewType == NO_VIEW_TYPE) ? null : mRecycleBin.getScrapView(position, viewType);
        View view = getPageView(position, scrap, container);

        // The adapter attaches the view itself, so getPageView must return it unattached.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        // The type is looked up again by position. If data changed since creation, the view can
        // land in another type's pile.
        int viewType = getItemViewType(position);
        if (viewType != NO_VIEW_TYPE) {
            mRecycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page object is its view, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        mRecycleBin.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }

    /**
     * Get the type id for the view that is returned for this adapter object Default is a view type for which
     * isViewFromObject(View, Object) returns true.
     *
     * @param position The index that the object's view will be displayed in
     * @return An integer that indicates which type of view is being displayed as defined by this adapter. Default is 0
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Get the number of view types that this adapter will ever return through getPageView. This method is not called by the view pager; the view pager will poll pages for their view type every time
     * {@link #getPageView(int, android.view.View, android.view.ViewGroup)} is called to retrieve a new view that needs to be used. getViewTypeCount() is only called once, when the adapter is created.
     *
     * @return The number of view types, default is 1.
     */
    public int getViewTypeCount() {
        return 1;
    }
}
