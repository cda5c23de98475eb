/*
 * Presenter for the replay module: on creation it runs the base setup, logs the call, then applies
 * the current URI environment setting to UriProvider.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore;

import android.os.Bundle;

import com.yy.live.livetemplate.LiveBaseModulesComponentPresenter;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.UriProvider;

public class ReplayComponentPresenter extends LiveBaseModulesComponentPresenter {
    public static final String TAG = "ReplayComponentPresenter";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MLog.info(TAG, "onCreate: ");

        UriProvider.applyEnvironment(EnvUriSetting.getUriSetting());
    }
}
