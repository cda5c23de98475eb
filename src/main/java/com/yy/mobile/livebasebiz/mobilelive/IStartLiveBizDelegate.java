package com.yy.mobile.livebasebiz.mobilelive;

import com.garvato.core.mobilelive.MobileLiveInfo;

/**
 * <p>
 * 直播业务操作
 */
public interface IStartLiveBizDelegate {
    /**
     * 获取到mobile live的信息
     */
    void onMobileLiveInfo(MobileLiveInfo mobileLiveInfo);

    /**
     * 开启直播成功
     *
     * @param uYYId
     * @param cid
     * @param mobileLiveInfo
     */
    void onStartLiveSuccess(long uYYId, long cid, MobileLiveInfo mobileLiveInfo);

    /**
     * 开启直播失败
     *
     * @param resCode
     * @param uYYId
     * @param cid
     */
    void onStartLiveFailed(int resCode, long uYYId, long cid);
}
