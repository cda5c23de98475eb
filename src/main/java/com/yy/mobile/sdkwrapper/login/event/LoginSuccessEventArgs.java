/*
 * Immutable: the three fields are final and set once by the constructor, exactly as passed.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * 登录成功：uid、yy 号，以及是否新注册用户。
 */
public class LoginSuccessEventArgs {
    public final long uid;
    public final long yyId;
    public final boolean isNewUser;

    public LoginSuccessEventArgs(long uid, long yyId, boolean isNewUser) {
        this.uid = uid;
        this.yyId = yyId;
        this.isNewUser = isNewUser;
    }
}
