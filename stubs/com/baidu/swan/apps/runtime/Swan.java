// Stand-in for the mini-program runtime's current-app holder: no mini-program runs in this build, so there is no
// current activity (null) and no app id ("").
package com.baidu.swan.apps.runtime;

import android.app.Activity;

public final class Swan {
    private static final Swan INSTANCE = new Swan();

    private Swan() {
    }

    public static Swan get() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return null;
    }

    public String getAppId() {
        return "";
    }
}
