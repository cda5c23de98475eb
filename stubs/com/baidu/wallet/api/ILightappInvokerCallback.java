// Stand-in for the wallet SDK (billing, outside code).
package com.baidu.wallet.api;

public interface ILightappInvokerCallback {
    void onResult(int code, String result);
}
