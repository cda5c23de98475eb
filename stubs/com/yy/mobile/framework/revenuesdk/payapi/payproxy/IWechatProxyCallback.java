// Stand-in for the YY revenue SDK (billing, outside code).
package com.yy.mobile.framework.revenuesdk.payapi.payproxy;

import java.util.Map;

public interface IWechatProxyCallback {
    void onSuccess(Map<String, String> extras);

    void onFail(String code);
}
