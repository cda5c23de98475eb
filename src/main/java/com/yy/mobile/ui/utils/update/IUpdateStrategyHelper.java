/*
 * Actions that a click strategy hands off: starting a download and showing a tip.
 */
package com.yy.mobile.ui.utils.update;

import android.app.Activity;

public interface IUpdateStrategyHelper {
    void startDownload(Activity activity);
    void showTip(String tip);
}
