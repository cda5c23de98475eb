/*
 * Declares, as an abstract BaseApi with no behaviour of its own, the plug-in centre operations
 * that room plug-ins call. These cover adding and removing plug-in views by android id, loading
 * plug-ins in three forms, and closing plug-ins by android id or by plug-in id. They also cover
 * lianmai permission per task and passing public messages, channel messages and chat-screen layout
 * through.
 */
package com.garvato.liveapi.plugincenter;

import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.livebasebiz.plugincenter.LoadPluginListener;
import com.duowan.mobile.livebasebiz.plugincenter.data.ExSinglePluginInfo;
import com.duowan.mobile.livebasebiz.plugincenter.data.PluginViewParams;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.duowan.mobile.livebasebiz.publicmessage.PluginPublicMessage;
import com.yy.mobile.ylink.bridge.coreapi.BaseApi;
import com.garvato.core.channel.ChannelMessage;

import java.util.List;

import io.reactivex.Observable;

/**
 * The plug-in centre as the room's plug-ins see it: plug-in views, loading and closing plug-ins,
 * whether a running plug-in allows lianmai, and the public chat screen's layout.
 */
public abstract class PluginCenterApi extends BaseApi {

    /**
     * Paired with removePluginView, which takes back only the same androidId string.
     */
    public abstract void addPluginView(String androidId, int type, View containerView, PluginViewParams layoutParams);

    public abstract void removePluginView(String androidId);

    public abstract void removePluginAllowLink(long taskId);

    public abstract boolean hasOwRights();

    public abstract String getToken();

    public abstract void notifyPluginInitFinish();

    /**
     * Lianmai permission is set per taskId; removePluginAllowLink takes the same taskId.
     */
    public abstract void setPluginAllowLink(long taskId, boolean allowLink);

    public abstract String getLinkForbiddenTip();

    public abstract List<Long> getNotOwPlayablePluginIds();

    public abstract boolean isAllowLink();

    public abstract SinglePluginInfo.PlayableInfo getPlayableInfo(long pluginId);

    public abstract void closePluginByAndroidId(String androidId);

    /**
     * The set and update layout calls take the same pair, a from string and RelativeLayout params.
     */
    public abstract void setCommonScreenLayoutParams(String from, RelativeLayout.LayoutParams layoutParams);

    public abstract void closePluginByPluginId(long pluginId);

    public abstract void handlePluginPublicMessage(PluginPublicMessage message);

    public abstract void removeExPlugin(ExSinglePluginInfo info);

    public abstract void handleChannelMessage(ChannelMessage message);

    public abstract void updateCommonScreenLayoutParams(String from, RelativeLayout.LayoutParams layoutParams);

    public abstract void setPluginProperty(String property, Object value);

    /**
     * There are three loadPlugin forms: by android id with a listener, by plug-in info returning
     * an Observable of the result, and by plug-in info with a listener.
     */
    public abstract void loadPlugin(String pluginAndroidId, boolean showDefaultLoading, LoadPluginListener listener);

    public abstract Observable<LoadPluginListener.Result> loadPlugin(SinglePluginInfo plugin, boolean showDefaultLoading);

    public abstract void loadPlugin(SinglePluginInfo plugin, boolean showDefaultLoading, LoadPluginListener listener);

    /**
     * Paired with removeExPlugin, which takes the same ExSinglePluginInfo type.
     */
    public abstract void addExPlugin(ExSinglePluginInfo info);

    /** An act entry of the room (the revenue act area) was taken away. */
    public abstract void onActEntryRemoved(long taskId);
}
