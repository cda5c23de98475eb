/*
 * Tracks whether the app is in the foreground or the background from the start and stop callbacks
 * of activities that the activity manager core accepts. It keeps the toString of each started
 * activity in a list. A start coming from background flips the state to foreground, notifies
 * BackToAppListeners, posts a back-to-foreground event on RxBus and updates the global foreground
 * holder. A stop that empties the list, or that the optional process-importance check finds in the
 * background, does the reverse. All state lives on one shared instance, and nothing is tracked
 * until registerCallbacks is called with the Application.
 */
package com.garvato.core.forebackground;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.common.YYAppInfoHolder;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.activity.IActivityManagerCore;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class IAppForeBackground {
    public static final String TAG = "IAppForeBackground";
    /**
     * Shared instance returned by getInstance; all tracking state is kept on it.
     */
    public static IAppForeBackground INSTANCE = new IAppForeBackground();
    /**
     * Built lazily by getLifecycleCallbacks and then reused, so registering and unregistering pass
     * the same object.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Starts false, so the app counts as foreground until a stop moves it to background.
     */
    public boolean appOnBackground = false;
    /**
     * Both listener lists stay null until their first add, and the callbacks check for null before
     * iterating. Nothing here removes listeners, and duplicates are kept, so a listener added
     * twice is notified twice.
     */
    public List<BackToAppListener> backToAppListeners = null;
    public List<ForeToBackListener> foreToBackListeners = null;

    /**
     * Set when a foreground switch fires. Once set, a start while already in the foreground
     * returns right after recording the activity and skips the checks.
     */
    public boolean foregroundTransition;
    /**
     * Entries are added on start and removed on stop using the same string, so they pair up per
     * activity instance. Starting the same instance twice adds two copies, and each stop removes
     * one.
     */
    public List<String> activityNames = new ArrayList<>();

    public static IAppForeBackground getInstance() {
        return INSTANCE;
    }

    /**
     * A null application is ignored and errors are only logged. If register was never called,
     * getLifecycleCallbacks creates a fresh callback here, and removing it has no effect on
     * tracking.
     */
    public void unregisterCallbacks(Application application) {
        if (null != application) {
            try {
                application.unregisterActivityLifecycleCallbacks(getLifecycleCallbacks());
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    public void registerCallbacks(Application application) {
        if (null != application) {
            try {
                MLog.info(TAG, "init start");
                application.registerActivityLifecycleCallbacks(getLifecycleCallbacks());
                MLog.info(TAG, "init over");
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    public boolean getAppOnBackground() {
        return appOnBackground;
    }

    /**
     * Finds the running process whose name equals the package name, ignoring case, and reports
     * background when its importance is neither FOREGROUND nor VISIBLE. For example, SERVICE gives
     * true and VISIBLE gives false. A missing manager, a missing list, no matching entry or any
     * exception all give false, which leaves the decision to the activity-list check.
     */
    private boolean isBackgroundRunning(Activity activity) {
        try {
            String packageName = activity.getPackageName();
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

            if (null == activityManager) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (null == appProcesses) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equalsIgnoreCase(packageName)) {
                    return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, "isBackgroundRunning error", e);
        }
        return false;
    }

    private void setAppOnBackground(boolean isAppOnBackground) {
        MLog.logFormat(TAG, "setAppOnBackground mIsAppOnBackground %s to -> isAppOnBackground %s", appOnBackground, isAppOnBackground);
        appOnBackground = isAppOnBackground;
    }

    public interface BackToAppListener {
        void onToForeground();
    }

    public interface ForeToBackListener {
        void onToBackground();
    }

    /**
     * Creates the list on first use. Listeners run in the order they were added.
     */
    public void addBackToAppListener(BackToAppListener listener) {
        if (backToAppListeners==null){
            backToAppListeners = new ArrayList<>();
        }
        backToAppListeners.add(listener);
    }

    public void addForeToBackListener(ForeToBackListener listener) {
        if (foreToBackListeners==null){
            foreToBackListeners = new ArrayList<>();
        }
        foreToBackListeners.add(listener);
    }

    /**
     * Only the started and stopped callbacks act. The other lifecycle methods are empty.
     */
    private Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        if (null == lifecycleCallbacks) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Activities the core rejects are neither counted nor able to trigger a
                    // switch.
                    if (!isActivityFiltered(activity)) {
                        MLog.logFormat(TAG, "act %s not filter, return", activity);
                        return;
                    }

                    MLog.logFormat(TAG, "afb== %s onActivityStarted,isAppOnBackground = %b, preActivityCount = %d", activity, getAppOnBackground(), activityNames.size());
                    if (null != activity) {
                        // Added before the checks, so the list holds at least one entry and the
                        // size fallback below can never report background here. For example, with
                        // an empty list in the background, adding gives size 1, 1 <= 0 is false,
                        // and the state becomes foreground unless the importance check says
                        // otherwise.
                        activityNames.add(activity.toString());
                        // If no foreground switch has fired yet, the checks still run on a start
                        // while the state is already foreground, so the first qualifying start
                        // after launch always sends the foreground event.
                        if (!getAppOnBackground() && foregroundTransition) return;
                        // The stored state follows the checks below. If they still find the
                        // process in the background, it stays background and no foreground event is sent.
                        boolean isAppOnBackground = false;
                        // The process-importance check runs only when this flag is enabled;
                        // otherwise only the activity list decides.
                        if (MiscUtils.isBackgroundCheckEnabled()) {
                            isAppOnBackground = isBackgroundRunning(activity);
                        }
                        if (!isAppOnBackground) {
                            isAppOnBackground = activityNames.size() <= 0;
                        }
                        setAppOnBackground(isAppOnBackground);
                        if (!isAppOnBackground) {
                            MLog.logFormat(TAG, "afb== %s onActivityStarted, APP background -> foreground", activity);
                            foregroundTransition = true;
                            if (null != backToAppListeners) {
                                // Listeners run on the callback thread before the bus event. An
                                // exception from a listener leaves the callback and skips the
                                // remaining notifications.
                                for (BackToAppListener listener : backToAppListeners) {
                                    if (null != listener) {
                                        listener.onToForeground();
                                    }
                                }
                            }
                            RxBus.getDefault().post(new IForeBackgroundClient_onBack2foreground_EventArgs());
                            YYAppInfoHolder.setForeground(true);

                        }

                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                    if (!isActivityFiltered(activity)) {
                        MLog.logFormat(TAG, "act %s not filter, return", activity);
                        return;
                    }
                    MLog.logFormat(TAG, "afb== %s onActivityStopped,isAppOnBackground = %b, preActivityCount == %d", activity, getAppOnBackground(), activityNames.size());
                    if (null != activity) {
                        // Removes one matching entry; a string that was never added is ignored.
                        activityNames.remove(activity.toString());
                        // A stop while already in the background only updates the list.
                        if (getAppOnBackground()) {
                            //App already stopped
                            return;
                        }

                        boolean isAppOnBackground = false;
                        if (MiscUtils.isBackgroundCheckEnabled()) {
                            isAppOnBackground = isBackgroundRunning(activity);
                        }
                        if (!isAppOnBackground) {
                            // Example: two activities start, one stops and the size is 1, so the
                            // app stays foreground. When the second stops the size is 0, so the
                            // app goes to background.
                            isAppOnBackground = activityNames.size() <= 0;
                        }
                        // Written even when the result is foreground, which leaves the state
                        // unchanged.
                        setAppOnBackground(isAppOnBackground);
                        if (isAppOnBackground) {
                            MLog.logFormat(TAG, "afb== %s onActivityStopped, APP foreground -> background", activity);
                            if (null != foreToBackListeners) {
                                for (ForeToBackListener listener : foreToBackListeners) {
                                    if (null != listener) {
                                        listener.onToBackground();
                                    }
                                }
                            }
                            RxBus.getDefault().post(new IForeBackgroundClient_onFore2background_EventArgs());
                            // Cleared only after the listeners and the bus event, matching the
                            // order used for the foreground switch.
                            YYAppInfoHolder.setForeground(false);
                        }

                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
        }

        return lifecycleCallbacks;
    }

    /**
     * Returns what the activity manager core reports for this activity; true means the activity
     * takes part in tracking.
     */
    private boolean isActivityFiltered(Activity activity) {
        return DartsApi.getDartsNullable(IActivityManagerCore.class).isActivityValid(activity);
    }


}
