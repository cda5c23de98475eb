/*
 * Holds key names and type codes for launch statistics, along with static report entry points for
 * an app launch, a push carrying a type and id, and a first-launch flag.
 */
package com.garvato.core.lanch;

public class LanchStatistic {

    public static final String FROM_TYPE = "fromType";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final String PUSH_ID = "pushId";

    public static void reportLaunch() {
    }

    public static void reportPush(int type, long pushId) {
    }

    public static void reportFlag(boolean isFirstAppLaunch) {
    }
}
