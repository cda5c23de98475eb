package com.yy.mobile.ui.widget.quickreturn;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * The QuickReturnUtils is a class that houses useful utility
 * methods used during the scrolling animations.
 *
 */
public class QuickReturnUtils {

    public static TypedValue typedValue = new TypedValue();
    /**
     * 0 means unresolved. The first caller's theme fixes the value for every later context.
     */
    public static int cachedActionBarSize = 0;

    /**
     * Heights are keyed by adapter position, shared by all lists of each kind, and never cleared.
     */
    public static Dictionary<Integer, Integer> listChildHeights = new Hashtable<Integer, Integer>();
    public static Dictionary<Integer, Integer> recyclerChildHeights = new Hashtable<Integer, Integer>();

    /**
     * Converts a dp value to its pixel equivalent, given a Context.
     *
     * @param context The running Context
     * @param dp The dp value you which to convert into pixels
     * @return The pixel equivalent value of the dp
     */
    public static int dpToPx(final Context context, int dp) {
        Display display = ((WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        // Adding 0.5 rounds non-negative values to nearest: 3dp at density 1.5 is 4.5, giving 5px.
        return (int) (dp * displaymetrics.density + 0.5f);
    }

    /**
     * Converts a pixel value to its dp equivalent, given a Context.
     *
     * @param context The running Context
     * @param px The pixel value which you wish to convert into dp
     * @return The dp equivalent value of the pixel value
     */
    public static int pxToDp(final Context context, int px) {
        Display display = ((WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        // 5px at density 1.5 is 3.33, giving 3dp.
        return (int) (px / displaymetrics.density + 0.5f);
    }

    /**
     * Used to retrieve the current scrollY position of a ListView.
     *
     * @param listView The ListView currently being used in the ScrollView.
     * @return The current scrollY position of the ListView.
     */
    public static int getScrollY(ListView listView) {
        View child = listView.getChildAt(0);
        if (child == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int scrollY = -child.getTop();
        // This assumes every row has the first visible row's height: position 3, height 100, top
        // -20 gives 320.
        scrollY += firstVisiblePosition * child.getHeight();

        return scrollY;
    }

    /**
     * Used to retrieve the current scrollY position of an AbsListView.
     *
     * @param listView The AbsListView currently being used in the ScrollView.
     * @return The current scrollY position of the AbsListView.
     */
    public static int getScrollY(AbsListView listView) {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int scrollY = -(c.getTop());

        // Only rows that were once first visible are recorded; positions never seen add 0 to the
        // sum.
        listChildHeights.put(listView.getFirstVisiblePosition(), c.getHeight());
        // A positive top, for example from padding, would otherwise make the offset negative.
        if (scrollY < 0) {
            scrollY = 0;
        }

        for (int i = 0; i < firstVisiblePosition; ++i) {
            if (listChildHeights.get(i) != null) {
                scrollY += listChildHeights.get(i);
            }
        }

        return scrollY;
    }

    /**
     * Used to retrieve the current scrollY position of a RecyclerView.
     *
     * @param recyclerView The RecyclerView currently being used in the ScrollView.
     * @param spanCount    The span count of the grid layout
     * @return The current scrollY position of the RecyclerView.
     */
    public static int getScrollY(RecyclerView recyclerView, int spanCount) {
        View c = recyclerView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        // The layout manager must be a LinearLayoutManager or a subclass, or this cast throws.
        int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int scrollY = -(c.getTop());

        if (spanCount > 1) {
            // Integer division: 8dp at density 2 is 16px, split across 3 spans gives 5.
            recyclerChildHeights.put(firstVisiblePosition, c.getHeight() + QuickReturnUtils.dpToPx(recyclerView.getContext(), 8) / spanCount);
        } else {
            recyclerChildHeights.put(firstVisiblePosition, c.getHeight());
        }

        if (scrollY < 0) {
            scrollY = 0;
        }

        for (int i = 0; i < firstVisiblePosition; ++i) {
            if (recyclerChildHeights.get(i) != null) {
                scrollY += recyclerChildHeights.get(i);
            }
        }

        return scrollY;
    }

    /**
     * Gives access to the standard ActionBar Size value of the current theme,
     * resolved once and then cached.
     *
     * @return The ActionBar Size in pixels.
     */
    public static int getActionBarSize(final Context context) {
        // A resolved size of 0 is not cached, so it is resolved again on each call.
        if (cachedActionBarSize != 0) {
            return cachedActionBarSize;
        }
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize,
                typedValue, true);
        cachedActionBarSize = TypedValue.complexToDimensionPixelSize(
                typedValue.data, context.getResources().getDisplayMetrics());

        return cachedActionBarSize;
    }

}
