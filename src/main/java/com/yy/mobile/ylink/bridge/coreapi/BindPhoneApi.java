/*
 * Abstract BaseApi that opens phone binding, either from a given activity or with no activity
 * passed.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

public abstract class BindPhoneApi extends BaseApi {
    public abstract void onNavToBindPhone(Activity activity);

    public abstract void onNavToBindPhone();
}
