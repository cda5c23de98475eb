/*
 * Location service contract: starting and stopping updates, per-uid requests and updates with a
 * priority, and reading the current, last or per-uid cached LocationCache. CommonConcernImpl reads
 * getLastLocation to attach coordinates to LBS-time requests.
 */
package com.garvato.core.foundation;

import com.yy.mobile.annotation.ImplementationInfo;

@ImplementationInfo(implClassName = "LocationCoreImpl", pluginName = "main")
public interface ILocationCore {

    /**
     * 开始获取位置
     */
    void startLocating();

    /**
     * 停止获取位置
     */
    void stopLocating();

    /**
     * 请求指定uid的位置
     *
     * @param uid      用户UID
     */
    void requestLocation(long uid, int priority);

    /**
     * 更新指定uid的位置
     */
    void updateLocation(long uid, int priority);

    /**
     * 获取位置
     */
    LocationCache getLocation();

    /**
     * 获取上次获取的位置
     *
     * @return lastLocation
     */
    LocationCache getLastLocation();

    /**
     * 获取指定位置
     */
    LocationCache getLocationFor(long uid, int priority);

    /**
     * 清空所有缓存的位置
     */
    void clearLocation();

    boolean checkLocationState(int iLocationState);

}
