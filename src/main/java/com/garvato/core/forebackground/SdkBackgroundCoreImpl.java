/*
 * Pushes the app's foreground/background state to the login protocol and to a store action. The
 * change is driven by the bus events from IAppForeBackground through the event binder, and also by
 * any activity resume while the state is background. A nullable Boolean keeps the same state from
 * being sent twice in a row. firstLaunch is cleared at the first background switch and passed to
 * the launch statistics on each return to foreground.
 */
package com.garvato.core.forebackground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.activity.YYActivityLifeCallbackWrapper;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.im.request.ChangeAppForegroundStatusAction;
import com.garvato.core.lanch.LanchStatistic;

import tv.athena.util.FP;

public class SdkBackgroundCoreImpl extends AbstractBaseCore implements ISdkBackgroundCore {

    public static String TAG = "SdkBackgroundCoreImpl";

    /**
     * null means unknown, so the first change in either direction goes through. true or false
     * blocks repeated calls toward the same side.
     */
    public Boolean appInBackground = null;
    public EventBinder eventBinder;
    /**
     * Stays true until the first background event.
     */
    public boolean firstLaunch = true;

    public SdkBackgroundCoreImpl() {
        // Binding in the constructor means events are handled as soon as the instance exists.
        onEventBind();
        // switch back to foreground when an activity resumes while in background
        YYActivityLifeCallbackWrapper.INSTANCE.registerActivityLifecycleCallbacks(
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // A resume while marked background switches back directly, so the foreground
                    // state is restored even if no bus event arrives for this start.
                    if (FP.eq(appInBackground, true)) {
                        MLog.info(TAG, "onActivityResumed: change to foreground");
                        changeToForeground();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
    }

    @Override
    public void changeToForeground() {
        if (FP.eq(appInBackground, false)) {
            MLog.info(TAG, "changeToForeground: ignore, already foreground");
            return;
        }
        MLog.info(TAG, "changeToForeground");
        // The state is set before notifying the consumers, so a reentrant call toward foreground
        // is ignored.
        appInBackground = false;
        // Both consumers receive true for foreground.
        LoginProtocol.Factory.getInstance().appStatusChange(true);
        YYStore.INSTANCE.requestAsync(new ChangeAppForegroundStatusAction(true));
    }

    @Override
    public void changeToBackground() {
        if (FP.eq(appInBackground, true)) {
            MLog.info(TAG, "changeToBackground: ignore, already background");
            return;
        }
        appInBackground = true;
        MLog.info(TAG, "changeToBackground");
        // Both consumers receive false for background.
        LoginProtocol.Factory.getInstance().appStatusChange(false);
        YYStore.INSTANCE.requestAsync(new ChangeAppForegroundStatusAction(false));
    }

    public void onBack2foreground(IForeBackgroundClient_onBack2foreground_EventArgs args) {
        changeToForeground();
        // Example: the first foreground event after launch reports false because firstLaunch is
        // still true. After any background switch, later returns report true.
        LanchStatistic.reportFlag(!firstLaunch);
    }

    public void onFore2background(IForeBackgroundClient_onFore2background_EventArgs args) {
        // Cleared before switching, so every later foreground event counts as a return rather than
        // the first launch.
        firstLaunch = false;
        changeToBackground();
        LanchStatistic.reportLaunch();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. bindEvent ignores repeat calls, so calling
        // onEventBind again does not subscribe twice.
        if (eventBinder == null) {
            eventBinder = new SdkBackgroundCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Only unbinds if a binder was ever created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
