/*
 * Opens pages from a context: any page by its route URL, plus the fixed settings, recharge,
 * customer service and feedback pages.
 */
package com.yy.mobile.internal.union2yy;

import android.content.Context;

public interface Union2YYRouteAction {
    void openRoutePage(Context context, String url);

    void gotoSettingActivity(Context context);

    void gotoYYRechargePage(Context context);

    void openCustomerServicePage(Context context);

    void openFeedbackPage(Context context);
}
