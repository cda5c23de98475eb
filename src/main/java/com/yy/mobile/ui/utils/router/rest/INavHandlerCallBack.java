/*
 * Callback that receives the activity, path and extra of a navigation.
 */
package com.yy.mobile.ui.utils.router.rest;

import android.app.Activity;

public interface INavHandlerCallBack {
    void onNavigate(Activity activity, String path, Object extra);
}
