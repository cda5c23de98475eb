package com.duowan.mobile.basemedia.watchlive.template;

/**
 * A room scene: builds the component container for a channel and applies it to the room's root.
 */
public interface IScene<T> {
    String name();

    AbstractComponentContainer createContainer(T param);

    void applyTo(ComponentRoot root, T param, int transition);

    IScene<T> getDefaultScene();
}
