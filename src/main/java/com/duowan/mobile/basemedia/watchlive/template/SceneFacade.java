/*
 * Maps template ids to IViewScene objects from IViewSceneProviderCore and records the current
 * scene for each Context in LiveData. findScene normalizes the id and falls back to the default
 * scene. The other lookup helpers delegate to the scene it returns. getChannelSceneName picks a
 * scene name from PluginConfigManager's plugin, passed through ITemplateActionDiversity when that
 * core exists.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.duowan.mobile.basemedia.api.template.IViewSceneProviderCore;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.BaiduGameLiveParserKt;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import io.reactivex.Flowable;

/**
 * Entrance of Scene,Scene is the base theme of playing。
 */
public class SceneFacade {

    public static final String TAG = "SceneFacade";
    /**
     * Holds one LiveData per Context, created by setScene the first time that Context gets a
     * scene.
     */
    public static ArrayMap<Context, LiveData<IScene>> sceneCache = new ArrayMap<>();

    /**
     * Binds the scene found for the template id to the context.
     */
    public static void bindScene(Context context, String templateId) {
        IViewScene scene = findScene(templateId);
        setScene(context, scene);

    }

    public static LiveData<IScene> getSceneLiveData(Context context) {
        return sceneCache.get(context);
    }

    /**
     * An empty id gives the default scene. "bdent" is aliased to BDGAME's name before uppercasing,
     * so only that exact lowercase form is aliased; for example, "party" becomes "PARTY". An id
     * rejected with IllegalArgumentException also gives the default scene.
     */
    public static IViewScene findScene(String templateId) {
        MLog.debug(TAG, "findScene:" + templateId);
        IViewScene scene;
        if (TextUtils.isEmpty(templateId)) {
            scene = CoreFactory.getCore(IViewSceneProviderCore.class).getDefaultScene();
        } else {
            if (TextUtils.equals("bdent", templateId)) {
                templateId = BaseViewScene.BDGAME.name();
            }
            templateId = templateId.toUpperCase();
            try {
                scene = CoreFactory.getCore(IViewSceneProviderCore.class).getSceneById(templateId);
            } catch (IllegalArgumentException e) {
                scene = CoreFactory.getCore(IViewSceneProviderCore.class).getDefaultScene();
            }
        }

        return scene;

    }

    /**
     * 获取插件ID
     */
    public static String getPluginId2(String templateId) {
        IViewScene scene = findScene(templateId);
        return scene.getPluginId();
    }

    /**
     * 获取别名
     */
    public static String getAlias2(String templateId) {
        IViewScene scene = findScene(templateId);
        return scene.getAlias();
    }

    /**
     * 创建模板适配器
     */
    public static IContainerAdapter createTemplateHandler2(String templateId) {
        IViewScene scene = findScene(templateId);

        return scene.createTemplateHandler();
    }

    // 设置当前模板
    public static void setScene(Context context, IScene scene) {
        // The cast holds because setScene is the only code here that adds entries, and it always
        // adds MutableLiveData. Calling setValue means this must run on the main thread.
        MutableLiveData<IScene> cache = (MutableLiveData<IScene>) sceneCache.get(context);
        if (cache == null) {
            cache = new MutableLiveData<>();
            sceneCache.put(context, cache);
        }
        cache.setValue(scene);
    }

    public static boolean checkPluginActived(String templateId) {
        IViewScene scene = findScene(templateId);
        return scene.checkTemplatePluginActived();
    }

    public static IScene getCurrentScene(Context context) {
        // Returns null when no scene has been set for this Context.
        if (sceneCache.get(context) == null) return null;
        return sceneCache.get(context).getValue();
    }

    public static Class<? extends AbstractComponentContainer> getRootContainerClz2(String templateId, ChannelBaseParam channelBaseParam) {
        IViewScene scene = findScene(templateId);
        return scene.getRootContainerClz(channelBaseParam);
    }

    public static Flowable<Boolean> activePlugin2(String templateId) {
        IViewScene scene = findScene(templateId);
        return scene.activePlugin();
    }

    /**
     * Special template ids and sub-sids inside the time window always give "bdgame". Otherwise it
     * uses the plugin from getPlugin, which may also start a config refresh. With no plugin,
     * withDefault chooses resolveText("") or "general"; without it, the result is null.
     */
    public static String getChannelSceneName(String templateId, long subSid, long ssid, boolean withDefault) {
        if (BaiduGameLiveParserKt.isSpecialTemplateId(templateId) || BaiduGameLiveParserKt.isInTimeWindow(subSid)) {
            MLog.info(TAG, "[getChannelSceneName] is union tpl\uff0c so return bdgame");
            return "bdgame";
        }

        final PluginConfigInfo.BasePluginConfigInfo info = PluginConfigManager.getInstance().getPlugin(templateId, subSid, ssid);
        MLog.info(TAG, "getChannelSceneName->templateId:" + templateId + ", sid:" + subSid + ",ssid:" + ssid + ",info:" + info);
        final ITemplateActionDiversity actionDiversity = CoreFactory.getCore(ITemplateActionDiversity.class);
        if (info != null && !TextUtils.isEmpty(info.plugin)) {
            return (actionDiversity != null) ? actionDiversity.resolveAction(info.plugin) : info.plugin;
        }
        if (withDefault) {
            return (actionDiversity != null) ? actionDiversity.resolveText("") : "general";
        }
        return null;
    }
}
