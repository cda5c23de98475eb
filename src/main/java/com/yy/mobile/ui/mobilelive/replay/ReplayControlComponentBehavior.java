package com.yy.mobile.ui.mobilelive.replay;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponentBehavior;

/**
 * The replay control bar as the replay template finds it: it toggles the progress bar and drives
 * the video player it is given.
 */
public interface ReplayControlComponentBehavior extends IComponentBehavior {
    void changProgressLayoutVisibility();

    void setVideoPlayComponentProxy(ReplayVideoComponentProxy proxy);
}
