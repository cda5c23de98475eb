/*
 * Five login states; their ordinals run from 0 for NotLogin to 4 for Disconnect.
 */
package com.yy.mobile.bizmodel.login;

public enum LoginStateType {
    NotLogin,
    Connecting,
    Logined,
    Failed,
    Disconnect
}
