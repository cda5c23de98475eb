/*
 * Declares the turntable service that web pages use: JS callbacks are stored under string keys,
 * either as normal or as broadcast registrations, one request method carries every query type, and
 * clearJSCallbacks drops all stored callbacks. The annotation names the implementing class and the
 * plugin it lives in.
 */
package com.yy.mobile.ui.turntable;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Map;

@ImplementationInfo(implClassName = "IChannelTurntableCoreImpl", pluginName = "entlive")
public interface IChannelTurntableCore {


    /**
     * 注册js回调
     *
     * @param key
     * @param jsCallback
     */
    void registerJSCommand(String key, IApiModule.IJSCallback jsCallback);

    /**
     * 取消注册JS callback
     *
     * @param key
     */
    void unRegisterJSCommand(String key);

    /**
     * 注册Bradcast js回调
     *
     * @param key
     * @param jsCallback
     */
    void registerJSBroadCastCommand(String key, IApiModule.IJSCallback jsCallback);

    /**
     * 统一拉取接口
     */
    public void queryCommonTurnTable(final String onlyKey, final int platform, final long secondaryId, final Map<String, String> extendMap);


    /**
     * 查询夺宝奖池
     */
    public void queryGrabTreasure(String treasure_id, String gift_id);

    /**
     * 清理JS回调
     */
    void clearJSCallbacks();


}
