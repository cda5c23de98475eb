/*
 * Implements the plugin-center API mostly as thin bridges: view and close requests become RxBus
 * events, and queries and updates go to cores from CoreFactory or to the LiveBiz plugin-center
 * controller. Its own state is pluginStates, a map from id to an allow-link flag.
 * setPluginAllowLink writes it, removePluginAllowLink and onActEntryRemoved remove entries, and
 * isAllowLink reads it using the currently activated plugin's id. Loading with a listener builds a
 * new SinglePluginInfo from the one passed in, attaches the listener to it and hands it to the
 * controller. The androidId overload is barred in debuggable builds.
 */
package com.yy.yyapi;

import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.livebasebiz.api.LiveBizPluginCenterApi;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginInitFinish_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_removePluginView_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPluginCenterClient_addPluginView_EventArgs;
import com.duowan.mobile.livebasebiz.plugincenter.LoadPluginListener;
import com.duowan.mobile.livebasebiz.plugincenter.data.ExSinglePluginInfo;
import com.duowan.mobile.livebasebiz.plugincenter.data.PluginViewParams;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.livebasebiz.publicmessage.ICommonScreenCore;
import com.duowan.mobile.livebasebiz.publicmessage.PluginPublicMessage;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.liveapi.plugincenter.PluginCenterApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件里接口实现
 */
public class PluginCenterApiImpl extends PluginCenterApi {
    public static final String TAG = "PluginCenterApiImpl";
    /**
     * A missing entry means linking is allowed (see isAllowLink); a concurrent map lets different
     * threads set, remove and read flags without extra locking.
     */
    public Map<Long, Boolean> pluginStates = new ConcurrentHashMap<>();

    @Override
    public void addPluginView(String androidId, int type, View containerView, PluginViewParams layoutParams) {
        RxBus.getDefault().post(new IPluginCenterClient_addPluginView_EventArgs(androidId, type, containerView, layoutParams));
    }

    @Override
    public void removePluginView(String androidId) {
        RxBus.getDefault().post(new IPluginCenterClient_removePluginView_EventArgs(androidId));
    }

    @Override
    public void removePluginAllowLink(long taskId) {
        pluginStates.remove(taskId);
    }

    @Override
    public boolean hasOwRights() {
        PluginInfo pluginInfo = CoreFactory.getCore(IPluginCenterCore.class).getPluginInfo();
        if (pluginInfo != null) {
            return pluginInfo.owRights;
        }
        return false;
    }

    @Override
    public String getToken() {
        return LoginProtocol.Factory.getInstance().getToken("5060");
    }

    @Override
    public void notifyPluginInitFinish() {
        RxBus.getDefault().post(new IPluginCenterClient_pluginInitFinish_EventArgs());
    }

    @Override
    public void setPluginAllowLink(long taskId, boolean allowLink) {
        pluginStates.put(taskId, allowLink);
    }

    @Override
    public String getLinkForbiddenTip() {
        SinglePluginInfo runningPlugin = CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        if (runningPlugin != null) {
            // Puts the activated plugin's name into the tip text; returns an empty string when no
            // plugin is active.
            return String.format("当前进行%s玩法，暂时不能进行连麦", runningPlugin.pluginName);
        }
        return "";
    }

    @Override
    public List<Long> getNotOwPlayablePluginIds() {
        // Always returns a list, empty when the core, its PluginInfo or the plug list is missing;
        // for example, plugs with ids 1 (playable) and 2 (not playable) yield [2].
        List<Long> result = new ArrayList<>();
        IPluginCenterCore core = CoreFactory.getCore(IPluginCenterCore.class);
        if (core == null) {
            return result;
        }
        PluginInfo pluginInfo = core.getPluginInfo();
        if (pluginInfo != null) {
            if (pluginInfo.plugs != null) {
                for (SinglePluginInfo info : pluginInfo.plugs) {
                    if (!info.isOwPlayable) {
                        result.add(info.pluginId);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean isAllowLink() {
        SinglePluginInfo pluginInfo = CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        if (pluginInfo != null) {
            // Looks up the flag by the activated plugin's id: with plugin id 7 and an entry
            // 7=false the answer is false; with no entry or no active plugin it is true.
            Boolean result = pluginStates.get(pluginInfo.pluginId);
            if (result != null) {
                return result;
            }
        }
        return true;
    }

    @Override
    public SinglePluginInfo.PlayableInfo getPlayableInfo(long pluginId) {
        IPluginCenterCore core = CoreFactory.getCore(IPluginCenterCore.class);
        if (core != null) {
            return core.getPlayableInfo(pluginId);
        }
        // Null when the plugin-center core is unavailable.
        return null;
    }

    @Override
    public void onActEntryRemoved(long taskId) {
        MLog.infoTagged(TAG, "act entry removed taskId = %d", taskId);
        // Drops the stored flag, so isAllowLink falls back to true for that id.
        removePluginAllowLink(taskId);
    }

    @Override
    public void closePluginByAndroidId(String androidId) {
        MLog.infoTagged(TAG, "close plugin pluginId = %s", androidId);
        RxBus.getDefault().post(new IPluginCenterClient_closePluginByAndroidId_EventArgs(androidId));
    }

    @Override
    public void setCommonScreenLayoutParams(String from, RelativeLayout.LayoutParams layoutParams) {
        CoreFactory.getCore(ICommonScreenCore.class).setVerticalParams(from, layoutParams);
    }

    @Override
    public void closePluginByPluginId(long pluginId) {
        MLog.infoTagged(TAG, "close plugin taskid = %d", pluginId);
        RxBus.getDefault().post(new IPluginCenterClient_closePluginByPluginId_EventArgs(pluginId));
    }

    @Override
    public void handlePluginPublicMessage(PluginPublicMessage message) {
        // Plugin public messages and channel messages both go to the same IChatEmotionCore
        // handler.
        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(message);
    }

    @Override
    public void removeExPlugin(ExSinglePluginInfo info) {
        MLog.infoTagged(TAG, " removeExPlugin %s", info);
        if (info == null)
            return;
        // Ignores null; the core receives a new ExSinglePluginInfo built from info with flag true,
        // not the caller's object.
        CoreFactory.getCore(IPluginCenterCore.class).removeExSinglePlugin(new ExSinglePluginInfo(info, true));
    }

    @Override
    public void handleChannelMessage(ChannelMessage message) {
        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(message);
    }

    @Override
    public void updateCommonScreenLayoutParams(String from, RelativeLayout.LayoutParams layoutParams) {
        // Same call as setCommonScreenLayoutParams; both set the vertical params for the given
        // source.
        CoreFactory.getCore(ICommonScreenCore.class).setVerticalParams(from, layoutParams);
    }

    @Override
    public void setPluginProperty(String property, Object value) {
        CoreFactory.getCore(IPluginPropertyCore.class).setProperty(property, value);
    }

    @Override
    public void loadPlugin(String pluginAndroidId, boolean showDefaultLoading, LoadPluginListener listener) {
        if (BasicConfig.getInstance().isDebuggable()) {
            // Debuggable builds fail fast here; otherwise the androidId is wrapped in a bare
            // SinglePluginInfo and loaded through the listener overload.
            throw new AssertionError("never use this, use #loadPlugin(SinglePluginInfo , boolean, LoadPluginListener ) instead");
        }
        SinglePluginInfo pluginInfo = new SinglePluginInfo();
        pluginInfo.setAndroidId(pluginAndroidId);
        loadPlugin(pluginInfo, showDefaultLoading, listener);
    }

    @Override
    public Observable<LoadPluginListener.Result> loadPlugin(SinglePluginInfo plugin, boolean showDefaultLoading) {
        MLog.infoTagged(TAG, "loadPlugin plugin = %s, showDefaultLoading = %s", plugin, showDefaultLoading);
        // Returns the controller's Observable directly, with no copy or null check of plugin.
        return LiveBizPluginCenterApi.Factory.get().getPluginCenterController().loadPlugin(plugin, showDefaultLoading);
    }

    @Override
    public void loadPlugin(SinglePluginInfo plugin, boolean showDefaultLoading, LoadPluginListener listener) {
        MLog.infoTagged(TAG, "loadPlugin plugin = %s, showDefaultLoading = %s, listener = %s", plugin, showDefaultLoading, listener);
        if (plugin == null)
            return;
        // A null plugin is ignored; a new SinglePluginInfo built from it (flag true) is loaded, so
        // the listener is attached to that object and not to the caller's.
        doLoadPlugin(new SinglePluginInfo(plugin, true), showDefaultLoading, listener);
    }

    @Override
    public void addExPlugin(ExSinglePluginInfo info) {
        MLog.infoTagged(TAG, " addExPlugin %s", info);
        if (info == null) {
            return;
        }
        // Ignores null; as in removeExPlugin, a new ExSinglePluginInfo with flag true is stored.
        CoreFactory.getCore(IPluginCenterCore.class).setExSinglePlugin(new ExSinglePluginInfo(info, true));
    }

    private void doLoadPlugin(SinglePluginInfo info, boolean showDefaultLoading, final LoadPluginListener listener) {
        if (info == null)
            return;
        if (listener != null) {
            info.addListener(listener);
        }
        // The second argument is null because the listener travels on info itself.
        LiveBizPluginCenterApi.Factory.get().getPluginCenterController().loadPlugin(info, null, showDefaultLoading);
    }
}
