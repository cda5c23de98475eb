package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streamcompat;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;

/**
 * 观众视频兼容策略
 *
 */
public interface IVideoStreamCompat {

    /**
     * 视频流列表大小
     * @return
     */
    int getVideoStreamListSize();

    /**
     * 是当前Uid流是否存在
     * @param uid
     * @return
     */
    boolean hasVideoStream(long uid);

    /**
     * 第一路视频流uid
     * @return
     */
    long getFirstVideoStreamUid();

    /**
     * 第二路视频流uid
     * @return
     */
    long getSecondVideoStreamUid();

    /**
     * 通过麦位获取对应的Uid
     * @param micPos
     * @return
     */
    long getUidByMicPos(int micPos);

    /**
     * 获取第一个麦位的,只考虑连麦
     * @return
     */
    VideoPlayInfo getFistMicVideoPlayInfo();

    /**
     * 是否是横屏直播
     * @param videoSrcType 视频路数类型
     * @param obsIsLandscape obs直播是否是横屏
     * @return
     */
    boolean isLandscapeLive(int videoSrcType, boolean obsIsLandscape);

    /**
     * 是否是横屏直播
     * @param obsIsLandscape obs直播是否是横屏
     * @return
     */
    boolean isLandscapeLive(boolean obsIsLandscape);

    /**
     * 视频流列表
     * @return
     */
    List<Long> getVideoUids();

    /**
     * 更新BuzInfoMap
     * @param buzInfoMap
     */
    void updateBuzInfoMap(Map<BuzInfoKey, BuzInfo> buzInfoMap);

    /**
     * 获取BuzInfo
     * @return
     */
    Map<BuzInfoKey, BuzInfo> getBuzInfoMap();

    /**
     * 连麦类型
     * @return
     */
    int getLianMaiType();

    /**
     * 视频流业务 AppId
     * @return
     */
    int getVideoAppId();
}
