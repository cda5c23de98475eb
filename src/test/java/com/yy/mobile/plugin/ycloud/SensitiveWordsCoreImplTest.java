/*
 * Drives SensitiveWordsCoreImpl against a MockWebServer. The server first answers the
 * sensitive-words config with a finance list URL, then answers that URL with an XML keyword list.
 * The test waits until the core has parsed the list and then checks texts against the combination
 * and match entries. tearDown restores the global URI, the stored list URL, the HTTP client and
 * the Darts tables, so the state the test changed does not reach later tests.
 */
package com.yy.mobile.plugin.ycloud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garvato.core.UriProvider;
import com.garvato.core.sensitivewords.ISensitiveWordsCore;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.FrameworkDartFactoryInject;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.util.pref.CommonPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Sensitive words: the ycloud start's core asks the config for the finance word list, reads the
 * list's combination and match entries, and checks texts against them.
 */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordsCoreImplTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The global URI at construction, put back in tearDown because the test points it at the mock
     * server.
     */
    private final String sensitiveWords = UriProvider.sensitiveWords;
    /**
     * Darts table keys present after the framework init; tearDown keeps only these and drops the
     * tables this test adds.
     */
    private final Set<Class> marketBefore = new HashSet<>();

    @After
    public void tearDown() throws Exception {
        UriProvider.sensitiveWords = sensitiveWords;
        // Removes the list URL the core saved, so a later run does not start with this server's
        // address.
        CommonPref.getInstance().remove(SensitiveWordsCoreImpl.PREF_KEY_FINANCE_KWORD_LIST_URL);
        RequestManager.getInstance().release();
        server.shutdown();
        // retainAll on the key set removes the matching map entries, leaving only the framework's
        // tables.
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    @Test
    public void financeWordListIsFetchedAndChecked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        FrameworkDartFactoryInject.INSTANCE.init();
        // Taken after the framework init but before DartsApi.init, so only the ycloud and minlib
        // tables are removed later.
        marketBefore.addAll(DartsLauncher.mMarket.keySet());
        DartsFactory ycloud = new ycloud$$$DartsFactory$$$proxy();
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy(), ycloud);
        HttpNetConfigImp httpConfig = new HttpNetConfigImp();
        httpConfig.setContext(app);
        httpConfig.setCacheDir("garvato/http");
        RequestManager.getInstance().init(httpConfig);
        server.start();
        // Responses are served in enqueue order: the config request gets this JSON, which points
        // financeKWord at the server's own list path.
        server.enqueue(new MockResponse().setBody("{\"financeKWord\":\"" + server.url("/FinanceKWordlist") + "\"}"));
        // The second request gets the list: a combination keyword with a numeric marker, a match
        // keyword, and a keyword of type other.
        server.enqueue(new MockResponse().setBody("<list>"
                + "<keyword type=\"combination\"><text>加微信</text><numeric/></keyword>"
                + "<keyword type=\"match\"><text>刷单</text></keyword>"
                + "<keyword type=\"other\"><text>忽略</text></keyword></list>"));
        // Set before the core is built, so its query goes to the mock server.
        UriProvider.sensitiveWords = server.url("/sensitiveWords.json").toString();

        // The core the table holds for ISensitiveWordsCore, made afresh so that its delayed query
        // runs within this test.
        assertTrue(ycloud.getDartsMap().containsKey(ISensitiveWordsCore.class));
        // A new instance made here, because the core's query is delayed and must run within this
        // test.
        SensitiveWordsCoreImpl core = new SensitiveWordsCoreImpl();
        // Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each time so
        // posted callbacks run; it stops once three entries are held.
        for (int i = 0; i < 200 && core.financeSensitiveWords.size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The combination text followed by digits matches, but the same text alone does not,
        // because the numeric part is required.
        assertTrue(core.containFinanceSensitiveWord("加微信 123"));
        assertFalse(core.containFinanceSensitiveWord("加微信"));
        // A match keyword hits when its text appears anywhere inside the checked string.
        assertTrue(core.containFinanceSensitiveWord("来刷单吗"));
        // Keywords of type other are not used for checking.
        assertFalse(core.containFinanceSensitiveWord("忽略"));
        // The core stores the list URL it read from the config, under
        // PREF_KEY_FINANCE_KWORD_LIST_URL.
        assertTrue(CommonPref.getInstance().getString(SensitiveWordsCoreImpl.PREF_KEY_FINANCE_KWORD_LIST_URL, "").endsWith("/FinanceKWordlist"));
    }
}
