/*
 * Live-room module that places the top-left activity web container. init decides whether a
 * LeftTopActWebControllerV2 is needed and attaches it to an allocated layout. Orientation changes,
 * offset events and disposal are then forwarded to that controller. Offset events arrive through
 * LeftTopWebViewModule$$EventBinder, which onEventBind creates once and binds to this module.
 */
package com.yy.live.module.leftTopWebView;

import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.revenue.OnUpdateLeftTopActWebContainerOffset_EventArgs;
import com.yy.mobile.ui.utils.CompletionRateStatisticUtils;
import com.yy.mobile.util.log.MLog;

public class LeftTopWebViewModule extends ELBasicModule {

    public static final String TAG = "LeftTopWebViewModule";
    public LeftTopActWebControllerV2 webController;

    @Override
    public void init(ELModuleContext paramELModuleContext, String moduleInstanceId) {
        super.init(paramELModuleContext, moduleInstanceId);
        CompletionRateStatisticUtils.INSTANCE.customizeTagInfo("Revenue_LeftTopWebViewModuleInit", "pluginentlive");

        // A parameter with enabled false marks the room as mobile live; with no parameter, the
        // room counts as not mobile live.
        boolean isMobileLive = false;
        if (getInitialParameter() != null) {
            isMobileLive = !LeftTopWebViewModuleParameter.isEnabled((LeftTopWebViewModuleParameter) getInitialParameter());
        }
        boolean isEntertainment = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.ENTERTAINMENT;
        MLog.debug(TAG, "init, isMobileLive: " + isMobileLive + ", isEnt: " + isEntertainment);
        // The layout is allocated even when no controller is created afterwards.
        RelativeLayout layout = paramELModuleContext.allocateLayout(this);
        // The controller is created only for the entertainment scene or mobile live, and only
        // once. For example, enabled=false outside entertainment makes isMobileLive true, so a
        // controller is built with live type false.
        if ((isEntertainment || isMobileLive) && webController == null) {
            webController = new LeftTopActWebControllerV2();
            webController.setLiveType(!isMobileLive);
            webController.attach(activity, fragment.getChildFragmentManager(), layout);
        }
    }


    @Override
    public void onDispose() {
        super.onDispose();
        if (webController != null) {
            webController.onDestroy();
        }
    }

    @Override
    public void onOrientationChanged(boolean orientation) {
        if (webController != null) {
            webController.onOrientationChanged(orientation);
        }
    }

    /**
     * Called by the event binder; offsets are dropped when no controller exists.
     */
    public void onUpdateLeftTopActWebContainerOffset(OnUpdateLeftTopActWebContainerOffset_EventArgs args) {
        if (webController != null) {
            webController.setContainerOffset(args.getXOffset(), args.getYOffset());
        }
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is kept across bind and unbind cycles and reused.
        if (eventBinder == null) {
            eventBinder = new LeftTopWebViewModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }


    /**
     * Initial parameter whose enabled flag init reads through the static isEnabled; false means
     * mobile live.
     */
    public static class LeftTopWebViewModuleParameter extends ELBasicModule.ModuleInitialParameter {

        public boolean enabled;

        public LeftTopWebViewModuleParameter(boolean enabled) {
            this.enabled = enabled;
        }

        public static boolean isEnabled(LeftTopWebViewModuleParameter parameter) {
            return parameter.enabled;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }
}
