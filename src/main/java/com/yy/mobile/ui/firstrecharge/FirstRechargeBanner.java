/*
 * Acts as the first-recharge banner entry but creates no view of its own. show() binds the
 * generated event binder, records the mode, and unbinds when the activity's lifecycle reaches
 * ON_DESTROY. Gift UI created and shown events both call refreshBanner, which resets the
 * first-recharge core in default or always mode for a logged-in user whose per-user
 * effect-finished flag is not set. First-recharge info events are only logged.
 */
package com.yy.mobile.ui.firstrecharge;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.ui.firstrecharge.core.FirstRechargeInfo;
import com.yy.mobile.ui.firstrecharge.core.IFirstRechargeBanner;
import com.yy.mobile.ui.firstrecharge.events.IFirstRechargeClient_onFirstRechargeInfo_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.firstrecharge.IFirstRechargeCore;

/**
 * 首充活动入口Banner
 */
public class FirstRechargeBanner extends EmptyEventCompat implements IFirstRechargeBanner {

    public static final String TAG = "FirstRechargeBanner";
    public EventBinder eventBinder;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_HIDDEN = 1;
    public static final int MODE_ALWAYS = 2;
    /**
     * Read only by refreshBanner; MODE_HIDDEN never triggers the reset.
     */
    public int mode;

    @Override
    public void show(FragmentActivity activity, ViewGroup root, int mode) {
        onEventBind();
        this.mode = mode;
        // The observer unbinds on ON_DESTROY, and each call to show() adds a further observer to
        // the activity.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                onEventUnBind();
            }
        });
    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void refreshBanner() {
        // A missing login api and a logged-out user both leave the core untouched.
        if (CoreApiManager.getInstance().getApi(LoginApi.class) == null || !CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
            return;
        }

        // A true value under the per-user key uid + PLAY_EFFECT_FINISH_KEY stops here; an absent
        // key defaults to false and the method goes on.
        boolean isNeedPlayNewEffect = CommonPref.getInstance().getBoolean(LoginUtil.getCurrentUid() + FirstChargeGiftAnimController.PLAY_EFFECT_FINISH_KEY, false);
        if (isNeedPlayNewEffect) {
            return;
        }
        if (mode == MODE_ALWAYS || mode == MODE_DEFAULT) {
            CoreFactory.getCore(IFirstRechargeCore.class).reset();
        }
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
    }

    public void onGiftUICreated(IGiftUIListener_onGiftUICreated_EventArgs args) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onGiftUICreated]," + "request:");
        }
        refreshBanner();
    }

    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs args) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onGiftUIShow]," + "request:");
        }
        refreshBanner();
    }

    public void onFirstRechargeInfo(IFirstRechargeClient_onFirstRechargeInfo_EventArgs args) {
        // The info is only logged; the banner does not change state on this event.
        FirstRechargeInfo info = args.getInfo();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onFirstRechargeInfo]," + "info:" + info);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = new FirstRechargeBanner$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // A null binder means bind was never called, so there is nothing to unbind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
