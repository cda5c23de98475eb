/*
 * Keeps one DialogLinkManager per ImmersionActivity and returns the one for whichever such
 * activity is the current base. Lifecycle callbacks registered in the constructor move the base to
 * each created or resumed ImmersionActivity and, on destroy, dismiss that activity's dialog and
 * drop its map entry. getDialogLinkManager creates and caches the base activity's manager on first
 * request; with no base it falls back to a new, uncached manager for the current or main activity,
 * or returns null.
 */
package com.yy.mobile.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yy.immersion.ImmersionActivity;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

import java.util.HashMap;
import java.util.Map;

public class IDialogLinkManagerCoreImpl extends AbstractBaseCore implements IDialogLinkManagerCore {

    public static final String TAG = "IDialogLinkManagerCoreImpl";

    /**
     * The activity whose manager getDialogLinkManager returns; it becomes null when a
     * non-ImmersionActivity is created or when the base activity is destroyed.
     */
    public ImmersionActivity mDialogBaseActivity;

    /**
     * Entries are added only by getDialogLinkManager and removed only when their activity is
     * destroyed.
     */
    public Map<ImmersionActivity, DialogLinkManager> mDialogManagerMap = new HashMap<>();

    public IDialogLinkManagerCoreImpl() {

        // Seeds the base from the activity already on top, since the callbacks only report
        // activities created or resumed after registration.
        Activity currentActivity = YYActivityManager.INSTANCE.getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof ImmersionActivity) {
            setDialogBaseActivity((ImmersionActivity) currentActivity);
        }

        ((Application) BasicConfig.getInstance().getAppContext().getApplicationContext())
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        // Creation of a non-ImmersionActivity clears the base, so
                        // getDialogLinkManager falls back to the current or main activity.
                        if (activity instanceof ImmersionActivity) {
                            setDialogBaseActivity((ImmersionActivity) activity);
                        } else {
                            setDialogBaseActivity(null);
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Unlike creation, resuming a non-ImmersionActivity leaves the base
                        // unchanged.
                        if (activity != mDialogBaseActivity && activity instanceof ImmersionActivity) {
                            setDialogBaseActivity((ImmersionActivity) activity);
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // getDialogLinkManager may create a manager here just to dismiss it; its
                        // entry is removed below because the base is always an ImmersionActivity.
                        if (activity == mDialogBaseActivity) {
                            //销毁时dialog要dismiss
                            DialogLinkManager dialogLinkManager = getDialogLinkManager();
                            if (dialogLinkManager != null) {
                                dialogLinkManager.dismissDialog();
                            }
                            setDialogBaseActivity(null);
                        } else if (mDialogManagerMap.get(activity) != null) {
                            mDialogManagerMap.get(activity).dismissDialog();
                        }
                        // Removes the entry in both branches above, whether or not a dialog was
                        // dismissed.
                        if (activity instanceof ImmersionActivity) {
                            mDialogManagerMap.remove(activity);
                        }
                        MLog.info(TAG, "onActivityDestroyed: " + "mDialogBaseActivity:" + mDialogBaseActivity
                                + " mDialogManagerMap:" + mDialogManagerMap + " activity:" + activity);
                    }
                });
    }

    private void setDialogBaseActivity(ImmersionActivity activity) {
        MLog.verbose("DialogLinkManagerCore", "set activity: %s", activity);
        mDialogBaseActivity = activity;
    }

    @Override
    public DialogLinkManager getDialogLinkManager() {
        if (mDialogBaseActivity != null) {
            DialogLinkManager dialogLinkManager = mDialogManagerMap.get(mDialogBaseActivity);
            MLog.info(TAG, "dialogLinkManager:%s", dialogLinkManager);
            if (dialogLinkManager == null) {
                dialogLinkManager =  new DialogLinkManager(mDialogBaseActivity);
                mDialogManagerMap.put(mDialogBaseActivity, dialogLinkManager);
            }
            MLog.info(TAG, "getDialogLinkManager: mDialogBaseActivity:%s, mDialogManagerMap:%s", mDialogBaseActivity, mDialogManagerMap);
            return dialogLinkManager;
        } else if (YYActivityManager.INSTANCE.getCurrentActivity() != null) {
            return new DialogLinkManager(YYActivityManager.INSTANCE.getCurrentActivity());
        } else if (YYActivityManager.INSTANCE.getMainActivity() != null) {
            return new DialogLinkManager(YYActivityManager.INSTANCE.getMainActivity());
        } else {
            MLog.warn(TAG, "mDialogBaseActivity == null");
            return null;
        }
    }
}
