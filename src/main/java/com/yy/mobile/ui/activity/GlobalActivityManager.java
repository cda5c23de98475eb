/*
 * Registers lifecycle callbacks in init and keeps the latest created or resumed activity in
 * mBaseActivityProxy. The proxy is cleared when that same activity is destroyed. Each replacement
 * proxy records the class of the activity it replaces, and getLastActivityClass exposes it.
 * Creation triggers the proxy's forced-update check. Resume and pause post the page's class name
 * to the statistics core on a background task, except for SplashActivity. Apart from the one-time
 * seeding in initCurrentActivity, the callbacks are the only thing that keeps the proxy current.
 */
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.ActLifecycleCallbacksEx;
import com.yy.mobile.util.activity.YYActivityLifeCallbackWrapper;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * Tracks the current activity and reports page resume/pause statistics.
 */
public enum GlobalActivityManager {
    INSTANCE;

    public static final String TAG = "GlobalActivityManager";

    /**
     * Null before any activity is tracked and after the tracked one is destroyed. The activity it
     * holds may also be collected, so both levels are null-checked.
     */
    public BaseActivityProxy mBaseActivityProxy;

    public void init(Application application) {
        MLog.info(TAG, "init");
        YYActivityLifeCallbackWrapper.INSTANCE.registerActivityLifecycleCallbacks(new ActLifecycleCallbacksEx() {
            @Override
            public void handleCreated(Activity activity, Bundle savedInstanceState) {
                MLog.debug(TAG, "activity onCreate: %s", activity);
                // The proxy is set first so that checkForceUpdate runs against the activity just
                // created.
                setCurrentActivity(activity);
                if (mBaseActivityProxy != null) {
                    mBaseActivityProxy.checkForceUpdate();
                }
            }

            @Override
            public void handleResumed(Activity activity) {
                MLog.debug(TAG, "activity onResume: %s", activity);
                setCurrentActivity(activity);
                onResume(activity);
            }

            @Override
            public void handlePaused(Activity activity) {
                MLog.debug(TAG, "activity onPause: %s", activity);
                onPause(activity);
            }

            @Override
            public void handleStarted(Activity activity) {
                MLog.debug(TAG, "activity Started: %s", activity);
            }

            @Override
            public void handleStopped(Activity activity) {
                MLog.debug(TAG, "activity Stopped: %s", activity);
            }

            @Override
            public void handleSaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void handleDestroyed(Activity activity) {
                MLog.debug(TAG, "activity onDestroy: %s", activity);
                // Only destroying the tracked activity clears the proxy; destroying any other
                // activity leaves the current one in place.
                if (isCurrentActivity(activity)) {
                    setCurrentActivity(null);
                }
            }
        });

        // Seeds tracking from YYActivityManager, so an activity that is already running when init
        // is called is tracked without waiting for its next callback.
        initCurrentActivity();
    }

    private Activity getCurrentActivity() {
        return mBaseActivityProxy == null ? null : mBaseActivityProxy.getActivity();
    }

    private void initCurrentActivity() {
        Activity currentActivity = YYActivityManager.INSTANCE.getCurrentActivity();
        // Seeds only when nothing is tracked yet, so an activity already set by a callback is not
        // overwritten.
        if (getCurrentActivity() == null && currentActivity != null) {
            MLog.debug(TAG, "initCurrentActivity currentActivity: %s", currentActivity);
            setCurrentActivity(currentActivity);
        }
    }

    private boolean isCurrentActivity(Activity activity) {
        return activity == getCurrentActivity();
    }

    private boolean isSplash(Activity activity) {
        // Matches by simple class name, so any class named SplashActivity, in any package, is left
        // out of the statistics.
        return (activity != null && activity.getClass() != null
                && StringUtils.equal("SplashActivity", activity.getClass().getSimpleName()));
    }

    private void onResume(Activity activity) {
        if (isSplash(activity)) {
            return;
        }
        // The page name is the fully qualified class name; a null activity gives an empty name.
        final String str = activity != null ? activity.getClass().getName() : "";
        YYTaskExecutor.execute(new HiidoResumeRunnable(str));
    }



    private static class HiidoResumeRunnable extends HiidoRunnable {

        public HiidoResumeRunnable(String pageName){
            super(pageName);
        }

        @Override
        public void run() {
            try {
                // The uid is read when the task runs on the executor, not at the moment the
                // activity resumed.
                final long oldUid = LoginUtil.getCurrentUid();
                CoreFactory.getCore(IHiidoStatisticCore.class).onResume(oldUid, getPageName());
            } catch (Throwable th) {
                MLog.errorWithThrowableTag(TAG, "onResume onPause", th);
            }
        }
    }

    private void onPause(Activity activity) {
        if (isSplash(activity)) {
            return;
        }
        final String str = activity != null ? activity.getClass().getName() : "";
        YYTaskExecutor.execute(new HiidoPauseRunnable(str));
    }

    private static class HiidoPauseRunnable extends HiidoRunnable {

        public HiidoPauseRunnable(String pageName){
            super(pageName);
        }
        @Override
        public void run() {
            try {
                CoreFactory.getCore(IHiidoStatisticCore.class).onPause(getPageName());
            } catch (Throwable th) {
                MLog.errorWithThrowableTag(TAG, "Hiido onPause", th);
            }
        }
    }



    /**
     * Returns the class of the activity tracked before the current one, not the current one's
     * class. Returns null if no proxy exists.
     */
    public Class<? extends Activity> getLastActivityClass() {
        return mBaseActivityProxy == null ? null : mBaseActivityProxy.getActivityClass();
    }

    private void setCurrentActivity(Activity activity) {
        MLog.debug(TAG, "set current activity: %s", activity);
        // Worked example: with A tracked, resuming B creates proxy(B, A.class). If A was already
        // collected, the last class becomes null. Resuming B again keeps the existing proxy, so
        // its recorded last class stays A.class.
        Class<? extends Activity> lastActivityClass = mBaseActivityProxy == null || mBaseActivityProxy.getActivity() == null ? null : mBaseActivityProxy.getActivity().getClass();
        if (activity == null) {
            mBaseActivityProxy = null;
        } else if (mBaseActivityProxy == null || mBaseActivityProxy.getActivity() != activity) {
            mBaseActivityProxy = new BaseActivityProxy(activity, lastActivityClass);
        }
    }


    private static abstract  class HiidoRunnable implements Runnable{
        public final String pageName;
        public HiidoRunnable(String pageName){
            // A null name is stored as an empty string, so getPageName never returns null.
            if(pageName != null){
                this.pageName  = pageName;
            }else{
                this.pageName = "";
            }
        }
        public String getPageName() {
            return this.pageName;
        }
    }
}
