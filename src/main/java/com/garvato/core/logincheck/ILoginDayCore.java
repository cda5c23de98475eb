/*
 * Contract for starting a login-day query; the void method hands no result back to its caller.
 */
package com.garvato.core.logincheck;

public interface ILoginDayCore {
    /**
     * 查询用户登录天数
     */
    void requestLoginDay();
}
