/*
 * Bundles an Android Activity with a shop id string; unlike its neighbours the class is not final,
 * and it holds a strong reference to the activity for as long as the object lives.
 */
package com.yy.mobile.plugin.main.events;

import android.app.Activity;

public class IOrderClient_openShopPagerActivity_EventArgs
{
    public final Activity activity;
    public final String shopId;

    public IOrderClient_openShopPagerActivity_EventArgs(Activity activity, String shopId)
    {
        this.activity = activity;
        this.shopId = shopId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getShopId() {
        return shopId;
    }
}
