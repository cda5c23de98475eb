// Stand-in for the YY remote-render SDK's callback handler (com.yy.render), which is outside code: it asks the
// render host to show or hide the soft keyboard for a channel's view. No render host runs here, so the request is only logged.
package com.yy.render;

import android.util.Log;

public final class RenderCallbackHandler {
    private static final String TAG = "RenderCallbackHandler";
    private static final RenderCallbackHandler INSTANCE = new RenderCallbackHandler();

    private RenderCallbackHandler() {
    }

    public static RenderCallbackHandler getInstance() {
        return INSTANCE;
    }

    public void showImm(String channelId) {
        Log.i(TAG, "showImm: no render host for channel " + channelId);
    }

    public void hideImm(String channelId) {
        Log.i(TAG, "hideImm: no render host for channel " + channelId);
    }
}
