/*
 * Connects a BatchQueryFollowStatusV2 to bus events of the follow-status result type and forwards
 * each one to its onQueryBookAnchorBatchResult handler.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;

public class BatchQueryFollowStatusV2$$EventBinder extends EventProxy<BatchQueryFollowStatusV2> {
    @Override
    public void bindEvent(BatchQueryFollowStatusV2 target) {
        // compareAndSet makes registration happen once, however often bindEvent is called.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events arriving while the invoke flag is false are dropped.
        if (invoke.get() == false) {
            return;
        }
        if (o instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
            target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs)o);
        }
    }
}
