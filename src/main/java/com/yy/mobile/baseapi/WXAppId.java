/*
 * Looks up the WX app id from the IWXAppidCore service registered with DartsApi and returns an
 * empty string when no service is found.
 */
package com.yy.mobile.baseapi;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.IWXAppidCore;

public class WXAppId {

    public static String getWxAppId() {
        IWXAppidCore iwxAppidCore = DartsApi.getDartsNullable(IWXAppidCore.class);
        if (iwxAppidCore != null) {
            return iwxAppidCore.getWxAppId();
        }
        return "";
    }

}
