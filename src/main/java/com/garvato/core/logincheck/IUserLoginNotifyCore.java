/*
 * Deprecated contract for a context-ready callback and a uid-login request, implemented by
 * UserLoginNotifyCoreImpl.
 */
package com.garvato.core.logincheck;

import android.content.Context;

@kotlin.Deprecated(message = "内部已经全部是空实现了，调用也无效")
public interface IUserLoginNotifyCore {
    /**
     * Context 就绪回调
     */
    void onContextReady(Context context);

    void requestUidLogin();
}
