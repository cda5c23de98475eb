/*
 * Navigation contract in which every method is deprecated. The overloads range from an activity
 * with a bare Uri up to a path with an extra plus a Bundle, an ARouter Postcard with a
 * NavCallback, or a custom callback. Only the path-with-extra and bundle variants declare
 * RestAPINotSupportException, so callers of those two must handle it.
 */
package com.yy.mobile.ui.utils.router.rest;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.yy.mobile.ui.utils.js.exception.RestAPINotSupportException;

@Deprecated
public interface INavHandler {

    @Deprecated
    void navigate(Activity activity, Uri uri);

    @Deprecated
    void navigateWithExtra(Activity activity, Uri uri, Object extra);

    @Deprecated
    void navigateToPath(Activity activity, String path);

    @Deprecated
    void navigateToPathWithExtra(Activity activity, String path, Object extra) throws RestAPINotSupportException;


    @Deprecated
    void navigateWithBundle(Activity activity, String path, Object extra, Bundle bundle) throws RestAPINotSupportException;

    @Deprecated
    void navigateWithPostcard(Activity activity, String path, Object extra, Postcard postcard, NavCallback callback);

    @Deprecated
    void navigateWithCallback(Activity activity, String path, Object extra, INavHandlerCallBack callback);
}
