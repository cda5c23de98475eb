package com.yy.android.sniper.api.lurk.point;

import android.view.View;

/**
 * Hears the clicks that {@link com.yy.android.sniper.api.lurk.LurkIncubator} reports, with the
 * identifier generated for the clicked view.
 */
public interface PointViewListener {
    void onClick(View view, String identifier);
}
