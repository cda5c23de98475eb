/*
 * Makes a Banner2's ViewPager2 change pages over a fixed duration taken from the banner.
 * hookScrollSpeed installs a ScrollSpeedManger as the layout manager of the pager's inner
 * RecyclerView. It then uses reflection to point the pager's own layout manager field, and those
 * of its page transformer and scroll event helpers, at the same instance, so they all read the
 * manager that actually lays out the pages. Later smooth scrolls to a page go through the
 * overridden smoothScrollToPosition.
 */
package com.yy.mobile.ui.widget.banner2.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.yy.mobile.ui.widget.banner2.Banner2;

import java.lang.reflect.Field;

public class ScrollSpeedManger extends LinearLayoutManager {

    public Banner2 banner;

    /**
     * Copies only the orientation of the existing manager; reverse layout is always false.
     */
    public ScrollSpeedManger(Banner2 banner, LinearLayoutManager manager) {
        super(banner.getContext(), manager.getOrientation(), false);
        this.banner = banner;
    }

    public static Banner2 getBanner(ScrollSpeedManger manger) {
        return manger.banner;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Only the deceleration timing is replaced: returning getScrollTime() makes the settling
        // phase last the banner's configured milliseconds, whatever dx is.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateTimeForDeceleration(int dx) {
                return getBanner(ScrollSpeedManger.this).getScrollTime();
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);

    }


    public static void hookScrollSpeed(Banner2 banner) {
        // Scroll times under 100 ms leave the pager untouched, so its default scrolling stays in
        // place.
        if (banner.getScrollTime() < 100) {
            return;
        }
        try {
            ViewPager2 viewPager2 = banner.getViewPager2();
            // Relies on the pager's first child being its RecyclerView; the casts below throw
            // otherwise, and the catch swallows the exception.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            ScrollSpeedManger manger = new ScrollSpeedManger(banner, (LinearLayoutManager) recyclerView.getLayoutManager());

            // The RecyclerView is switched before the reflected fields are set. If a field lookup
            // throws, the catch only prints the trace, and the assignments already made stay in
            // place.
            recyclerView.setLayoutManager(manger);

            Field mRecyclerViewField = ViewPager2.class.getDeclaredField("mLayoutManager");
            mRecyclerViewField.setAccessible(true);
            mRecyclerViewField.set(viewPager2, manger);


            Field mPageTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapterField.get(viewPager2);

            if (mPageTransformerAdapter != null) {
                Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
                Field mLayoutManagerField = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManagerField.setAccessible(true);
                mLayoutManagerField.set(mPageTransformerAdapter, manger);
            }


            Field mScrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapterField.get(viewPager2);

            if (mScrollEventAdapter != null) {
                Class<?> mScrollEventAdapterClass = mScrollEventAdapter.getClass();
                Field mLayoutManagerField = mScrollEventAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManagerField.setAccessible(true);
                mLayoutManagerField.set(mScrollEventAdapter, manger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
