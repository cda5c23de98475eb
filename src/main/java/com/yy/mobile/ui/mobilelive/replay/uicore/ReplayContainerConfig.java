/*
 * Container configuration for replay. Its init, uninit and init-done hooks do nothing, it asks for
 * landscape orientation when used as the root, and it can build an environment Bundle.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class ReplayContainerConfig extends TrunkContainerConfig {

    @Override
    public void onContainerInit(Bundle savedInstanceState) {

    }

    @Override
    public void onContainerUninit() {

    }

    @Override
    public int getOrientationWhenAsRoot() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onInitDone() {

    }

    public static Bundle createEnvBundle() {
        Bundle bundle = new Bundle();
        // Stores the int 1 under "env_key"; code that reads this Bundle must use the same key
        // string.
        bundle.putInt("env_key", 1);
        return bundle;
    }
}
