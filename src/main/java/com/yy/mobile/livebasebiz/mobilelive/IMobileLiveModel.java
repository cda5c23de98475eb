package com.yy.mobile.livebasebiz.mobilelive;

import com.yy.mobile.annotation.ImplementationInfo;

/**
 * Implemented by MobileLiveBaseModel in the entlive plugin. Mode values are the
 * IBaseMobileLiveMode constants.
 */
@ImplementationInfo(implClassName = "MobileLiveBaseModel", pluginName = "entlive")
public interface IMobileLiveModel {

    /**
     * 设置mAnchorUid、mCid
     *
     * @param anchorUid
     * @param cid
     */
    void setAnchorIds(long anchorUid, long cid);

    boolean isLiveRunning();

    boolean isLiveReady();

    /**
     * Start and stop are notifications into the model; isLiveRunning and isLiveReady are the
     * queries.
     */
    void onLiveStart();

    void onLiveStop();

    /**
     * 销毁资源
     */
    void destory();

    /**
     * 设置live mode
     *
     * @param mode
     */
    void setLiveMode(int mode);

    /**
     * 设置live mode
     * <p>
     * 请使用IBaseMobileLiveMode常量如：IBaseMobileLiveMode.MODE_4等
     *
     * @param mode
     * @param reason
     */
    void setLiveModeWithReason(int mode, String reason);

    /**
     * 获取直播类型，具体参考IBaseMobileLiveMode
     */
    int getLiveMode();

}
