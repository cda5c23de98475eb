/*
 * Checks that inject registers modules named data, device, ui and union in JsModules. It checks
 * that the persistence cache methods store a key taken from a JSON object and reject text that is
 * not JSON. It checks that AddClientFilter passes a filter to the hosting page only when
 * filterIdList is given and a host is present. Finally it checks that EnvironmentJS reports
 * "Online" when BasicConfig is not debuggable.
 */
package com.yy.mobile.webviewbiz;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.js.module.JsModules;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.ui.webview.webviewclient.ClientParams;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.webviewbiz.method.data.GetPersistenceWebCache;
import com.yy.mobile.webviewbiz.method.data.UpdatePersistenceWebCache;
import com.yy.mobile.webviewbiz.method.device.EnvironmentJS;
import com.yy.mobile.webviewbiz.method.ui.AddClientFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYWebMethodInitTest {

    @Test
    public void injectRegistersTheWebModulesAndDataCacheRoundTrips() {
        YYWebMethodInit.Companion.inject();
        for (String name : new String[]{"data", "device", "ui", "union"}) {
            // The first module listed under each name must report that same name.
            assertEquals(name, JsModules.INSTANCE.getModulesByName(name).get(0).moduleName());
        }

        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The app context is set and CommonPref's shared instance is cleared, so getInstance
        // builds a new one during this test.
        CommonPref.instance = null;
        List<String> answers = new ArrayList<>();
        // The callbacks land in order: index 0 from this update (code 0), index 1 from the "not
        // json" update (code -1), and index 2 from the read.
        new UpdatePersistenceWebCache().updatePersistenceWebCache("{\"webKey\":\"v1\"}", answers::add);
        new UpdatePersistenceWebCache().updatePersistenceWebCache("not json", answers::add);
        String cached = new GetPersistenceWebCache().getPersistenceWebCache("{\"key\":\"webKey\"}", answers::add);

        // The read returns "v1" as a JSON string, and the callback form wraps that string in
        // single quotes.
        assertEquals("\"v1\"", cached);
        assertEquals("'\"v1\"'", answers.get(2));
        assertEquals(true, answers.get(0).contains("\"code\":0"));
        assertEquals(true, answers.get(1).contains("\"code\":-1"));
    }

    @Test
    public void uiClientFilterReachesTheHostingWebViewOnlyWithFilterIds() {
        final List<ClientParams> filters = new ArrayList<>();
        UiJsParam jsParam = new UiJsParam();
        // The stub host records each ClientParams it is given and has no WebView.
        jsParam.setCommonMethodRef(new WeakReference<IWebviewCommonMethod>(new IWebviewCommonMethod() {
            @Override
            public WebView getWebView() {
                return null;
            }

            @Override
            public void addWebViweClientFilterList(ClientParams clientParams) {
                filters.add(clientParams);
            }
        }));

        // Three calls. The first has ids and a host, so it is forwarded with code 1. The second
        // has no filterIdList and gets code 0. The third has no jsParam and gets code 0. Only the
        // first reaches filters, hence a size of 1.
        String taken = new AddClientFilter().addClientFilter("{\"scheme\":\"yymobile\",\"filterIdList\":[3,4]}", null, jsParam);
        String noIds = new AddClientFilter().addClientFilter("{\"scheme\":\"weixin\"}", null, jsParam);
        String noHost = new AddClientFilter().addClientFilter("{\"scheme\":\"yymobile\",\"filterIdList\":[3]}", null, null);

        assertEquals(1, filters.size());
        assertEquals("yymobile", filters.get(0).scheme);
        // The ids 3 and 4 keep their order, so index 1 holds 4.
        assertEquals(4, filters.get(0).filterIdList[1]);
        assertEquals(true, taken.contains("\"code\":1"));
        assertEquals(true, noIds.contains("\"code\":0"));
        assertEquals(true, noHost.contains("\"code\":0"));
    }

    @Test
    public void deviceEnvironmentIsOnlineOutsideTestSettings() {
        // With debuggable off, both the return value and the single-quoted callback give "Online".
        BasicConfig.getInstance().setDebuggable(false);
        List<String> answers = new ArrayList<>();

        assertEquals("\"Online\"", new EnvironmentJS().environment(answers::add));
        assertEquals("'\"Online\"'", answers.get(0));
    }
}
