/*
 * Declares five navigation calls, each with the same signature as a method in NavigationUtilApi,
 * so a subclass of that class implementing this interface satisfies both with one set of bodies.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface NavigationUtilApiYYLib {
    void toUrl(Context context, String url);

    void toJSSupportedWebView(Activity activity, String webViewData);

    void toLogin(Context context, boolean hasIcon, boolean entryFromMainTab);

    void toLoginAndMain(final Context context, final Intent mainIntent, final boolean showNotify);

    void toFeedBackWithTopCid(Context context, String type, String entrance, String topCid);

}
