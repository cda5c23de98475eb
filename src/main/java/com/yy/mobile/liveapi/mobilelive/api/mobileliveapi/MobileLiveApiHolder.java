/*
 * Enum singleton that holds an OthersApi and forwards to it. Each method checks the API for null
 * first, so calls made before setOthersApi give false or null.
 */
package com.yy.mobile.liveapi.mobilelive.api.mobileliveapi;

import android.content.Context;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;

public enum MobileLiveApiHolder {

    INSTANCE;

    public static final String TAG = "MobileLiveApiHolder";

    public OthersApi mOthersApi;

    /**
     * False if no API is set, whatever the context.
     */
    public boolean isMobileLiveActivity(Context context) {
        return mOthersApi != null && mOthersApi.isMobileLive(context);
    }

    /**
     * Null if no API is set, so callers must check the result.
     */
    public Component newMobileLiveSoundEffectFloatWindowComponent() {
        if (mOthersApi != null) {
            return mOthersApi.createSoundEffectFloatComponent();
        } else {
            return null;
        }
    }

    /**
     * Logs the API and replaces any earlier one.
     */
    public void setOthersApi(OthersApi api) {
        MLog.info(TAG, "setOthersApi: api:%s", api);
        this.mOthersApi = api;
    }
}
