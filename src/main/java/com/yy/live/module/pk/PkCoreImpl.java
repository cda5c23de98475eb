/*
 * Keeps the PK state of the current channel in plain fields and forwards PK actions to the
 * cross-channel mic core. Each setter stores a value that a matching query returns.
 * setPkStateValue posts a ChannelPkStateChangeEvent on PluginBus only when the state actually
 * changes. The constructor binds the channel events, so leaving or joining a channel clears the PK
 * flags. invitePk and startPk only delegate to ITransChannelLianMaiCore.
 */
package com.yy.live.module.pk;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ChannelPkStateChangeEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.sticker.StickerInfo;

/**
 * 实现这个接口，直接用 CoreFactory.getCore(IPkCore.class)即可调用对应的方法
 */
public class PkCoreImpl extends AbstractBaseCore implements IPkCore {
    /**
     * 是否在PK中
     */
    public boolean isPking = false;
    /**
     * Written by setPkInvited and read by isPkInvited.
     */
    public boolean isPkStarted = false;
    /**
     * 是否为横屏模式
     */
    public boolean isLandScapeMode = false;

    /**
     * Written by setPkMatching and read by isPkGoing; it stays true until set otherwise and is not
     * reset by the channel events.
     */
    public boolean canShowGiftTips = true;

    public static String TAG = "PkCoreImpl";

    public EventBinder eventBinder;

    /**
     * Starts as None and changes only through setPkStateValue.
     */
    public PkStateType pkStateType = PkStateType.None;

    public PkCoreImpl() {
        // Binding in the constructor means the channel events are handled as soon as the core
        // exists.
        onEventBind();
    }

    @Override
    public void applySticker(StickerInfo info) {
    }

    @Override
    public boolean isPkMatching() {
        // Returns the flag stored by setPkEnabled, which PKModule sets from its landscape mode.
        return isLandScapeMode;
    }

    @Override
    public boolean isPkInvited() {
        return isPkStarted;
    }

    @Override
    public boolean isPkGoing() {
        MLog.info(TAG, "canSHowGiftTips:" + canShowGiftTips);
        return canShowGiftTips;
    }

    @Override
    public void resetPkState() {
        CoreFactory.getCore(ITransChannelLianMaiCore.class).startLianMai();
    }

    @Override
    public boolean isPkEnded() {
        // Returns the flag written by setPkVisible and cleared by both channel events.
        return isPking;
    }

    /**
     * 设置横竖屏模式
     *
     * @param pkEnabled
     */
    @Override
    public void setPkEnabled(boolean pkEnabled) {
        this.isLandScapeMode = pkEnabled;
    }

    @Override
    public void invitePk(final int app, final long sid, final long ssid, final int tid) {
        IMediaCoreCacheApi.getInstance().setBizType(LiveBizType.HUAN_LE_DOU);

        CoreFactory.getCore(ITransChannelLianMaiCore.class).sendMicState(app, sid, ssid, tid);

        CoreFactory.getCore(ITransChannelLianMaiCore.class).resetLayout();
    }

    @Override
    public void setPkMatching(boolean pkMatching) {
        this.canShowGiftTips = pkMatching;
    }

    /**
     * 设置 pkInvited 值
     */
    @Override
    public void setPkInvited(boolean pkInvited) {
        this.isPkStarted = pkInvited;
        // Clearing the invite also resets the state to None; setPkStateValue skips the event if
        // the state is already None.
        if (!pkInvited) {
            setPkStateValue(PkStateType.None.ordinal());
        }
    }

    /**
     * 获取PK进行的状态值
     */
    @Override
    public PkStateType getPkState() {
        return pkStateType;
    }

    @Override
    public void setPkVisible(boolean pkVisibile) {
        MLog.info(TAG, "#setPKStatue isPking = %s", pkVisibile);
        this.isPking = pkVisibile;
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs channelLeaveEvent) {
        isPking = false;
        isPkStarted = false;
        // The revenue activity is hidden only when its api is registered.
        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).hide();
        }
    }

    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs event) {
        isPking = false;
        isPkStarted = false;
    }

    @Override
    public void setPkStateValue(final int pkStateType) {
        // Comparing ordinals makes a repeated value a no-op. With the state at None, passing
        // None's ordinal returns here without logging or posting.
        if (pkStateType == this.pkStateType.ordinal()) {
            return;
        }

        MLog.info(TAG, "setPkStateType:" + pkStateType);

        this.pkStateType = PkStateType.valueOf(pkStateType);

        // Listeners on PluginBus receive the new state only after the field has been updated.
        PluginBus.INSTANCE.get().post(new ChannelPkStateChangeEvent(this.pkStateType));
    }

    @Override
    public void startPk(final int app, final long sid, final long ssid, final int tid) {
        CoreFactory.getCore(ITransChannelLianMaiCore.class).updateChannelState(app, sid, ssid, tid);

        CoreFactory.getCore(ITransChannelLianMaiCore.class).clearCache();
        CoreFactory.getCore(ITransChannelLianMaiCore.class).hideLianMaiView();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder per core, reused on every rebind.
        if (eventBinder == null) {
            eventBinder = new PkCoreImpl$$EventBinder();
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
