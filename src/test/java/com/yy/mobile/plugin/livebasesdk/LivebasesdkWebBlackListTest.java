/*
 * Starts the program and gives the config centre a fake network that answers every request with a
 * WebRedirectBlackList entry. It then runs the livebasesdk start and waits until WebConfig refuses
 * the listed host. Afterwards, tearDown trims DartsLauncher.mMarket back to the keys it held when
 * the test instance was built, and installs a network that always fails.
 */
package com.yy.mobile.plugin.livebasesdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.example.configcenter.CacheKey;
import com.example.configcenter.MobConfigKey;
import com.example.configcenter.MobConfigValue;
import com.example.configcenter.Network;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.init.PluginInitImpl;
import com.yy.mobile.start.ParallelInit;
import com.yy.mobile.ui.webviewutil.WebConfig;

import com.yy.mobile.testing.ProgramStart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Single;

/** The livebasesdk start pulls the web redirect blacklist; web pages then refuse the listed links. */
@RunWith(RobolectricTestRunner.class)
public class LivebasesdkWebBlackListTest {

    /**
     * Cache key for config requests; it holds only the bss code, which the fake network copies
     * into its answer.
     */
    private static final class Bss implements CacheKey {
        final String code;

        Bss(String code) {
            this.code = code;
        }
    }

    /**
     * Copied when the test instance is built, before any start runs, so tearDown can tell which
     * tables the test added.
     */
    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());

    @After
    public void tearDown() {
        // retainAll drops only the keys added during the test; tables present beforehand keep
        // their entries.
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
        // No config server, as before.
        Publess.performNetwork(new Network<Bss>() {
            @Override
            public Bss extractKey(MobConfigKey key) {
                return new Bss(key.getBssCode());
            }

            @Override
            public Single<MobConfigValue> performNetwork(Bss req) {
                // Every request fails, so later tests receive no config values.
                return Single.error(new IllegalStateException("no config server"));
            }
        });
    }

    @Test
    public void startPullsTheBlackListThatWebPagesCheck() throws Exception {
        // The program's start (context, version, router, the start's step runner).
        Application app = ProgramStart.start();
        Publess.performNetwork(new Network<Bss>() {
            @Override
            public Bss extractKey(MobConfigKey key) {
                return new Bss(key.getBssCode());
            }

            @Override
            public Single<MobConfigValue> performNetwork(Bss req) {
                // The answer carries the request's own bss code and a single key whose JSON lists
                // one blocked host.
                return Single.just(new MobConfigValue(req.code, 1L, Collections.singletonMap(
                        "WebRedirectBlackList", "{\"blackList\":[\"blocked.example.test\"]}")));
            }
        });

        PluginEntryPoint.INSTANCE.initialize(null);
        // The config answer arrives on a background thread.
        for (int i = 0; i < 100 && !WebConfig.getInstance().isBlocked("https://blocked.example.test/page"); i++) {
            Thread.sleep(50);
        }

        assertTrue(WebConfig.getInstance().isBlocked("https://blocked.example.test/page"));
        // A host that is not in the list stays allowed, so the check goes by the listed host
        // rather than blocking every page.
        assertFalse(WebConfig.getInstance().isBlocked("https://open.example.test/page"));
    }
}
