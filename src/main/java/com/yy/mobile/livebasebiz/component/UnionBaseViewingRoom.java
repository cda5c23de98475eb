/*
 * Viewing room for the union build that adds its component factory to the template maker when it
 * is built. Its leave-channel event subscription follows its lifecycle: onCreate binds through a
 * lazily made UnionBaseViewingRoom$$EventBinder and onDestroy unbinds it. When the channel is left
 * for any reason other than an account change, it turns off the mini-component load flag in
 * LiveTemplateFactory.
 */
package com.yy.mobile.livebasebiz.component;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_basebizunionimpl;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.log.MLog;

public class UnionBaseViewingRoom extends DLViewingRoom implements EventCompat {

    public static final String TAG = "UnionBaseViewingRoom";
    public EventBinder eventBinder;

    public UnionBaseViewingRoom(IViewingRoom core) {
        super(core);
        //添加联运组件
        if (getRoot() != null && getRoot().getMaker() != null) {
            getRoot().getMaker().addFactory(new ComponentsFactoryIpml_basebizunionimpl());
        }

    }

    public void onLeaveCurrentChannel(final IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        MLog.info(TAG, "leaveCurrentChannel isLeaveByAccountChange :" + args.isLeaveByAccountChange());
        // Leaving because of an account change keeps the mini-component flag as it is.
        if (!args.isLeaveByAccountChange()) {
            LiveTemplateFactory.INSTANCE.setMiniComponentLoad(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
        // 设置分发代理
        onEventBind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy");
        onEventUnBind();
    }

    @Override
    public void onEventBind() {
        // Created once and reused across bind calls.
        if (eventBinder == null)
            eventBinder = new UnionBaseViewingRoom$$EventBinder();

        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
