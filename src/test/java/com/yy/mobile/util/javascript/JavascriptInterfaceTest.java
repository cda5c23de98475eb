/*
 * Drives JavascriptInterface against a Robolectric WebView. The bridge's WebViewApi forwards
 * interface adds and removes to webView and hands webView back. echoModule registers as "data" and
 * answers "echo" by calling back with the param wrapped in JSON. One test checks that the call
 * returns "{}" and that its callback becomes a script loaded into the page once the main looper
 * idles. The other checks that an unregistered module name is answered with code -1.
 */
package com.yy.mobile.util.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.yy.mobile.js.webapi.WebViewApi;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JavascriptInterfaceTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own WebView and
     * bridge and sees no modules added by another test.
     */
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());

    private final JavascriptInterface bridge = new JavascriptInterface(new WebViewApi() {
        @Override
        public void addJavascriptInterface(Object obj, String name) {
            webView.addJavascriptInterface(obj, name);
        }

        @Override
        public void removeJavascriptInterface(String name) {
            webView.removeJavascriptInterface(name);
        }

        @Override
        public WebView getWebView() {
            return webView;
        }
    });

    /**
     * Reports handled only for the method "echo"; any other method gets handled false and no
     * callback. The param is pasted into the JSON text as it is, so "1" becomes {"echo":1}.
     */
    private static IApiModule echoModule() {
        return new IApiModule() {
            @Override
            public String moduleName() {
                return "data";
            }

            @Override
            public JsInvokeResult invoke(String method, String param, IJSCallback callback) {
                JsInvokeResult result = new JsInvokeResult();
                result.handled = "echo".equals(method);
                if (result.handled) {
                    callback.invokeCallback("{\"echo\":" + param + "}");
                }
                return result;
            }

            @Override
            public void release() {
            }
        };
    }

    @Test
    public void callReachesItsModuleAndTheCallbackRunsInThePage() {
        bridge.create();
        bridge.addApiModule(echoModule());

        String result = bridge.invoke("data", "echo", "1", "cb1");
        // The callback script reaches the WebView as work posted to the main looper, so the looper
        // is idled before the last loaded url is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("{}", result);
        String script = shadowOf(webView).getLastLoadedUrl();
        // The script carries the callback id "cb1" and the module's JSON output, passed to
        // invokeWebMethod through JSON.parse.
        assertTrue(script.contains("invokeWebMethod('cb1',JSON.parse({\"echo\":1}))"));
    }

    @Test
    public void unknownModuleAnswersMinusOne() {
        // No module is registered in this instance and the callback id is null; the answer is
        // still a JSON string with code -1.
        String result = bridge.invoke("nope", "echo", "1", null);

        assertTrue(result.contains("\"code\":-1"));
    }
}
