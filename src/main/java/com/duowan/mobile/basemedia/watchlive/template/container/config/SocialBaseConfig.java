/*
 * Portrait trunk configuration that saves the arguments of the most recent container init in a
 * static field and switches on automatic audio subscription. Other code reads those arguments back
 * through the static getter, so the getter returns the last stored value whichever instance stored
 * it. Init-done and uninit do nothing, and in particular do not clear the stored arguments.
 */
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager;
import com.yy.mobile.util.log.MLog;

public class SocialBaseConfig extends TrunkContainerConfig {
    public static final String TAG = "SocialBaseConfig";
    /**
     * Shared by all instances and overwritten on every onContainerInit; it is null until the first
     * init.
     */
    public static Bundle arguments;

    /**
     * Returns the stored reference as is, without copying it, and logs each call.
     */
    public static Bundle getSocialArguments() {
        MLog.info(TAG, "setUpSocialWatchLiveDelegate");
        return arguments;
    }

    @Override
    public int getOrientationWhenAsRoot() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onContainerInit(Bundle arguments) {
        MLog.info(TAG, "onContainerInit called with: arguments = [" + arguments + "]");
        SocialBaseConfig.arguments = arguments;
        // Turning on automatic audio subscription happens on every container init, and no hook in
        // this class turns it off.
        AudioManager.getInstance().enableAutoSubscribeAudio(true);
    }


    @Override
    public void onInitDone() {

    }

    @Override
    public void onContainerUninit() {

    }


}
