// Stand-in for the sign-in SDK's login-response hook (outside code): true when the hook took the
// response over.
package com.yy.udbauth.ui;

public interface IUdbResCallback {
    boolean onLoginResCallback(int resCode, byte[] resData, byte[] extra);
}
