package com.yy.mobile.sdkwrapper.login.event;

/**
 * 登录验证时收不到短信（提示用户上行短信验证）。
 */
public class NotRecvSmsEventArgs {
}
