/*
 * Carries a result code and an enabled flag in final fields that are set once.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * 获取appInfo事件参数
 */

public class GetAppInfoEventArgs {

    public final int code;
    public final boolean enabled;

    public GetAppInfoEventArgs(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
