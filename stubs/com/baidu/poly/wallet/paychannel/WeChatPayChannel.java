// Stand-in for the poly cashier SDK's WeChat channel (billing, outside code): keeps the last
// WeChat pay answer for the cashier, which is not here.
package com.baidu.poly.wallet.paychannel;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WeChatPayChannel {
    private static BaseResp sLastResp;

    public static void handlerPayResult(Activity activity, BaseResp resp) {
        sLastResp = resp;
    }
}
