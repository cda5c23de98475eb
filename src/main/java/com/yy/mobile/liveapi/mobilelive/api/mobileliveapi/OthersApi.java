/*
 * Contract to test for a mobile live context and create the sound effect float component.
 */
package com.yy.mobile.liveapi.mobilelive.api.mobileliveapi;

import android.content.Context;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public interface OthersApi {
    boolean isMobileLive(Context context);

    Component createSoundEffectFloatComponent();
}
