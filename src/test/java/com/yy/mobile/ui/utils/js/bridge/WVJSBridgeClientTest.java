package com.yy.mobile.ui.utils.js.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.yy.mobile.config.BasicConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WVJSBridgeClientTest {

    /**
     * The page flushes its queue as one batch: an answer to a call that no longer waits comes
     * first, then a call to an API it does not know, then a getAPILevel call. The bridge goes on
     * past the first two and answers the third.
     */
    @Test
    public void batchGoesOnPastAStaleAnswerAndAnUnknownApi() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasicConfig.getInstance().setAppContext(activity.getApplicationContext());
        WebView webView = new WebView(activity);
        WVJSBridgeClient client = new WVJSBridgeClient(webView, "https://page.example/act");
        new ApiChannel(activity, client, null, null);
        client.pendingMessages = new ArrayList<>();

        JSBridge page = (JSBridge) shadowOf(webView).getJavascriptInterface(WVJSBridgeClient.bridgeObjectName);
        page.javaScriptMessageBridge("{\"responseId\":\"java_CB_9\",\"responseData\":1}"
                + WVJSBridgeClient.messageSeparator
                + "{\"callbackId\":\"cb_1\",\"handlerName\":\"noSuchApi\",\"data\":\"\"}"
                + WVJSBridgeClient.messageSeparator
                + "{\"callbackId\":\"cb_2\",\"handlerName\":\"" + ApiChannel.GET_API_LEVEL_API + "\",\"data\":\"\"}");

        JSONObject answer = null;
        for (JSONObject msg : client.pendingMessages) {
            if ("cb_2".equals(msg.optString(WVJSBridgeClient.responseIdKey))) {
                answer = msg;
            }
        }
        assertNotNull("the getAPILevel call is answered", answer);
        assertEquals(ApiChannel.API_LEVEL, answer.getInt(WVJSBridgeClient.responseDataKey));
    }
}
