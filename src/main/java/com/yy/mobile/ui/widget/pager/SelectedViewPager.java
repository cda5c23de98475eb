package com.yy.mobile.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that keeps its page-change listeners so the current page's selection can be
 * announced again: ViewPager never reports the first page as selected, and screens that set up a
 * page on selection call notifyCurrentPageSelected after choosing their initial tab.
 */
public class SelectedViewPager extends ViewPager {

    private final List<OnPageChangeListener> pageListeners = new ArrayList<>();

    public SelectedViewPager(Context context) {
        super(context);
    }

    public SelectedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        pageListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        pageListeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners();
        pageListeners.clear();
    }

    /** Tells every page-change listener that the current item is selected. */
    public void notifyCurrentPageSelected() {
        int item = getCurrentItem();
        for (OnPageChangeListener listener : new ArrayList<>(pageListeners)) {
            listener.onPageSelected(item);
        }
    }
}
