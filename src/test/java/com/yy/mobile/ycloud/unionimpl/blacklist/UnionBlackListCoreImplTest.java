/*
 * Tests the union blacklist core that the plugin start registers, with `RequestManager.instance`
 * swapped for a stub. The stub records each URL in `asked` and a copy of the string params in
 * `sent`, then answers at once with a fixed body. Each test must call `startWithServerAnswering`
 * before using the core, because the stub is installed and the core is looked up there. `tearDown`
 * restores the Darts registry map and the saved request manager, so later tests start from the
 * state before this one.
 */
package com.yy.mobile.ycloud.unionimpl.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garvato.core.ICoreManagerBase;
import com.yy.mobile.plugin.ycloud.NoHostPluginManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.factoryapi.IBlackListCore;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;

import io.reactivex.observers.TestObserver;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnionBlackListCoreImplTest {
    /**
     * Copied when the instance is built, which JUnit does for each test, so it holds the registry
     * as it was before this test's initialization adds entries.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    /**
     * Saved because every test overwrites this static field; `tearDown` puts it back.
     */
    private final RequestManager requestsBefore = RequestManager.instance;

    @After
    public void tearDown() {
        // Clearing before `putAll` also removes entries the test added, not only the ones it
        // changed.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        RequestManager.instance = requestsBefore;
    }

    /**
     * URLs in call order, so `asked.get(0)` is the first request the core made.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Each entry is a copy taken during the call, so a later change to the `RequestParam` cannot
     * alter what was recorded.
     */
    private final List<Map<String, String>> sent = new ArrayList<>();

    /** The union blacklist core as the ycloud start's union table gives it; the server answers `answer`. */
    private IBlackListCore startWithServerAnswering(final String answer) {
        // Order kept here: app context, then plugin manager, then Darts initialization, and only
        // after that the core lookup, which resolves from the table the initialization fills.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        // This stub only ever calls the success listener, and it does so on the caller's thread.
        // The returned `Single` therefore completes inside the subscribe call, with no network and
        // no waiting.
        RequestManager.instance = new RequestManager() {
            @Override
            public void executeQuery(String url, RequestParam param, boolean cacheable, Map<String, String> headers,
                                     ResponseListener<String> listener, ResponseErrorListener errorListener,
                                     boolean cacheability) {
                asked.add(url);
                sent.add(new HashMap<>(param.getStringParams()));
                listener.onResponse(answer);
            }
        };
        return ICoreManagerBase.getCore(IBlackListCore.class);
    }

    @Test
    public void askingWhetherAUserIsBlackListedQueriesAndAddsNobody() {
        IBlackListCore blackList = startWithServerAnswering("{\"code\":0,\"data\":false}");

        // `blockingGet` returns at once because the stub answered during subscription.
        boolean listed = blackList.isBlackListed(42L).blockingGet();

        assertFalse(listed);
        // Exactly one request, so asking does not trigger a second call such as an add.
        assertEquals(1, asked.size());
        assertEquals(UnionBlackListCoreImpl.Companion.getQueryUrl(), asked.get(0));
    }

    @Test
    public void addingSendsTheAddOperationAndARefusalArrivesAsAnError() {
        IBlackListCore blackList = startWithServerAnswering("{\"code\":5,\"message\":\"refused\"}");

        // A reply with code 5 and message "refused" becomes an error whose text names operation 0,
        // the code and the message. `test()` subscribes without blocking.
        blackList.addToBlackList(42L).test().assertErrorMessage("blackListOpt 0 failed: code = 5, message = refused");

        assertEquals(UnionBlackListCoreImpl.Companion.getOperateUrl(), asked.get(0));
        // The add operation goes out as `optType` "0", and the uid 42L as the string "42".
        assertEquals("0", sent.get(0).get("optType"));
        assertEquals("42", sent.get(0).get("targetUid"));
    }

    @Test
    public void aGatewayErrorPageInsteadOfTheAnswerFailsTheQuery() {
        // Called only for its setup; its stub is replaced on the next line and the returned core
        // is ignored.
        startWithServerAnswering("");
        final List<ResponseListener<String>> pending = new ArrayList<>();
        // This stub keeps the listener instead of answering, so the test decides when the response
        // comes and what it holds.
        RequestManager.instance = new RequestManager() {
            @Override
            public void executeQuery(String url, RequestParam param, boolean cacheable, Map<String, String> headers,
                                     ResponseListener<String> listener, ResponseErrorListener errorListener,
                                     boolean cacheability) {
                pending.add(listener);
            }
        };
        // Subscribed while no answer exists yet, so the `Single` is still pending.
        TestObserver<Boolean> asking = ICoreManagerBase.getCore(IBlackListCore.class).isBlackListed(42L).test();

        // The answer arrives later, from the network, as a gateway's error page.
        pending.get(0).onResponse("<html><body>502 Bad Gateway</body></html>");

        // A body that is not JSON makes parsing throw, and the `JSONException` reaches the
        // observer as its error.
        asking.assertError(JSONException.class);
    }
}
