/*
 * Carries no data; toString returns a fixed name.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

/**
 * 进频道超时（或进频道请求失败）。
 */
public class JoinTimeoutEventArgs {

    @Override
    public String toString() {
        return "JoinTimeoutEventArgs{}";
    }
}
