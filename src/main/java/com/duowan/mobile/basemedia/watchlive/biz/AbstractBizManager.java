/*
 * Base for the watch-live business managers. onViewCreated binds an
 * AbstractBizManager$$EventBinder to this object and onViewDestroyed unbinds it. While bound, each
 * SwitchToAnchorModeVideoEvent is logged and forwarded to the BizEventCallback as
 * onSwitchToAnchorMode. OldTemplateBizManager calls super first in its bind and unbind overrides,
 * so this subscription lives alongside its own.
 */
package com.duowan.mobile.basemedia.watchlive.biz;

import android.view.View;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.SwitchToAnchorModeVideoEvent;
import com.yy.mobile.util.log.MLog;

public class AbstractBizManager extends EmptyEventCompat {

    public static final String logTag = "AbstractBizManager";

    /**
     * May be null; every use in these managers checks it first, and the event is then only logged.
     */
    public BizEventCallback callback;

    public EventBinder eventBinder;

    public AbstractBizManager(BizEventCallback callback) {
        this.callback = callback;
    }

    public void onViewCreated(View view) {
        onEventBind();
    }

    public void onViewDestroyed() {
        onEventUnBind();
    }

    public void onVideoSwitchToAnchorMode(SwitchToAnchorModeVideoEvent event) {
        if (callback != null) {
            MLog.info(logTag, "onVideoSwitchToAnchorMode called with: event = [" + event + "]");
            callback.onSwitchToAnchorMode();
        } else {
            MLog.info(logTag, "onVideoSwitchToAnchorMode called with: event = [" + event + "], callback is null, do nothing");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and kept, so a bind after an unbind reuses the same
        // instance.
        if (eventBinder == null) {
            eventBinder = new AbstractBizManager$$EventBinder();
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
}
