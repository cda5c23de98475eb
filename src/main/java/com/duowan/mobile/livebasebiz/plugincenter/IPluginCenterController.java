/*
 * Contract for loading, tracking and closing the single activated plugin of an activity. init and
 * unInit take an activity tag so each registration can be paired with its release. Loads report a
 * LoadPluginListener.Result through an Observable.
 */
package com.duowan.mobile.livebasebiz.plugincenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;

import io.reactivex.Observable;

public interface IPluginCenterController{


    void init(String BASE_ACTIVITY_TAG, FragmentActivity activity);

    void unInit(String BASE_ACTIVITY_TAG);

    /**
     * 加载插件
     */
    Observable<LoadPluginListener.Result> loadPlugin(final SinglePluginInfo singlePluginInfo, final boolean isOnLeaveCurrentChannel);

    /**
     * An overload that takes a Bundle of extra arguments and returns a boolean instead of emitting
     * a Result.
     */
    boolean loadPlugin(final SinglePluginInfo singlePlugin, final Bundle bundle, final boolean isLoadPluginOnAllowedSet);

    Observable<LoadPluginListener.Result> loadPluginFromOutLive(final SinglePluginInfo singlePluginInfo, final boolean isOnLeaveCurrentChannel);

    boolean updateCurrentPluginState(SinglePluginInfo pluginInfo, LoadPluginListener.Result result, boolean fromRequest, boolean showDialog);

    /**
     * 关闭正在激活的插件
     */
    void closeActivatedPlugin();

    /**
     * 获取当前插件信息
     */
    SinglePluginInfo getCurrentActivatedPlugin();

}
