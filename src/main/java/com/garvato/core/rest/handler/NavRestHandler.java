/*
 * Adapts RestHandler dispatch to navigation calls. Each navigate method packs the activity, the
 * extra, an optional bundle and the parsed URI into an INavParam and passes it to
 * handleUriWithParam, which looks up and runs the registered API. The methods differ in what
 * happens when no API matches. navigateWithExtra and navigateToPathWithExtra log the
 * RestAPINotSupportException, navigateWithBundle lets it propagate, navigateWithCallback also
 * calls a fallback callback, and navigateWithPostcard reports onLost instead of onArrival. One
 * lazily created instance is shared through getInstance.
 */
package com.garvato.core.rest.handler;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.yy.mobile.ui.utils.js.exception.RestAPINotSupportException;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.router.rest.INavHandler;
import com.yy.mobile.ui.utils.router.rest.INavHandlerCallBack;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

public class NavRestHandler extends RestHandler implements INavHandler{
    public static final String TAG = "NavRestHandler";

    public static NavRestHandler instance;

    /**
     * Synchronized so that concurrent first calls through getInstance cannot create two instances.
     */
    public static synchronized NavRestHandler getInstance() {
        if (instance == null) instance = new NavRestHandler();
        return instance;
    }

    @Deprecated
    @Override
    public void navigate(Activity activity, Uri uri) {
        navigateWithExtra(activity, uri, null);
    }

    @Deprecated
    @Override
    public void navigateWithExtra(Activity activity, Uri uri, Object extra) {
        INavParam param = new INavParam();
        param.activity = activity;
        param.uri = uri;
        param.extra = extra;
        try {
            // Uses the Uri overload, so a null uri is logged and ignored by RestHandler rather
            // than thrown.
            super.handleUriWithParam(uri, param);
        } catch (RestAPINotSupportException e) {
            MLog.error(TAG, "jdoe, RestAPINotSupportException occurs, e = " + e); // 未注册的URI都走到这里来
        }
    }

    @Deprecated
    @Override
    public void navigateToPath(Activity activity, String path) {
        navigateToPathWithExtra(activity, path, null);
    }

    @Override
    public void navigateToPathWithExtra(Activity activity, String path, Object extra) {
        try {
            // No bundle is passed; trimming and parsing of the path happen in navigateWithBundle.
            navigateWithBundle(activity, path, extra, null);
        } catch (RestAPINotSupportException e) {
            MLog.error(TAG, "jdoe, RestAPINotSupportException occurs, e = " + e); // 未注册的URI都走到这里来
        }
    }

    @Override
    public void navigateWithBundle(Activity activity, String path, Object extra, Bundle bundle) throws RestAPINotSupportException {
        // The path is trimmed before both the parse and the string-based dispatch, so the stored
        // uri and the string being matched agree.
        if (path != null) path = path.trim();

        INavParam param = new INavParam();
        param.activity = activity;
        param.extra = extra;
        param.bundle = bundle;

        // For a null or empty path, param.uri stays null, and the string overload then logs and
        // returns without running anything or throwing.
        if (!FP.isNullOrEmpty(path)) {
            param.uri = Uri.parse(path);
        }

        // Dispatches on the string, which RestHandler parses again; any no-match exception reaches
        // the caller.
        super.handleUriWithParam(path, param);
    }

    @Deprecated
    @Override
    public void navigateWithCallback(Activity activity, String path, Object extra, INavHandlerCallBack callBack) {
        if (path != null) path = path.trim();

        INavParam param = new INavParam();
        param.activity = activity;
        param.extra = extra;

        if (!FP.isNullOrEmpty(path)) {
            param.uri = Uri.parse(path);
        }

            // The callback runs only when no API matches; it is not called on a match, or when the
            // matched runnable itself throws, because RestHandler swallows that exception.
            try {
                super.handleUriWithParam(path, param);
            } catch (RestAPINotSupportException e) {
                if (callBack != null) {
                    callBack.onNavigate(activity, path, extra);
                }
                MLog.error(TAG, "jdoe, RestAPINotSupportException occurs, e = " + e); // 未注册的URI都走到这里来
            }
    }

    @Deprecated
    @Override
    public void navigateWithPostcard(Activity activity, String path, Object extra, Postcard postcard, NavCallback callback) {
        if (path != null) path = path.trim();

        INavParam param = new INavParam();
        param.activity = activity;
        param.extra = extra;

        if (!FP.isNullOrEmpty(path)) {
            param.uri = Uri.parse(path);
        }

        // onArrival is reported whenever dispatch does not throw. That includes an empty path,
        // which RestHandler only logs, and a runnable that failed inside, whose exception
        // RestHandler swallows.
        try {
            super.handleUriWithParam(path, param);
        } catch (RestAPINotSupportException e) {
            if (callback != null) {
                callback.onLost(postcard);
            }
            return;
        }
        if (callback != null) {
            callback.onArrival(postcard);
        }

    }
}
