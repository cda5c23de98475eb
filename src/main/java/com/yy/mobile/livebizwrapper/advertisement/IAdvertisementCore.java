package com.yy.mobile.livebizwrapper.advertisement;

import com.garvato.core.IBaseCore;

/**
 * 频道广告core
 */
public interface IAdvertisementCore extends IBaseCore {

    /**
     * 刷新广告数据
     */
    void refreshAdvertisement();

    /**
     * 获取广告信息
     */
    Advertisement getAdvertisement();

    /**
     * 是否正在显示广告
     */
    boolean isAdShowing();

    /**
     * 当前是否允许显示广告
     */
    boolean isAdAvailable();

    /**
     * 广告点击后的UI回调
     *
     * @param adType    对应的广告类型
     * @return 此次点击是否被接收
     */
    boolean onAdAction(int adType, String url);

    /**
     * 清除广告信息
     */
    void clearAdvertisement();
}
