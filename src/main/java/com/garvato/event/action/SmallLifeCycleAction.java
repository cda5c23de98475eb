/*
 * Turns lifecycle callbacks into named actions. Each of the four methods builds an Intent whose
 * action is the upper-cased base name plus a fixed suffix. It puts the callback's name in a
 * "command" extra, passes the Intent to SmallProxy.startAction3 with a null second argument, and
 * logs the action string.
 */
package com.garvato.event.action;

import android.content.Intent;

import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.log.MLog;

/**
 * Small生命周期Action
 */

public class SmallLifeCycleAction {
    public static final String TAG = "SmallLifeCycleAction";

    public String actionName;

    public SmallLifeCycleAction(String actionName) {
        // Upper-casing here makes every derived action fully upper case, e.g. "live" gives
        // "LIVE_ON_CREATE". A null name throws NullPointerException.
        this.actionName = actionName.toUpperCase();
    }

    /**
     * onCreate
     * 主动把onCreate方法，通过一个action发送出去。
     */
    public void onCreate() {
        String action = actionName + "_ON_CREATE";
        Intent intent = new Intent(action);
        // The command extra keeps the callback name in camel case, while the action string uses
        // the upper-case suffix.
        intent.putExtra("command", "onCreate");
        SmallProxy.startAction3(intent, null);
        MLog.info(TAG, "[onCreate] action =" + action);
    }

    /**
     * onCreateView
     * 主动把onCreateView方法，通过一个action发送出去。
     */
    public void onCreateView() {
        String action = actionName + "_ON_CREATE_VIEW";
        Intent intent = new Intent(action);
        intent.putExtra("command", "onCreateView");
        SmallProxy.startAction3(intent, null);
        MLog.info(TAG, "[onCreateView] action =" + action);
    }

    /**
     * onDestroy
     * 主动把onDestroy方法，通过一个action发送出去。
     */
    public void onDestroy() {
        String action = actionName + "_ON_DESTROY";
        Intent intent = new Intent(action);
        intent.putExtra("command", "onDestroy");
        SmallProxy.startAction3(intent, null);
        MLog.info(TAG, "[onDestroy] action =" + action);
    }

    /**
     * 主动把ondestroyview方法，通过一个action发送出去。
     */
    public void onDestroyView() {
        String action = actionName + "_ON_DESTROY_VIEW";
        Intent intent = new Intent(action);
        intent.putExtra("command", "onDestroyView");
        SmallProxy.startAction3(intent, null);
        MLog.info(TAG, "[onDestroyView] action =" + action);
    }
}
