/*
 * Hosts PK web views inside a layout allocated from the module context, and creates a
 * PKWebController lazily on the first show request. A PKWebEventArgs with FLAG_SHOW opens a web
 * view for an act id, FLAG_HIDE closes one, and leaving the channel closes all of them.
 * Orientation changes are forwarded to the controller and to IPkCore. onDispose drops the context
 * and container and releases the controller.
 */
package com.yy.live.module.pkweb;

import android.view.ViewGroup;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.pk.PKController;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

public class PKWebModule extends ELBasicModule<PKController> {
    public static String TAG = "PKWebModule";
    public ELModuleContext moduleContext;
    public ViewGroup container;
    public EventBinder eventBinder;
    public PKWebController controller;

    @Override
    public void onCreate(ELModuleContext elModuleContext, String s) {
        super.onCreate(elModuleContext, s);
        moduleContext = elModuleContext;
        // The container must exist before the first show event, because the controller is built
        // with it.
        container = moduleContext.allocateLayout(this);
    }

    /**
     * PKWeb相关事件
     * @param pkWebEventArgs
     */
    public void onPKWebEvent(PKWebEventArgs pkWebEventArgs) {
        MLog.info(TAG, "onPKWebEvent " +pkWebEventArgs.toString());
        handlePKWebEvent(pkWebEventArgs);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        moduleContext = null;
        container = null;
        // Release happens only if a show event ever created a controller.
        if (controller != null) {
            controller.release();
        }
    }

    @Override
    public void onOrientationChanged(boolean b) {
        // The PK core flag follows isLandScape(), while the controller receives the b argument
        // passed in.
        CoreFactory.getCore(IPkCore.class).setPkEnabled(isLandScape());
        if (controller != null) {
            controller.setLandscape(b);
        }
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        if (controller != null) {
            controller.closeAll();
        }
    }


    /**
     * A null flag, or any value other than FLAG_HIDE or FLAG_SHOW, does nothing. Hiding before any
     * show is a no-op because no controller exists yet.
     */
    public void handlePKWebEvent(PKWebEventArgs pkWebEventArgs) {
        // FLAG_HIDE (0) closes the web view, FLAG_SHOW (1) opens it
        if (pkWebEventArgs.getFlag() != null && pkWebEventArgs.getFlag().intValue() == PKWebEventArgs.FLAG_HIDE) {
            if (controller != null) {
                controller.closePkWeb(pkWebEventArgs.getActId());
            }
        } else if (pkWebEventArgs.getFlag() != null && pkWebEventArgs.getFlag().intValue() == PKWebEventArgs.FLAG_SHOW) {
            // The controller is created once and reused. The landscape state at creation seeds it,
            // and later changes arrive through onOrientationChanged.
            if(controller == null) {
                controller = new PKWebController(moduleContext.getComponent(), container, isLandScape());
            }
           controller.openPkWeb(pkWebEventArgs.getActId(),
                   pkWebEventArgs.getUrl(),
                   pkWebEventArgs.getScale());
        }
    }

    /**
     * event bind
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if(eventBinder == null){
            eventBinder = new PKWebModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * event unBind
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(this.eventBinder != null){
            this.eventBinder.unBindEvent();
        }
    }
}
