/*
 * Abstract API that locks and unlocks screen orientation, with each call taking the Activity it
 * acts on.
 */
package com.yy.mobile.liveapi;

import android.app.Activity;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class ScreenRotationApi extends BaseApi {

    public abstract void lockOrientation(Activity activity);

    public abstract void unlockOrientation(Activity activity);
}
