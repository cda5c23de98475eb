/*
 * Declares the plugin-center core: querying and observing PluginInfo for a topCid, subCid and uid,
 * reading authority and playable data, and changing plugin state by enabling, reserving,
 * selecting, refreshing and resetting. Query and observe methods hand back RxJava Flowable or
 * Single streams, while every state-changing method returns void, so callers see those changes
 * through later reads or the streams.
 */
package com.yy.mobile.livebizwrapper.plugincenter.control;

import android.os.Bundle;

import com.duowan.mobile.livebasebiz.plugincenter.data.ExSinglePluginInfo;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginCenterBannerInfo;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.garvato.core.IBaseCore;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

/**
 * Names the implementing class and the plugin that holds it.
 */
@ImplementationInfo(implClassName = "PluginCenterCoreImpl", pluginName = "livebasebiz")
public interface IPluginCenterCore extends IBaseCore {

    boolean hasPlugin(String pluginName);

    boolean isPluginLoaded();

    PluginInfo getPluginInfo();

    Flowable<PluginCenterBannerInfo> observeBanners();

    /**
     * Unlike observePluginInfo below, this also takes a ts argument.
     */
    Flowable<PluginInfo> queryPluginInfo(long topCid, long subCid, long uid, long ts);

    /**
     * A Single emits one Boolean or an error per subscription, unlike the Flowable methods, which
     * may emit many values.
     */
    Single<Boolean> requestPluginAction(long channelRole, Bundle bundle);

    void updatePluginList(long topCid, long subCid, long pluginId, List<Long> pluginList);

    void setExSinglePlugin(ExSinglePluginInfo singlePluginInfo);

    void setSinglePlugin(SinglePluginInfo singlePluginInfo);

    void resetPlugins();

    void removeExSinglePlugin(ExSinglePluginInfo exSinglePluginInfo);

    void setPluginEnabled(long pluginId, boolean status);

    void reservePlugin(long topCid, long subCid, long pluginId);

    boolean isPluginActivated(long pluginId);

    SinglePluginInfo getCurrentActivatedPlugin();

    void selectPlugin(String pid);

    boolean isPluginAuthorized(long pluginId);

    HashMap<Long, PluginInfo.AuthorityInfo> getAuthorityMap();

    void clearPluginCache();

    /**
     * Same key triple as queryPluginInfo but without ts.
     */
    Flowable<PluginInfo> observePluginInfo(long topCid, long subCid , long uid);

    SinglePluginInfo.PlayableInfo getPlayableInfo(long pluginId);

    boolean isPluginSelected();

    SinglePluginInfo getSinglePlugin(long pluginId);

    void cancelPluginReservation(long topCid, long subCid, long uid);

    void refreshPlugins();

    List<Long> getAuthorizedPluginIds();

}
