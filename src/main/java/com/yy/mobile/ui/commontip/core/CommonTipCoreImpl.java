/*
 * Keeps the most recent common tip pushed by the server and rebroadcasts it to the UI. The
 * constructor subscribes to channel-leave events, registers the pop-up message class, and binds
 * this core to its max type. onProtocolSuccess decodes matching messages into a CommonTipInfo,
 * stores it, and posts a broadcast on the plugin bus. Leaving a channel clears the stored tip.
 */
package com.yy.mobile.ui.commontip.core;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

public class CommonTipCoreImpl extends AbstractBaseCore implements ICommonTipCore {
    public static final String logTag = "CommonTipCoreImpl";
    public CommonTipInfo currentTipInfo;
    public EventBinder eventBinder;

    public CommonTipCoreImpl() {
        onEventBind();
        // The message class is registered and this core is bound only by max type; the min type is
        // filtered later in onProtocolSuccess.
        CommonTipProtocol.registerMessages();
        ProtosMapper.bindCore(CommonTipProtocol.MsgMaxType.popUpsMaxType.longValue(), this);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new CommonTipCoreImpl$$EventBinder();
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

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs arg) {
        // After this, getCurrentTip returns null, as it does before any tip arrives.
        currentTipInfo = null;
    }

    @Override
    public CommonTipInfo getCurrentTip() {
        return currentTipInfo;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs type) {
        IEntProtocol cProtoc = type.getProtocol();
        // Only the pop-up min type is handled; any other protocol is ignored.
        if (cProtoc.getMinType().equals(CommonTipProtocol.MsgMinType.popUpsMinType)) {
            CommonTipProtocol.PCommonPopUpsMsg eventMsg = (CommonTipProtocol.PCommonPopUpsMsg) cProtoc;
            if (MLog.isDebuggable3()) {
                MLog.debug(logTag, "onReceive CommonTipProtocol.PCommonPopUpsMsg= " + eventMsg);
            }
            // The tip is stored before the broadcast, so a listener that calls getCurrentTip sees
            // this tip.
            currentTipInfo = new CommonTipInfo(eventMsg.extendInfo);
            PluginBus.INSTANCE.get().post(new ICommonTipClient_onCommonTipBroadcast_EventArgs(currentTipInfo));
        }
    }
}
