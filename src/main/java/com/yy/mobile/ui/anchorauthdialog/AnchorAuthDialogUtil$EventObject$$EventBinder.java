/*
 * Subscribes an EventObject to mic-queue update events on the RxBus and hands each such event to
 * its onMicQueueUpdated. bindEvent registers only while the invoke flag is unset, and
 * projectEventConsume delivers only while it is set.
 */
package com.yy.mobile.ui.anchorauthdialog;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorAuthDialogUtil$EventObject$$EventBinder extends EventProxy<AnchorAuthDialogUtil.EventObject> {

    @Override
    public void bindEvent(AnchorAuthDialogUtil.EventObject target) {
        // compareAndSet turns repeated bindEvent calls into no-ops, so callers that rebind cannot
        // stack a second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                    target.onMicQueueUpdated((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) object);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", object, th);
                }
            }
        }
    }
}
