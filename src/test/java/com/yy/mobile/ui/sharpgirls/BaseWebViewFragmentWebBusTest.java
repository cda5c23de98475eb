/*
 * Checks that a web page inside the JS-supporting popup can subscribe to web-bus events through
 * its JS bridge and then receive a broadcast event as evaluated JavaScript. The test starts the
 * program, shows the popup in a plain activity, registers a method through the bridge, broadcasts
 * an event for that method on the web-bus core, and reads the last script the WebView evaluated.
 * The main looper is drained after each step so work posted by that step runs before the next one.
 */
package com.yy.mobile.ui.sharpgirls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.ICoreManagerBase;
import com.garvato.core.webbus.IWebBusCore;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.popupwebview.JsSupporttedPopupComponent;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yy.union.builtin.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=BaseWebViewFragmentWebBusTest
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewFragmentWebBusTest {

    /**
     * A room web page (the web popup's fragment) registers on the web bus for a method through its
     * JS bridge ("data.webBusRegister"); an event for that method broadcast on the bus reaches the
     * page as a JS call.
     */
    @Test
    public void aWebBusEventForARegisteredMethodReachesThePage() throws Exception {
        ProgramStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BasePopupComponent popup = CoreApiManager.getInstance().getApi(BasicFunctionApi.class)
                .getJsSupporttedComponentInstance(400, 800, 80);
        Bundle args = new Bundle();
        args.putString(JsSupporttedPopupComponent.WEB_URL, "http://127.0.0.1/act/bus.html");
        popup.show(activity.getSupportFragmentManager(), args);
        // Drains the main looper so the popup's fragments are in place; the lookup of the
        // "web_content" child fragment below depends on it.
        shadowOf(Looper.getMainLooper()).idle();
        BaseWebViewFragment web = (BaseWebViewFragment) popup.getChildFragmentManager().findFragmentByTag("web_content");
        assertNotNull(web.jsInterface);

        // The JSON names the page id and the methods to register; the event broadcast below must
        // use one of these method names to reach the page.
        web.jsInterface.invoke("data", "webBusRegister",
                "{\"webid\":\"actPage\",\"methods\":[\"onActGiftEvent\"]}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        // The payload {"count":3} is what the assertion later looks for inside the evaluated
        // script, together with the method name.
        ICoreManagerBase.getCore(IWebBusCore.class).broadcastEvent("onActGiftEvent", new JSONObject("{\"count\":3}"));
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = web.getView().findViewById(R.id.mn_web_view);
        // Robolectric's WebView shadow records the last string passed for evaluation, so this is
        // the script the bus delivered, or null if nothing reached the page.
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The failure message is the script itself, or "null", so a failed run shows what did
        // reach the page.
        assertTrue(String.valueOf(js), js != null && js.contains("onActGiftEvent") && js.contains("\"count\":3"));
    }
}
