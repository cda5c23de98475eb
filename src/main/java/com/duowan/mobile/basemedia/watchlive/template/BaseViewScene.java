/*
 * Enumerates the channel template scenes, each bound to a container adapter class and, for some
 * scenes, a plugin id and alias. Whenever a scene needs its adapter, it builds a fresh instance by
 * reflection, lets the adapter decorate the channel parameters, and asks it for a container or a
 * container class. applyTo compares that class with the class a ComponentRoot currently holds,
 * then either swaps in a new container or reloads the current one. activePlugin and
 * checkTemplatePluginActived consult the plugin manager only when a plugin id is set.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.watchlive.template.adapter.AnnualFestivalContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.adapter.BDGameContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.adapter.BasicContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.adapter.DreamerVoiceRoomContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.adapter.EntertainmentContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.adapter.GeneralContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IndulgeContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.adapter.PrepareContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.adapter.SocialContainerAdapter;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import io.reactivex.Flowable;

/**
 * Only SOCIAL supplies a plugin id and alias. Every other scene leaves both null, so it counts as
 * active and its activePlugin emits false.
 */
public enum BaseViewScene implements IViewScene<IChannelBaseParam> {
    GENERAL(GeneralContainerAdapter.class),
    BASIC(BasicContainerAdapter.class),
    PREPARE(PrepareContainerAdapter.class),
    ENTERTAINMENT(EntertainmentContainerAdapter.class),
    PARTY(AnnualFestivalContainerAdapter.class),
    BDGAME(BDGameContainerAdapter.class),
    SOCIAL(SocialContainerAdapter.class, "5", "交友房间"),
    INDULGE(IndulgeContainerAdapter.class),
    DREAMERVOICEROOM(DreamerVoiceRoomContainerAdapter.class);

    public static final String TAG = "BaseViewScene";
    /**
     * Null or empty means the scene needs no plugin.
     */
    public String pluginId;
    /**
     * Needs an accessible no-argument constructor, because createTemplateHandler instantiates it
     * with newInstance.
     */
    public Class<? extends IContainerAdapter> handlerClz;
    public String alias;

    BaseViewScene(Class<? extends IContainerAdapter> handlerClz, String pluginId) {
        this.pluginId = pluginId;
        this.handlerClz = handlerClz;
    }

    BaseViewScene(Class<? extends IContainerAdapter> handlerClz) {
        this.handlerClz = handlerClz;
    }

    BaseViewScene(Class<? extends IContainerAdapter> handlerClz, String pluginId, String alias) {
        this.pluginId = pluginId;
        this.alias = alias;
        this.handlerClz = handlerClz;
    }

    @Override
    public AbstractComponentContainer createContainer(IChannelBaseParam param) {
        IContainerAdapter handler = createTemplateHandler();
        if (handler != null) {
            AbstractComponentContainer container = handler.createContainer(handler.decorateParam(param));
            if (container != null) {
                Bundle buildParams = new Bundle();
                buildParams = param.buildParams(buildParams);
                container.setArguments(buildParams);
            }
            return container;
        }
        return null;
    }


    @Override
    public Flowable<Boolean> activePlugin() {
        // With no plugin id there is nothing to activate, and the stream emits a single false.
        if (!TextUtils.isEmpty(pluginId)) {
            return CustomPluginManager.INSTANCE.activePlugin(pluginId, 1);
        }
        return Flowable.just(false);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public IScene<IChannelBaseParam> getDefaultScene() {
        return GENERAL;
    }

    @Override
    public void applyTo(ComponentRoot root, IChannelBaseParam param, int transition) {
        // The reload request is consumed up front. It is therefore cleared even when the class
        // differs and a new container is applied instead of a reload.
        boolean requestFlag = root.requestFlag;
        root.requestFlag = false;
        MLog.logFormat(TAG, "old root class: %s", root.getContainerClz());
        MLog.logFormat(TAG, "new root class: %s", getRootContainerClz(param));
        // The decision rests on class identity. If the root already holds the class the adapter
        // maps this param to, no container is created, and only a pending reload request restarts
        // the existing one. Each getRootContainerClz and createContainer call here builds its own
        // adapter instance.
        if (root.getContainerClz() != getRootContainerClz(param)) {
            AbstractComponentContainer container = createContainer(param);
            MLog.logFormat(TAG, "applyTo: applyContainer %s", container);
            container.setTransition(transition);
            // The new container goes into the template container view, carrying the transition
            // passed in.
            root.applyContainer(R.id.bm_channel_template_container, container);
        } else if (requestFlag) {
            AbstractComponentContainer container = root.getContainer();
            if (container != null) {
                MLog.info(TAG, "applyTo: reload");
                container.reload();
            }
        }
    }

    @Override
    public boolean checkTemplatePluginActived() {
        // Scenes without a plugin id count as active.
        if (!TextUtils.isEmpty(pluginId)) {
            return CustomPluginManager.INSTANCE.checkPluginIsActive(pluginId);
        }
        return true;
    }

    @Override
    public IContainerAdapter createTemplateHandler() {
        // Reflection failures are logged and yield null. createContainer and getRootContainerClz
        // then return null as well.
        if (handlerClz != null) {
            try {
                return handlerClz.newInstance();
            } catch (InstantiationException e) {
                MLog.errorWithThrowable(TAG, e);
            } catch (IllegalAccessException e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
        return null;
    }

    @Override
    public String getPluginId() {
        return pluginId;
    }

    @Override
    public Class<? extends AbstractComponentContainer> getRootContainerClz(IChannelBaseParam param) {
        IContainerAdapter handler = createTemplateHandler();
        if (handler != null) {
            return handler.getContainerClass(handler.decorateParam(param));
        }
        return null;
    }
}
