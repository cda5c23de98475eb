/*
 * Bridges mobile-live requests to shared UI machinery: it toggles function 2 on
 * AnchorAudienceFunctionManager, builds the public chat revenue controller, and posts orientation
 * and video-size events on the default RxBus. It holds no state beyond a static log tag. The event
 * posts leave the actual work to RxBus subscribers.
 */
package com.yy.mobile.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionManager;
import com.duowan.mobile.entlive.events.ILiveComponentClient_switchLiveOrientation_EventArgs;
import com.duowan.mobile.livebasebiz.publicmessage.IParser;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.event.ChangeVideoSizeAnimEvent;
import com.yy.mobile.liveapi.mobilelivebridge.IMobileLiveBridgeCore;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatBaseParser;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

public class MobileLiveBridgeCoreImpl extends AbstractBaseCore implements IMobileLiveBridgeCore {

    public static String logTag = "MobileLiveBridgeCoreImpl";

    @Override
    public void setBridgeEnabled(boolean enable) {
        MLog.infoTagged(logTag, "updateMobileLiveOrientationBtn enable=%s", enable);
        // The mapping is inverted: true removes function 2 from the manager, and false adds it
        // back.
        if (enable) {
            AnchorAudienceFunctionManager.getInstance().removeFunction(2);
        } else {
            AnchorAudienceFunctionManager.getInstance().addFunction(2);
        }
    }

    @Override
    public AbstractViewController createViewController(Activity activity, IParser parser, Bundle bundle, ViewGroup container) {
        AbstractViewController viewController = null;
        // Only a PublicChatBaseParser yields a controller, which is attached to the activity
        // before create is called with the bundle and container. Any other parser, including null,
        // is logged and null is returned, so callers must check the result.
        if (parser instanceof PublicChatBaseParser) {
            viewController = new PublicChatRevenueController((PublicChatBaseParser) parser);
            viewController.attach(activity);
            viewController.create(bundle, container);
        } else {
            MLog.error("MobileLiveBridgeCoreImpl", " parser is not PublicChatBaseParser");
        }
        return viewController;
    }

    @Override
    public void setBridgeVisible(boolean isLand) {
        MLog.infoTagged(logTag, "switchMobileLiveOrientation land=%s", isLand);
        // The second event argument is always true here, and subscribers receive isLand as passed.
        RxBus.getDefault().post(new ILiveComponentClient_switchLiveOrientation_EventArgs(isLand, true));
    }

    @Override
    public void onBridgeSizeChanged(int animTime, int left, int top, int right) {
        MLog.info(logTag, "changeMobileVideoSizeAnim");
        // The arguments reach the event in the order animTime, top, left, right.
        RxBus.getDefault().post(new ChangeVideoSizeAnimEvent(animTime, top, left, right));
    }
}
