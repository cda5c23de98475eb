/*
 * Pairs a weak reference to one activity with the class of the activity tracked before it. It can
 * also send the user to the main activity when a forced update is pending. Because the reference
 * is weak, getActivity may return null once the activity is collected.
 */
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.yy.mobile.plugin.homeapi.store.HomePageStore;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.updateversion.IUpdateVersionCore;

import java.lang.ref.WeakReference;

/**
 * Weakly holds the current activity together with the class of the previously tracked activity.
 */
public class BaseActivityProxy {

    public static final String TAG = "BaseActivityProxy";
    public final WeakReference<Activity> activityRef;
    /**
     * Class of the previously tracked activity, as the creator passed it in; null when none was
     * known.
     */
    public final Class<? extends Activity> activityClass;

    public BaseActivityProxy(Activity activity, Class<? extends Activity> activityClass) {
        this.activityRef = new WeakReference<>(activity);
        this.activityClass = activityClass;
    }

    /**
     * Returns false when the weakly held activity is no longer present.
     */
    private boolean isBridgeActivity() {
        Activity activity = this.getActivity();
        // Matches the runtime class's full name against a single fixed bridge activity name.
        return  activity != null && activity.getClass().getName().equals("com.yanzhenjie.permission.bridge.BridgeActivity");
    }

    public Activity getActivity() {
        return this.activityRef.get();
    }

    public Class<? extends Activity> getActivityClass() {
        return this.activityClass;
    }

    /**
     * Acts only when an update is required and the current activity is not that bridge activity.
     */
    public void checkForceUpdate() {
        if (CoreFactory.getCore(IUpdateVersionCore.class).isNeedUpdate() && !isBridgeActivity()) {
            MLog.info(TAG, "is force update");
            Activity activity = activityRef.get();
            // The weak reference is read again and its validity checked, because the activity may
            // have been collected.
            if (ActUtils.INSTANCE.isContextValid(activity)) {
                Intent intent = new Intent(activity, HomePageStore.INSTANCE.getState().getMainActivityClass());
                // CLEAR_TOP with SINGLE_TOP brings back an existing main activity that is on top,
                // passing MAIN_UPDATE_ID=true, so the main screen is not created a second time.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("MAIN_UPDATE_ID", true);
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).slideStartActivity(activity, intent);
            }
        }
    }
}
