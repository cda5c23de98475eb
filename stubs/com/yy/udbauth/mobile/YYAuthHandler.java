// Stand-in for the sign-in SDK's message handler (outside code): a handler of the SDK's messages,
// marked by @MessageHandler(message = id) as the signal SDK's YYHandler does.
package com.yy.udbauth.mobile;

import android.os.Looper;

import com.yy.mobile.YYHandler;

public class YYAuthHandler extends YYHandler {
    public YYAuthHandler(Looper looper) {
        super(looper);
    }
}
