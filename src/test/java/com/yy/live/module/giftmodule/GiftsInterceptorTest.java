/*
 * Tests that a refused paid send, once the user confirms, goes out again with an enforce flag. The
 * gift core and the channel API are dynamic proxies that record their calls into the shared
 * `sends` and `options` lists, and the channel answers the top-mic lookup with 42. The computation
 * scheduler is replaced by a TestScheduler, so the event's delayed handling runs only when the
 * test moves that clock. After that the main looper is idled so the dialog appears, and clicking
 * OK produces the recorded calls that the test checks. `setUp` must finish before the interceptor
 * is built, so that it finds the registered cores.
 */
package com.yy.live.module.giftmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.garvato.core.gift.IGiftCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.live.module.giftmodule.event.GiftsInterceptor_OnErrDetail_EventArgs;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog;
import com.yy.union.builtin.R;
import com.yy.mobile.yyapi.SendGiftBehaviorLogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * A paid send the server refused with a recharge-type error detail: the room's gift interceptor
 * asks the user, and on "OK" marks the gift and sends it again, enforced, to the anchor on the
 * top mic. The gift core is a stand-in that records what it is asked; the channel has anchor 42.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftsInterceptorTest {

    /**
     * Holds the raw argument array of each `sendGiftWithParams` call, in call order. JUnit makes a
     * fresh test instance per test, so the list starts empty in each test.
     */
    private final List<Object[]> sends = new ArrayList<>();
    /**
     * Holds the argument array of each `setGiftOption` call, filled the same way as `sends`.
     */
    private final List<Object[]> options = new ArrayList<>();
    /**
     * Installed as the computation scheduler in `setUp`; its time moves only when `advanceTimeBy`
     * is called.
     */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Builds a proxy for any interface, and both proxies share one handler. A call named
     * `getCurrentTopMicId` on either interface returns 42, and the two recorded method names feed
     * the shared lists.
     */
    @SuppressWarnings("unchecked")
    private <T> T standIn(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // Object methods get answers so the proxy can be compared and hashed: equality and
            // hash code go by identity, and `toString` gives a fixed string.
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0]
                        : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : "stand-in";
            }
            // Calls are matched by method name only, so every overload with one of these names
            // takes the same branch.
            switch (method.getName()) {
                case "sendGiftWithParams":
                    sends.add(args);
                    return null;
                case "setGiftOption":
                    options.add(args);
                    return null;
                case "getCurrentTopMicId":
                    return 42L;
                default:
                    // Unlisted methods get false, 0 or 0L for those three primitive return types,
                    // and null for anything else.
                    Class<?> t = method.getReturnType();
                    return t == boolean.class ? false : t == int.class ? 0 : t == long.class ? 0L : null;
            }
        });
    }

    /**
     * Puts an entry into the Darts market keyed by the interface, whose `getImplInstance` hands
     * back the same `impl` object on every call.
     */
    private <T> void register(Class<T> type, final T impl) {
        DartsLauncher.mMarket.put(type, new Darts<T>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        }));
    }

    @Before
    public void setUp() {
        // The application context is set before any code under test can read it.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Every request for the computation scheduler now gets `clock`; `tearDown` undoes this.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        register(IGiftCore.class, standIn(IGiftCore.class));
        register(ISendGiftBehaviorLog.class, new SendGiftBehaviorLogImpl());
        ApiManager.INSTANCE.setChannelApi(standIn(ChannelApi.class));
    }

    @After
    public void tearDown() {
        // Removes the scheduler hook so the paused clock does not leak into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void confirmedRechargeDetailResendsTheGiftEnforced() {
        // A real activity that has gone through its lifecycle gives the interceptor a window in
        // which to show its dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftsInterceptor interceptor = new GiftsInterceptor(activity);

        Map<String, String> detail = Collections.singletonMap("errDetail",
                "{\"type\":3,\"title\":\"余额不足\",\"description\":\"充值后再送\"}");
        // The second value, 20001, comes back as the first argument of both recorded calls. The
        // third, 10L, comes back as the third argument of the resend.
        PluginBus.INSTANCE.get().post(new GiftsInterceptor_OnErrDetail_EventArgs(false, 20001, 10L, detail));
        // Moving the clock 500 ms runs whatever the handling queued on the computation scheduler.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        // Idling the looper then runs the work posted to the main thread, which shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the user is asked first", dialog);
        // Nothing is sent until the user answers.
        assertEquals(0, sends.size());
        dialog.findViewById(R.id.btn_ok).performClick();

        assertEquals(1, options.size());
        assertEquals(20001, options.get(0)[0]);
        assertEquals(1, sends.size());
        Object[] send = sends.get(0);
        assertEquals(20001, send[0]);
        // 42 is the value the channel proxy returns for the top-mic lookup.
        assertEquals(42L, send[1]);
        assertEquals(10L, send[2]);
        // The fifth argument is a map whose `enforceSend` entry is the string "true", not a
        // Boolean.
        assertEquals("true", ((Map<?, ?>) send[4]).get("enforceSend"));
        interceptor.release();
    }
}
