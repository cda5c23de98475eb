/*
 * Adapts the plugin mic interface to the media cache, the mobile-live core and the channel APIs.
 * Mic-open checks ask the mobile-live core from CoreFactory whether it is connected. The micOpen
 * flag is a separate value, set by setMicEnabled and read by hasMicPermission. cancelMicRequest
 * reads the current channel and mic queue to decide whether to close the channel mic. resetMic
 * records the current channel in the recent-access list that getMicQueue turns into sid pairs.
 */
package com.garvato.core.basechannel;

import android.util.Pair;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.watchlive.template.PluginConfigManager;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_onBulletStateChanged_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.livebasebiz.mobilelive.IMobileLiveCoreEx;
import com.yy.mobile.livebasebiz.mobilelive.model.MobileLiveModelManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.profile.LatestAccessPref;
import com.garvato.core.profile.MyChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginABridgeCoreImpl implements IPluginACore {

    public static final String TAG = "PluginABridgeCoreImpl";
    public boolean micOpen = false;

    @Override
    public void closeMic() {
        IMediaCoreCacheApi.getInstance().closeMic();
    }

    @Override
    public void releaseMic() {
        // The cast requires the registered IMobileLiveCore to also implement IMobileLiveCoreEx, or
        // a ClassCastException is thrown.
        if (CoreFactory.getCore(IMobileLiveCore.class) != null) {
            ((IMobileLiveCoreEx) CoreFactory.getCore(IMobileLiveCore.class)).resetLiveState();
        }
    }

    @Override
    public void setMicEnabled(boolean enabled) {
        micOpen = enabled;
    }

    @Override
    public boolean isMicOpen() {
        // When no mobile-live core is registered, the mic counts as closed.
        if (CoreFactory.getCore(IMobileLiveCore.class) == null) {
            return false;
        }
        return CoreFactory.getCore(IMobileLiveCore.class).isConnected();
    }

    /** A connected mobile live keeps its mic; a channel speaker's mic is closed. */
    @Override
    public boolean shouldKeepMic() {
        return isMicOpen();
    }

    @Override
    public void openMic(boolean fromHomeSlide) {
        IMediaCoreCacheApi.getInstance().openMic();
    }

    @Override
    public boolean isSpeaking() {
        return true;
    }

    @Override
    public void requestMic() {
        LiveRoomRxBus.getBus().post(new IDanmuViewBasicClient_onBulletStateChanged_EventArgs());
    }

    @Override
    public boolean hasMicPermission() {
        return micOpen;
    }

    @Override
    public List<Pair<Long, Long>> getMicQueue() {
        // Builds one (topSid, subSid) pair per recorded channel, in list order; an empty history
        // gives an empty list.
        List<MyChannelInfo> list = LatestAccessPref.getInstance().getAccessList();
        List<Pair<Long, Long>> listTemp = new ArrayList<Pair<Long, Long>>(list.size());
        for (MyChannelInfo info : list) {
            listTemp.add(new Pair<Long, Long>(info.getTopSid(), info.getSubSid()));
        }
        return listTemp;
    }

    @Override
    public void cancelMicRequest() {
        ChannelApi mChannelApi = ChannelApi.Factory.get();
        List<Long> currentMicQueue = mChannelApi.getCurrentMicQueue();
        // In mic-queue mode an admin closes the mic only when not first in the queue, no mobile
        // live is connected and free voice is off. A non-admin skips the free-voice check. Any
        // other mode closes the mic whenever no mobile live is connected.
        if (mChannelApi.getCurrentChannelInfo().channelMode
                == ChannelInfo.ChannelMode.MicQueue_Mode) {
            if (ChannelLoginPowerApi.Factory.get()
                    .getCurrentChannelLoginUserPowerInfo()
                    .isChannelAdmin(mChannelApi.getCurrentChannelInfo().topSid,
                            mChannelApi.getCurrentChannelInfo().subSid)) {
                // The size is checked first so get(0) never runs on an empty queue.
                if ((currentMicQueue.size() == 0 || currentMicQueue.get(0) != LoginUtil.getCurrentUid())
                        && !isMicOpen()) {
                    if (!ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().isFreeVoice) {
                        MLog.info(TAG, "adminCloseMic: isFreeVoice");
                        ChannelApi.Factory.get().closeMic();
                    }
                }
            } else {
                if ((currentMicQueue.size() <= 0
                        || currentMicQueue.get(0) != LoginUtil.getCurrentUid())
                        && !isMicOpen()) {
                    MLog.info(TAG, "adminCloseMic: not micList");
                    ChannelApi.Factory.get().closeMic();
                }
            }
        } else {
            if (!isMicOpen()) {
                MLog.info(TAG, "adminCloseMic: not MicQueue_Mode");
                ChannelApi.Factory.get().closeMic();
            }
        }
    }

    @Override
    public boolean isMicLocked() {
        // The result of getCore is used without a null check, so a registered mobile-live core is
        // required; any model type other than 3 counts as locked.
        return CoreFactory.getCore(IMobileLiveCore.class).isConnected() && MobileLiveModelManager.getInstance().getModelType() != 3;
    }

    @Override
    public void resetMic() {
        try {
            MLog.infoTagged(TAG, "addChannelList topSid = %s", ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
            // Records only outside a connected mobile live, for a typed channel whose topSid is
            // below the configured range start; e.g. with a start of 1000, topSid 999 is recorded
            // and 1000 is not.
            if (!isMicOpen() && ChannelApi.Factory.get().getCurrentChannelInfo().channelType
                    != ChannelInfo.ChannelType.NULL_TYPE
                    && ChannelApi.Factory.get().getCurrentChannelInfo().topSid
                    < PluginConfigManager.getInstance().getChannelRangeBegin()) {
                // Channel and extend info are read when the task runs, and exceptions thrown
                // inside it are not caught by the surrounding try.
                YYTaskExecutor.execute((new Runnable() {
                    public void run() {
                        // The map is a copy, so adding the anchor key leaves the map from
                        // getExtendInfo unchanged; an anchor uid that is already present is kept.
                        HashMap map = new HashMap<String, String>(ChannelApi.Factory.get().getExtendInfo());
                        if (!map.containsKey("channel_anchor_uid")) {
                            map.put("channel_anchor_uid", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
                        }
                        MLog.infoTagged(TAG, "addChannelList topMicId = %s", ChannelApi.Factory.get().getCurrentChannelInfo());
                        LatestAccessPref.getInstance().recordAccess(ChannelApi.Factory.get().getCurrentChannelInfo(), map);
                    }
                }));
            }
        } catch (Throwable throwable) {
            MLog.errorWithThrowable(TAG, throwable);
        }
    }


}
