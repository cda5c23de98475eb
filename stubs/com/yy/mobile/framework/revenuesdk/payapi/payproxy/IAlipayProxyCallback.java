// Stand-in for the YY revenue SDK (billing, outside code).
package com.yy.mobile.framework.revenuesdk.payapi.payproxy;

public interface IAlipayProxyCallback {
    void onSuccess(String result);

    void onFail(String result);
}
