/*
 * Event pairing the scene being left with the scene being entered; both are public mutable fields
 * stored exactly as passed, including null.
 */
package com.duowan.mobile.basemedia.watchlive.event;

import com.duowan.mobile.basemedia.watchlive.template.IViewScene;

public class BaseViewingChangeSceneEventV2 {
    public IViewScene fromScene;
    public IViewScene toScene;

    public BaseViewingChangeSceneEventV2(IViewScene fromScene, IViewScene toScene) {
        this.fromScene = fromScene;
        this.toScene = toScene;
    }

    public IViewScene getToScene() {
        return toScene;
    }

    public IViewScene getFromScene() {
        return fromScene;
    }
}
