// Stand-in for the YY revenue SDK (billing, outside code).
package com.yy.mobile.framework.revenuesdk.payapi.payproxy;

import android.app.Activity;

public interface IAlipaySdkServiceProxy {
    void sendPay(long uid, Activity activity, String content, IAlipayProxyCallback callback);
}
