/*
 * Feeds a getAPILevel call into a WebView's bridge the way a page would, through the JavaScript
 * interface WVJSBridgeClient adds. It then checks the answer the client queues.
 */
package com.yy.mobile.ui.utils.js.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
public class ApiChannelTest {

    @Test
    public void pageCallToGetApiLevelIsAnsweredThroughTheBridge() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasicConfig.getInstance().setAppContext(activity.getApplicationContext());
        WebView webView = new WebView(activity);
        WVJSBridgeClient client = new WVJSBridgeClient(webView, "https://page.example/act");
        // Not kept: it is made only so the client has the API whose answer is checked below.
        new ApiChannel(activity, client, null, null);
        // A fresh list that collects what the client queues for the page.
        client.pendingMessages = new ArrayList<>();
        // The bridge is not ready until the page's first message arrives.
        assertFalse(client.isBridgeReady());

        // the page posts its call through the interface the bridge added to the WebView
        JSBridge page = (JSBridge) shadowOf(webView).getJavascriptInterface(WVJSBridgeClient.bridgeObjectName);
        page.javaScriptMessageBridge("{\"callbackId\":\"cb_1\",\"handlerName\":\"" + ApiChannel.GET_API_LEVEL_API + "\",\"data\":\"\"}");

        assertTrue(client.isBridgeReady());
        assertEquals(1, client.pendingMessages.size());
        JSONObject answer = client.pendingMessages.get(0);
        // The answer is keyed by the page's callback id cb_1 and carries API_LEVEL as its data.
        assertEquals("cb_1", answer.getString(WVJSBridgeClient.responseIdKey));
        assertEquals(ApiChannel.API_LEVEL, answer.getInt(WVJSBridgeClient.responseDataKey));
    }
}
