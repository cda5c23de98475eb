/*
 * Base MVP activity that keeps two lifecycle callbacks from crashing the app and adds small window
 * tweaks. onStart and onPostResume run their super call inside catch blocks. On API 28 or later,
 * an IllegalArgumentException whose message holds "No view found for id 0x" has its view id parsed
 * by getViewId and looked up, then is logged with the fragment manager, view tree and activity.
 * Every other throwable is only logged. onCreate turns off autofill for the decor view tree, and
 * onDestroy calls into immersionBar when one is set.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.base;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.mvp.MvpAty;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.util.DiagnosticsUtils;
import com.yy.mobile.util.Reflector;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseImmersionAty<P extends MvpPresenter<V>, V extends MvpView> extends
        MvpAty<P, V> {

    public static final String LOG_TAG = "ImmersionActivity";
    public ImmersionBar immersionBar;
    /**
     * When true, onStart calls configView after the super call, even if that call threw and was
     * swallowed.
     */
    public boolean needConfigView;

    private void clearWindowOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            if (contentView instanceof FrameLayout) {
                TypedValue typedValue = new TypedValue();
                if (getTheme().resolveAttribute(android.R.attr.windowContentOverlay, typedValue, true)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    contentView.setForeground(null);
                }
            }
        }
    }

    /**
     * Reflectively calls AssetManager's getApkAssets and logs each entry; any failure, including a
     * missing method, is logged and swallowed.
     */
    private void dumpSomething() {
        try {
            AssetManager assetManager = getAssets();
            if (assetManager != null) {
                Reflector rfl = Reflector.with(assetManager);
                Object apkAssets = rfl.method("getApkAssets").call(assetManager);
                if (apkAssets != null) {
                    Object[] objects = (Object[]) apkAssets;
                    for (Object obj : objects) {
                        MLog.info(LOG_TAG, "mApkAssets:" + obj);
                    }
                }
            } else {
                MLog.warn(LOG_TAG, "AssetManager is null");
            }
        } catch (Throwable th) {
            MLog.error(LOG_TAG, "dumpSomething", th);
        }
    }

    /**
     * Pulls the hex view id out of a fragment error message. For "No view found for id 0x7f0a01b2
     * (pkg:id/name) for fragment X", removing the prefix and trimming leaves "7f0a01b2
     * (pkg:id/name) ...". The first space-separated token is "7f0a01b2", and
     * Integer.decode("0x7f0a01b2") gives the id. Returns -1 for empty or non-matching input, or
     * when the token is not hex that fits in an int (above 0x7fffffff decode throws).
     */
    private int getViewId(String info) {
        dumpSomething();
        int viewId = -1;
        if (!TextUtils.isEmpty(info) && info.contains("No view found for id 0x")) {
            String viewIdHexStr = info.replace("No view found for id 0x", "").trim();
            try {
                String viewIdHexStrTemp = viewIdHexStr.split(" ")[0].trim();
                if (!TextUtils.isEmpty(viewIdHexStrTemp)) {
                    viewId = Integer.decode("0x" + viewIdHexStrTemp);
                }
            } catch (Throwable th) {
            }
        }
        return viewId;
    }

    private List<Field> getInheritedPrivateFields(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        Class<?> i = type;
        while (i != null && i != Object.class) {
            for (Field field : i.getDeclaredFields()) {
                if (!field.isSynthetic()) {
                    result.add(field);
                }
            }
            i = i.getSuperclass();
        }

        return result;
    }

    /**
     * Routes asset access through getResources(), so assets come from whatever Resources this
     * activity currently returns.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Resources.Theme getTheme() {
        // touch the resources before the theme is resolved
        getResources();
        return super.getTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeAutoFill();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; immersionBar is called only when it has been assigned.
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.a();
        }
    }

    /**
     * On API 26 and later, marks the decor view and all its descendants as not important for
     * autofill, so autofill skips this activity's views; below API 26 nothing happens.
     */
    private void closeAutoFill() {
        View view = getWindow().getDecorView();
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        }
    }

    @Override
    public void onPostResume() {
        // A throwing super.onPostResume never propagates from here; the activity continues in
        // whatever state the super call reached before the exception.
        try {
            super.onPostResume();
        } catch (IllegalArgumentException e) {
            int currentApiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentApiVersion >= 28 && e.getMessage() != null
                    && e.getMessage().contains("No view found for id 0x")) {
                // When parsing fails getViewId gives -1, which equals View.NO_ID, so findViewById
                // returns null and only null is logged for the view.
                int viewId = getViewId(e.getMessage());
                View foundView = findViewById(viewId);
                try {
                    MLog.warn("ImmersionActivity", "onPostResume after crash:" + Integer.toHexString(viewId));
                    MLog.warn("ImmersionActivity", "onStart after crash:" + getSupportFragmentManager());
                    MLog.warn("ImmersionActivity", "onPostResume after crash:" + foundView);
                    // The dumps sit in their own try block, so a failure while dumping is logged
                    // without hiding the original exception, which is logged right after.
                    DiagnosticsUtils.dumpViewTree(getWindow().getDecorView());
                    DiagnosticsUtils.dumpActivity(getActivity());
                } catch (Throwable removeExp) {
                    MLog.error("ImmersionActivity", "onPostResume findViewById crash:", removeExp);
                }
            }
            MLog.error("ImmersionActivity", "onPostResume crash:", e);
        } catch (Throwable e) {
            MLog.error("ImmersionActivity", "onPostResume crash:", e);
        }
    }

    @Override
    public void onStart() {
        try {
            // Same handling as onPostResume: diagnostics are added only on API 28+ with the
            // matching message, and both catch branches end by logging rather than rethrowing.
            super.onStart();
        } catch (IllegalArgumentException e) {
            int currentApiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentApiVersion >= 28 && e.getMessage() != null
                    && e.getMessage().contains("No view found for id 0x")) {
                int viewId = getViewId(e.getMessage());
                View foundView = findViewById(viewId);
                try {
                    MLog.warn("ImmersionActivity", "onStart after crash:" + Integer.toHexString(viewId));
                    MLog.warn("ImmersionActivity", "onStart after crash:" + getSupportFragmentManager());
                    MLog.warn("ImmersionActivity", "onStart after crash:" + foundView);
                    DiagnosticsUtils.dumpViewTree(getWindow().getDecorView());
                    DiagnosticsUtils.dumpActivity(getActivity());
                } catch (Throwable removeExp) {
                    MLog.error("ImmersionActivity", "onStart findViewById crash:", removeExp);
                }
            }
            MLog.error("ImmersionActivity", "onStart after crash:", e);
        } catch (Throwable e) {
            //其他异常走对应的日志上报
            MLog.error("ImmersionActivity", "onStart after crash:", e);
        }
        if (needConfigView) {
            configView();
        }
    }

    public boolean handleStatusBar() {
        return false;
    }

    /**
     * Empty hook, called from onStart when needConfigView is true.
     */
    public void configView() {
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Logs the class's simple name and hashCode in hex before the super call, so separate
        // instances of one activity class can be told apart in logs.
        MLog.info(LOG_TAG, "onConfigurationChanged, instance: %s(0x%x), newConfig: %s", getClass().getSimpleName(), hashCode(), newConfig);
        super.onConfigurationChanged(newConfig);
    }
}
