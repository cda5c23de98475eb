// Stand-in for the status-bar library com.yy.immersion: navigation bar helpers.
package com.yy.immersion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;

public class NavBarUtils {
    /** A device without a permanent menu key shows an on-screen navigation bar. */
    public static boolean hasNavigationBar(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static void hideNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** hasNavigationBar(context), minified name */
    public static boolean a(Context context) {
        return hasNavigationBar(context);
    }

    /** hideNavigationBar(activity), minified name */
    public static void a(Activity activity) {
        hideNavigationBar(activity);
    }
}
