package com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;

import java.util.List;

/**
 * 转码debug消息监听
 */
public interface VideoDebugInfoListener {
    /**
     * @param videoDebugInfos debug消息的集合
     */
    void onDebugInfo(List<VideoDebugInfo> videoDebugInfos);

}
