/*
 * Declares the operations offered for live rooms: joining a room, requesting room info and status,
 * managing the home page's tabs and items, and querying or changing prediction state. Asynchronous
 * results arrive as RxJava types. getAnchorLiveInfo returns a Maybe, while the prediction and
 * sound-play calls return Flowables. The prediction Flowables carry response messages defined in
 * ILiveCoreProtocol, and reportSoundPlay carries the SoundPlay proto's response.
 */
package com.garvato.core.live.livecore;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.sv.videoinfo.bean.proto.nano.SoundPlay;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livedata.LineData;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道/直播间相关API
 */
@ImplementationInfo(implClassName = "ILiveCoreImpl", pluginName = "main")
public interface ILiveCore {

    void updateLiveState(long liveId,  long liveState);

    /**
     * The Maybe emits at most one AnchorLiveInfo, or completes empty, or fails with an error.
     */
    Maybe<AnchorLiveInfo> getAnchorLiveInfo(final long userId, final String imei);

    /**
     * 加入直播间
     */
    void joinLiveRoom(long topSid, long subSid);

    void clearCache();

    ArrayList<String> getLiveTabNames();

    int getCurrentTabIndex();

    void setTabPosition(int tabId, int position);

    void removeTab(int tabId);


    /**
     * 根据tab名称获取具体的最新频道列表
     */
    ArrayList<SpeItemInfo> getSpeItemsByTab(String tabName);

    void updateHomeItems(List<HomeItemInfo> channelItems, List<LineData> lineDatas);

    void selectTab(int tabId);

    /**
     * 当前选中的tab 名称
     * @return
     */
    String getCurrentTabName();

    void setCurrentTabName(String currentTabName);

    void requestLiveStatus(final long id, final String extend);


    /**
     * 拉取该频道的信息
     */
    void requestLiveInfo(final long id, final String extend);

    void setItemOpenState(int nid, boolean isOpen);

    void setSubscribedIds(List<Integer> subscribedIds);

    /**
     * 预测
     */
    Flowable<ILiveCoreProtocol.PredictionStateRsp> getPredictionState(List<Integer> eventIdSet);

    /**
     * action is a Uint32 of the kind defined as UpdatePredictionStateReq.actionNone (0) or
     * actionSet (1). Unlike updatePredictionState, this call returns nothing to the caller.
     */
    void sendPredictionAction(int eventId, Uint32 action);

    Flowable<ILiveCoreProtocol.UpdatePredictionStateRsp> updatePredictionState(final int eventId, final Uint32 action);

    Flowable<SoundPlay.SoundPlayReportResp> reportSoundPlay(SoundPlay.SoundPlayReportReq request);

    void saveExtendInfo(String key,String value);
}
