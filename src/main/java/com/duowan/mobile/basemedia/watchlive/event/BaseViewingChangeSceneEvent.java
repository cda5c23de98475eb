/*
 * Event carrying the IViewScene that viewing changed to, held in a public mutable field and also
 * returned by getScene.
 */
package com.duowan.mobile.basemedia.watchlive.event;

import com.duowan.mobile.basemedia.watchlive.template.IViewScene;

public class BaseViewingChangeSceneEvent {
    public IViewScene scene;

    public BaseViewingChangeSceneEvent(IViewScene scene) {
        this.scene = scene;
    }

    public IViewScene getScene() {
        return scene;
    }
}
