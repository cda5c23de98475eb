/*
 * Drives the host's route call through `InternalApiBridge` into the router that the `RouterStart`
 * rule starts. IO work runs on the trampoline scheduler, that is immediately on the calling
 * thread. Computation work runs on a `TestScheduler`, so delays pass only when the test advances
 * time. A fake `YY2UnionPluginLoadAction` records each loading callback in `host`, and each test
 * asserts the exact recorded sequence. `tearDown` resets the scheduler hooks and registers a null
 * provider for the load action.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.example.configcenter.CacheKey;
import com.example.configcenter.MobConfigKey;
import com.example.configcenter.MobConfigValue;
import com.example.configcenter.Network;
import com.example.configcenter.Publess;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYRouteAction;
import com.yy.mobile.internal.yy2union.LoadingStatusCallback;
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction;
import com.yy.mobile.testing.RouterStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The host's route call, once the entrance (EnterLeaveManager.init) and then the ycloud start have
 * run, passes the entrance's decorate to the ycloud route implementation and reaches the router.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionRouteChainTest {
    @Rule
    public final RouterStart router = new RouterStart();

    /**
     * Key type for the fake config network; it keeps only the bss code so `performNetwork` can put
     * it back in the value.
     */
    private static final class Bss implements CacheKey {
        final String code;

        Bss(String code) {
            this.code = code;
        }
    }

    private final List<String> host = new ArrayList<>();
    /**
     * Delays scheduled here stay frozen until `advanceTimeBy` is called.
     */
    private final TestScheduler time = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        router.start();
        // Installed before anything in the test uses a scheduler, so every IO and computation
        // scheduler obtained afterwards is replaced.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        InternalApiBridge.INSTANCE.register(YY2UnionPluginLoadAction.class, () -> new YY2UnionPluginLoadAction() {
            @Override
            public void onLoadingStart(Context context, LoadingStatusCallback callback) {
                // Both tests expect the recorded list to hold only an end entry, so this must not
                // be called on their paths.
                host.add("loadingStart");
            }

            @Override
            public void onLoadingEnd(Context context, int errorCode, String errorMsg) {
                // The code is recorded as a number: 0 in the successful route, -1 for the page off
                // the white list.
                host.add("loadingEnd " + errorCode);
            }

            // Progress is not recorded, so load rates never affect the assertions.
            @Override
            public void onLoadProcess(int processRate) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Removes both scheduler handlers, so later tests get the real schedulers back.
        RxJavaPlugins.reset();
        // Replaces the fake with a null provider rather than leaving it registered.
        InternalApiBridge.INSTANCE.register(YY2UnionPluginLoadAction.class, () -> null);
    }

    @Test
    public void hostRouteCallReachesTheRouterThroughTheYcloudImplementation() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A white-listed page that no route table holds: the router hands it to the degrade service,
        // whose load of the page's plug-in (62, retried every 3 s) ends the host's loading.
        InternalApiBridge.INSTANCE.getApi(Union2YYRouteAction.class)
                .openRoutePage(activity, "garvato://Web/View?url=https%3A%2F%2Fexample.com");
        // Runs pending router work first; the load it starts then waits on the frozen computation
        // scheduler.
        router.idle();
        // Ten seconds covers retries at 3, 6 and 9 s, so the delayed attempts all run.
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        // Runs callbacks posted to the main looper, which Robolectric holds until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one end with code 0, and no start.
        assertEquals("[loadingEnd 0]", host.toString());
    }

    @Test
    public void aPageOffTheWhiteListEndsTheHostsLoadingWithAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The config server answers with the route white list (its default pages).
        Publess.performNetwork(new Network<Bss>() {
            @Override
            public Bss extractKey(MobConfigKey key) {
                return new Bss(key.getBssCode());
            }

            @Override
            public Single<MobConfigValue> performNetwork(Bss req) {
                // The value repeats the request's code and holds just the white-list entry.
                return Single.just(new MobConfigValue(req.code, 1L, Collections.singletonMap(
                        "route_white_list", "[\"/Web/View\",\"/MobileLive/PreViewPage\",\"/Settings\"]")));
            }
        });

        InternalApiBridge.INSTANCE.getApi(Union2YYRouteAction.class)
                .openRoutePage(activity, "garvato://PersonalCenter/Setting");
        // Idles the router for at most 100 rounds, stopping at the host's first callback, so the
        // loop ends even if none arrives.
        for (int i = 0; i < 100 && host.isEmpty(); i++) {
            router.idle();
        }

        // Code -1, with no start before it.
        assertEquals("[loadingEnd -1]", host.toString());
    }
}
