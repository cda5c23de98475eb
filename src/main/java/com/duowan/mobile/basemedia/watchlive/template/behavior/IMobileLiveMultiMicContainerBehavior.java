package com.duowan.mobile.basemedia.watchlive.template.behavior;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponentBehavior;

/**
 * What the mobile-live multi-mic container tells components found through it: its media mode.
 */
public interface IMobileLiveMultiMicContainerBehavior extends IComponentBehavior {
    int getMediaMode();
}
