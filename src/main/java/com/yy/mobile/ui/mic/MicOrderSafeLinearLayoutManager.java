/*
 * A LinearLayoutManager whose layout pass logs an IndexOutOfBoundsException and drops it instead
 * of letting it escape. A mismatch between adapter data and RecyclerView state therefore does not
 * crash layout.
 */
package com.yy.mobile.ui.mic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.util.log.MLog;

public class MicOrderSafeLinearLayoutManager extends LinearLayoutManager {

    public static final String TAG = "MicOrderSafeLinearLayoutManager";

    public MicOrderSafeLinearLayoutManager(Context context) {
        super(context);
    }

    public MicOrderSafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This four-argument form matches the constructor RecyclerView looks up by reflection when a
     * layout manager is named in XML, which is why it is marked unused.
     */
    @SuppressWarnings("unused")
    public MicOrderSafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // swallow index errors raised by inconsistent adapter data during layout
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            MLog.error(TAG, "onLayoutChildren error msg: " + e);
        }
    }
}
