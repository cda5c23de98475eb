/*
 * Immutable result of a picture verification code refresh. It holds a success flag, the image as a
 * Base64 string, an error code and text, and whether the refresh followed a wrong entry.
 */
package com.yy.mobile.plugin.main.events;

public final class IAuthClient_onRefreshPicCode_EventArgs {
    public final boolean success;
    public final String picBase64;

    public final int errCode;
    public final String errDesc;

    /**
     * 是否是因为上一次图形验证码输入错误导致的刷新请求
     */
    public final boolean lastVerifyFailed;

    /**
     * Arguments run success, image, error code, error text, last-verify flag, and all five are
     * stored unchanged.
     */
    public IAuthClient_onRefreshPicCode_EventArgs(boolean success, String picBase64, int errCode, String errDesc,
                                                        boolean lastVerifyFailed) {
        this.success = success;
        this.picBase64 = picBase64;
        this.errCode = errCode;
        this.errDesc = errDesc;
        this.lastVerifyFailed = lastVerifyFailed;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public boolean isLastVerifyFailed() {
        return lastVerifyFailed;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPicBase64() {
        return picBase64;
    }

    /**
     * The debug text labels fields with m-prefixed names and includes the full Base64 string, so
     * the output can be very long.
     */
    @Override
    public String toString() {
        return "IAuthClient_onRefreshPicCode_EventArgs{" + "mIsSuccess=" + success + ", " +
                "mPicBase64Encoded='"
                + picBase64 + '\'' + ", mErrCode=" + errCode + ", mErrDesc='" + errDesc + '\'' + ", mIsLastVerifyFailed" +
                "=" + lastVerifyFailed + '}';
    }
}
