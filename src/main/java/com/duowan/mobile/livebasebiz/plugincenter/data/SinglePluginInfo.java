/*
 * Holds one plugin entry whose JSON keys Gson maps through SerializedName, plus client-side state:
 * the transient extend Bundle that Gson skips, the autoLoad flag and load listeners.
 * notifyLoadResult delivers a result on the main thread to every registered listener and then to
 * the deprecated single one. Copy constructors duplicate the data and, on request, the listeners,
 * and equality rests on class and pluginId only. Android id, version, router and A/B key sit in
 * the nested pluginConfig and are read through getters that tolerate its absence.
 */
package com.duowan.mobile.livebasebiz.plugincenter.data;

import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.mobile.livebasebiz.plugincenter.LoadPluginListener;
import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Represent a single plugin info
 */
public class SinglePluginInfo {
    /**
     * 插件id
     */
    @SerializedName("pluginId")
    public long pluginId;
    /**
     * 插件名称
     */
    @SerializedName("pluginName")
    public String pluginName = "";
    /**
     * 图标地址
     */
    @SerializedName("icon")
    public String icon = "";
    /**
     * 是否展示
     */
    @SerializedName("showIcon")
    public boolean showIcon;
    /**
     * 所属互斥分组
     */
    @SerializedName("mutexGroupId")
    public long mutexGroupId;
    /**
     *  是否正在直播
     */
    @SerializedName("living")
    public boolean living;
    /**
     *  负载
     */
    public String payload = "";
    /**
     * 所属消息集合
     */
    public HashMap<String, String> msgType;

    /**
     * Nested android block. The getters below read it null-safely, and setAndroidId and
     * setAndroidVersion each create any missing level before writing.
     */
    @SerializedName("pluginConfig")
    public PluginConfig pluginConfig;

    public boolean isPositive;
    /**
     * 扩展
     */
    public transient Bundle extend;

    @SerializedName("isNewPlugin")
    public boolean isNewPlugin;

    /**
     * 是否与其它插件互斥，默认为互斥
     */
    @SerializedName("is_mutex")
    public boolean isMutex = true;

    /**
     * 直播过程中，是否可展示/可点击
     */
    @SerializedName("isOwPlayable")
    public boolean isOwPlayable = true;

    /**
     * 传递给子插件的额外信息
     */
    @SerializedName("extendString")
    public String extendString;

    /**
     * 传递给子插件的额外信息
     */
    @SerializedName("extendInfo")
    public String extendInfo;

    /**
     * 是否可以自动加载
     */
    public boolean autoLoad = true;

    @SerializedName("owNotPlayableReason")
    public String owNotPlayableReason;

    @Deprecated
    public LoadPluginListener listener;

    /**
     * Null until addListener first runs; removeListener and notifyLoadResult both tolerate null.
     */
    public List<LoadPluginListener> listeners;

    public SinglePluginInfo() {

    }

    /**
     * Ignores null, creates the list lazily and skips a listener already present by equals, so
     * registering one twice still gives one callback per result.
     */
    public void addListener(LoadPluginListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList<LoadPluginListener>();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public String toString() {
        return "SinglePluginInfo {" +
                "pluginId=" + pluginId +
                ", pluginName='" + pluginName + '\'' +
                ", icon='" + icon + '\'' +
                ", showIcon=" + showIcon +
                ", mutexGroupId=" + mutexGroupId +
                ", living=" + living +
                ", payload='" + payload + '\'' +
                ", msgType=" + msgType +
                ", androidId='" + getAndroidId() + '\'' +
                ", androidVersion='" + getAndroidVersion() + '\'' +
                ", isPositive=" + isPositive +
                ", extend=" + extend +
                ", isNewPlugin=" + isNewPlugin +
                ", isMutex =" + isMutex +
                '}';
    }


    public static List<LoadPluginListener> getListeners(SinglePluginInfo self) {
        return self.listeners;
    }

    /**
     * Posts delivery to the main thread through YYTaskExecutor with zero delay. Listeners are
     * looked up on this object, while the self argument is what each callback receives as the
     * plugin.
     */
    public void notifyLoadResult(final SinglePluginInfo self, LoadPluginListener.Result result) {
        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is read when the Runnable runs, not when it is posted. The loop walks a
                // copy, so a listener that adds or removes listeners from its callback does not
                // break the iteration.
                if (!FP.isNullOrEmpty(getListeners(SinglePluginInfo.this))) {
                    for (LoadPluginListener itemListener : new ArrayList<LoadPluginListener>(getListeners(SinglePluginInfo.this))) {
                        if (itemListener != null) {
                            itemListener.onLoadResult(self, result);
                        }
                    }
                }
                if (listener != null) {
                    listener.onLoadResult(self, result);
                }
            }
        }, 0L);
    }

    /**
     * No-op for null or when no listener has been added; otherwise removes one occurrence matched
     * by equals.
     */
    public void removeListener(LoadPluginListener listener) {
        if (listener == null || FP.isNullOrEmpty(listeners)) {
            return;
        }

        listeners.remove(listener);
    }

    public SinglePluginInfo(SinglePluginInfo info) {
        this.copyFrom(info, false);
    }

    /**
     * With copyListener true the copy reuses the same listener objects in a new list, so later add
     * or remove calls on one object leave the other's list unchanged.
     */
    public SinglePluginInfo(SinglePluginInfo info, boolean copyListener) {
        this.copyFrom(info, copyListener);
    }

    /**
     * Null strings become "", and msgType and extend get their own containers when present.
     * isMutex, isOwPlayable, autoLoad, owNotPlayableReason, router and abtestKey are not copied
     * and keep this object's defaults.
     */
    private void copyFrom(SinglePluginInfo from, boolean copyListener) {
        this.pluginId = from.pluginId;
        this.pluginName = nonNullString(from.pluginName);
        this.icon = nonNullString(from.icon);
        this.showIcon = from.showIcon;
        this.mutexGroupId = from.mutexGroupId;
        this.living = from.living;
        this.payload = nonNullString(from.payload);
        this.extendString = from.extendString;
        this.extendInfo = from.extendInfo;
        if (from.msgType != null) {
            this.msgType = new HashMap<String, String>(from.msgType);
        }
        // The setters always create pluginConfig on the copy. A source without config therefore
        // yields id "" and version "", while a source whose androidInfo holds a null version
        // passes that null on.
        this.setAndroidId(nonNullString(from.getAndroidId()));
        this.setAndroidVersion(from.getAndroidVersion());
        this.isPositive = from.isPositive;
        if (from.extend != null) {
            this.extend = new Bundle(from.extend);
        }
        this.isNewPlugin = from.isNewPlugin;

        if (copyListener) {
            this.listener = from.listener;
            if (from.listeners != null) {
                this.listeners = new ArrayList<LoadPluginListener>(from.listeners);
            }
        }

    }

    public String nonNullString(String in) {
        return in == null ? "" : in;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SinglePluginInfo that = (SinglePluginInfo) o;

        // Only the exact runtime class and pluginId count, so a subclass instance never equals a
        // base instance with the same id.
        return pluginId == that.pluginId;

    }

    public static class PlayableInfo {
        public boolean isPlayable;
        public String reason;
    }

    public static class PluginConfig {
        @SerializedName("android")
        public AndroidInfo androidInfo;
    }

    public static class AndroidInfo {
        /**
         * 多版本插件id
         */
        @SerializedName("id")
        public String id;
        /**
         * 多版本插件 version
         */
        @SerializedName("version")
        public String version;

        @SerializedName("router")
        public String router;

        @SerializedName("abtestKey")
        public String abtestKey;
    }


    /**
     * Returns "" when pluginConfig or androidInfo is absent, but null when androidInfo exists with
     * a null id; getAndroidVersion and getRouter behave the same way.
     */
    public String getAndroidId() {
        return pluginConfig != null && pluginConfig.androidInfo != null ? pluginConfig.androidInfo.id : "";
    }

    public String getAndroidVersion() {
        return pluginConfig != null && pluginConfig.androidInfo != null ? pluginConfig.androidInfo.version : "";
    }

    public String getRouter() {
        return pluginConfig != null && pluginConfig.androidInfo != null ? pluginConfig.androidInfo.router : "";
    }


    public void setAndroidId(String id) {
        if (pluginConfig == null) {
            pluginConfig = new PluginConfig();
        }

        if (pluginConfig.androidInfo == null) {
            pluginConfig.androidInfo = new AndroidInfo();
        }

        pluginConfig.androidInfo.id = id;
    }

    public void setAndroidVersion(String version) {
        if (pluginConfig == null) {
            pluginConfig = new PluginConfig();
        }

        if (pluginConfig.androidInfo == null) {
            pluginConfig.androidInfo = new AndroidInfo();
        }

        pluginConfig.androidInfo.version = version;
    }

    /**
     * Unlike the other getters, gives null rather than "" when the config is absent.
     */
    public String getAbtestKey() {
        return pluginConfig != null && pluginConfig.androidInfo != null ? pluginConfig.androidInfo.abtestKey : null;
    }

    public boolean isAnchorReOpen() {
        Boolean anchorReOpen = getExtendValue("isAnchorReOpen", false);
        // a missing key yields null rather than the default
        return anchorReOpen != null && anchorReOpen;
    }

    /**
     * Parses extendInfo afresh on every call. defaultValue comes back only when extendInfo is
     * empty or not valid JSON. The cast is unchecked, so T must match the stored JSON type: with
     * extendInfo {"isAnchorReOpen":true}, asking for a Boolean yields Boolean.TRUE.
     */
    public <T> T getExtendValue(String key, T defaultValue) {
        if (TextUtils.isEmpty(extendInfo)) {
            return defaultValue;
        }
        try {
            JSONObject extend = new JSONObject(extendInfo);
            return (T) extend.opt(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
