/*
 * Permission callback that holds its host only weakly, so a pending callback does not keep it
 * alive, and runs onAction only while the host is still usable.
 */
package com.yy.mobile.permission;

import android.app.Activity;
import android.app.Fragment;

import com.yanzhenjie.permission.Action;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

/**
 * 仅在宿主仍有效时才回调的权限Action
 */
public abstract class SafeAction<T> implements Action<T> {
    public static final String TAG = "SafeAction";
    public WeakReference<Object> ref;
    public String className;
    public SafeAction(Object obj) {
        ref = new WeakReference<>(obj);
        // The class name is captured now because the host may be collected before the callback,
        // leaving only this name for the log.
        className = obj.getClass().getName();
    }

    @Override
    public void a(T data) {
        if(isDestroyed()) {
            MLog.info(TAG, "withObj has been recycle:"+className);
            return;
        }
        onAction(data);
    }

    public abstract void onAction(T data);

    /**
     * The host counts as gone once collected, once a platform or AndroidX Fragment is not added,
     * or once an Activity is finishing; other types are judged only by collection.
     */
    private boolean isDestroyed() {
        Object obj = ref.get();
        if(obj == null) {
            return true;
        }
        if(obj instanceof Fragment && !((Fragment)obj).isAdded()) {
            return true;
        }
        if(obj instanceof androidx.fragment.app.Fragment && !((androidx.fragment.app.Fragment)obj).isAdded()) {
            return true;
        }
        if(obj instanceof Activity && ((Activity) obj).isFinishing()) {
            return true;
        }
        return false;
    }
}
