/*
 * Declares the plugin-side operations that callers reach through ILivePluginCore: status, scale,
 * flags and options, home items, task control and releasing the plugin. Only the contract is here;
 * behaviour belongs to the class named in the annotation.
 */
package com.garvato.core.mobilelive;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.startask.AbsTaskManager;
import com.yy.mobile.ui.truelove.ITreasureNewMainEntrance;
import com.garvato.core.live.livedata.HomeItemInfo;

/**
 * The annotation records the implementation class name LivePluginCoreImpl and the plugin name
 * entlive as plain strings.
 */
@ImplementationInfo(implClassName = "LivePluginCoreImpl", pluginName = "entlive")
public interface ILivePluginCore {

    ITreasureNewMainEntrance getTreasureEntrance();

    float getScaleRatio();

    void setPluginFlag(boolean visible);

    void prepareNextPlugin();

    int getStatusCode();

    void addHomeItem(HomeItemInfo homeItemInfo);

    void setPluginOption(String key, boolean value);

    AbsTaskManager getTaskManager();

    int queryState(int value, boolean flag);

    boolean isPluginInstalled(String pluginName);

    int getItemCount();

    AbsStatusFragment getStatusFragment(long id, boolean flag);

    void refreshStatus(long id);

    void cancelTask(long taskId);

    void dismissTask(long taskId);

    boolean isActive();

    void releasePlugin();
}
