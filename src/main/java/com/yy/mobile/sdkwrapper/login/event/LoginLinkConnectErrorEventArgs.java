package com.yy.mobile.sdkwrapper.login.event;

/**
 * Posted when the login link to the signalling server fails to connect. It carries no data.
 */
public final class LoginLinkConnectErrorEventArgs {
}
