/*
 * Declares a viewing room's channel and scene operations: replace and update calls take the new
 * channel as a Bundle, an IChannelBaseParam, or an id with sid and ssid (and optionally a reload
 * type), each returning a Flowable of IViewScene; the applySceneToRoot variants take a scene
 * object or id and return nothing.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.yy.mobile.util.DontProguardClass;

import io.reactivex.Flowable;

/**
 * 更新频道入参响应者
 */
@DontProguardClass
public interface UpdateChannelParmaProxy {
    Flowable<IViewScene> replaceChannelInfo(Bundle afterChannelInfo);

    Flowable<IViewScene> updateChannelInfo(Bundle bundle);

    Flowable<IViewScene> updateChannelInfo(IChannelBaseParam param);

    // 全部ui组件加载完成后调用
    void onAllUIComponentDone();

    void applySceneToRoot(String sceneId, int type);

    void applySceneToRoot(String sceneId);

    void applySceneToRoot(IViewScene scene, String source);

    void applySceneToRoot(IViewScene scene);

    Flowable<IViewScene> updateChannelInfo(String claimPluginId, long sid, long ssid);

    /**
     * 更新频道信息
     *
     * @return Flowable<IViewScene>
     */
    Flowable<IViewScene> updateChannelInfo(String sceneId, long sid, long ssid, int normalReloadType);
}
