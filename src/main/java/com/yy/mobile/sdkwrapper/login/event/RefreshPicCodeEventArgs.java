/*
 * Immutable: all four fields are final and stored as passed, with no check that picBase64 or the
 * error fields agree with success.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * 刷新图片验证码的结果：新图片（base64）或错误码与描述。
 */
public class RefreshPicCodeEventArgs {
    public final boolean success;
    public final String picBase64;
    public final int errCode;
    public final String errDesc;

    public RefreshPicCodeEventArgs(boolean success, String picBase64, int errCode, String errDesc) {
        this.success = success;
        this.picBase64 = picBase64;
        this.errCode = errCode;
        this.errDesc = errDesc;
    }
}
