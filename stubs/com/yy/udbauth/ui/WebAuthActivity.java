// Stand-in for the sign-in SDK's verification web page (outside code): there is no page to show,
// so every verification ends cancelled (result code 1) on the given receiver.
package com.yy.udbauth.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

public class WebAuthActivity {
    public static void startForUrl(Context context, String url, ResultReceiver receiver) {
        receiver.send(1, new Bundle());
    }

    public static void startForJs(Context context, String url, ResultReceiver receiver) {
        receiver.send(1, new Bundle());
    }
}
