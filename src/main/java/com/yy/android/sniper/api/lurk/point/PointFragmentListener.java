package com.yy.android.sniper.api.lurk.point;

import android.os.Bundle;

/**
 * Hears fragment creation and destruction reported by
 * {@link com.yy.android.sniper.api.lurk.LurkIncubator}.
 */
public interface PointFragmentListener {
    void onFragmentCreated(Bundle bundle);

    void onFragmentDestroy();
}
