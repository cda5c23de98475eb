// Stand-in for the YY revenue SDK (billing, outside code).
package com.yy.mobile.framework.revenuesdk.baseapi;

public interface IResult<T> {
    void onSuccess(T result, PayCallBackBean payCallBackBean);

    void onFail(int code, String failReason, PayCallBackBean payCallBackBean);
}
