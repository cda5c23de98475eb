/*
 * Connects an AbsFollowGuideHandler to the RxBus. bindEvent subscribes one shared consumer to
 * three event types, and projectEventConsume routes each delivered object to the matching handler
 * method. The invoke flag makes binding happen at most once, and no dispatch happens while it is
 * false.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AbsFollowGuideHandler$$EventBinder extends EventProxy<AbsFollowGuideHandler>{
    @Override
    public void bindEvent(AbsFollowGuideHandler target) {
        // compareAndSet lets only the first bind store the target and subscribe. Repeat calls do
        // nothing, so subscriptions are never duplicated.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            // All three subscriptions share mProjectConsumer and are collected in
            // mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object project) {
        // Events that arrive while invoke is false are ignored. The checks are separate ifs, not
        // else-if. Each call is wrapped, so a throw from one handler goes to BusEventErrorHandler
        // with the method name instead of reaching the bus.
        if(invoke.get()){
            if(project instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs)project);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", project, e);
                }
            }
            if(project instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)project);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", project, e);
                }
            }
            if(project instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)project);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", project, e);
                }
            }
        }
    }
}
