/*
 * Hosts two tip controllers, a common tip controller and a bottom bubble tips controller, in one
 * layout that the module context allocates for this module. Init creates each controller, attaches
 * it to the activity and builds it into that layout. Between the two, it reposts any tip the core
 * already holds. Disposal destroys both controllers, and orientation changes are forwarded to
 * whichever controller exists.
 */
package com.yy.live.module.commontip;

import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.commontip.BottomBubbleTipsController;
import com.yy.mobile.ui.commontip.CommonTipController;
import com.yy.mobile.ui.commontip.core.CommonTipInfo;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.garvato.core.CoreFactory;

public class CommonTipModule extends ELBasicModule {
    public CommonTipController commonTipController;
    public BottomBubbleTipsController bottomBubbleTipsController;

    @Override
    public void onModuleInit(ELModuleContext moduleContext, String tag) {
        super.onModuleInit(moduleContext, tag);
        // Both controllers are built into this one layout, so it is allocated before either create
        // call.
        RelativeLayout topLayout = moduleContext.allocateLayout(this);

        commonTipController = new CommonTipController(activity);
        commonTipController.attach(activity);
        commonTipController.create(null, topLayout);

        // 初始化时，如果想获取当前的天语消息类，可以使用Core获取最新的
        CommonTipInfo commonTipInfo = CoreFactory.getCore(ICommonTipCore.class).getCurrentTip();
        // A null current tip posts nothing. Otherwise the tip is sent on the plugin bus as the
        // ordinary broadcast event, so listeners receive it through the same event type they
        // handle for new tips.
        if (commonTipInfo != null) {
            PluginBus.INSTANCE.get().post(new ICommonTipClient_onCommonTipBroadcast_EventArgs(commonTipInfo));
        }


        bottomBubbleTipsController = new BottomBubbleTipsController();
        bottomBubbleTipsController.attach(activity);
        bottomBubbleTipsController.create(null, topLayout);

    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Both fields stay null until onModuleInit runs, which is why this method and
        // onOrientationChanged check them first.
        if (commonTipController != null) {
            commonTipController.destroy();
        }

        if (bottomBubbleTipsController != null) {
            bottomBubbleTipsController.destroy();
            bottomBubbleTipsController = null;
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (commonTipController != null) {
            commonTipController.orientationChanged(isLandscape);

        }

        if (bottomBubbleTipsController != null) {
            bottomBubbleTipsController.orientationChanged(isLandscape);
        }
    }
}
