package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;

import io.reactivex.Flowable;

/**
 * A scene bound to a room template: its plug-in, alias, template handler and root container.
 */
public interface IViewScene<T> extends IScene<T> {
    Flowable<Boolean> activePlugin();

    String getAlias();

    boolean checkTemplatePluginActived();

    IContainerAdapter createTemplateHandler();

    String getPluginId();

    Class<? extends AbstractComponentContainer> getRootContainerClz(T param);
}
