/*
 * Two yes-or-no checks that setting models keep as their switch interceptor.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

public interface SwitchEventInterceptor {

    boolean shouldIntercept();

    boolean shouldSkipNotice();
}
