// Stand-in for the YY revenue SDK (billing, outside code).
package com.yy.mobile.framework.revenuesdk.payapi.payproxy;

public interface IDxmProxyCallback {
    void onSuccess(int code, String result);

    void onFail(int code, String result);
}
