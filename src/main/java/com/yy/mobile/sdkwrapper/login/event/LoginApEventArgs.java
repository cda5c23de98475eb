package com.yy.mobile.sdkwrapper.login.event;

/**
 * 登录 AP 返回 200：登录已成功到达接入点。
 */
public class LoginApEventArgs {
}
