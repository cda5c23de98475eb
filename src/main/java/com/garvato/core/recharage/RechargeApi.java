/*
 * Abstract bridge API that starts a recharge from a Context with URL, data and parameter strings,
 * or from an Activity with one parameter.
 */
package com.garvato.core.recharage;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class RechargeApi extends BaseApi {
    public abstract void startRechargeWithParams(Context context, String recharge_url, String recharge_data, String param);

    public abstract void startRecharge(Activity activity, String param);
}
