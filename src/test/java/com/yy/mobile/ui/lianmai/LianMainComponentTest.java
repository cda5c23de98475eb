/*
 * Checks how the lian-mai popup reacts to the server's reply to an apply. setUp puts in a channel
 * API, a lian-mai core and a user core built as dynamic proxies that return only defaults, and
 * hands the two cores to DartsApi through a factory. The lian-mai core proxy also records the name
 * of every method called on it. The test adds the popup to a Robolectric activity and posts an
 * accepted reply and then a refused reply on RxBus. After each post it runs the main looper dry,
 * then checks the two buttons and the recorded core calls.
 */
package com.yy.mobile.ui.lianmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.user.IUserCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiAppRsp_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.lianmai.LianMaiApplyRsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lian-mai popup answers the server's reply to an apply: accepted, it turns to the waiting
 * panel and stops the viewer's current lian-mai; refused, it shows the apply button again.
 */
@RunWith(RobolectricTestRunner.class)
public class LianMainComponentTest {

    /**
     * Method names in call order, duplicates kept; the assertions only test membership, so neither
     * order nor count is checked.
     */
    private final List<String> lianMaiCalls = new ArrayList<>();
    private ActivityController<FragmentActivity> screen;
    private LianMainComponent popup;

    /**
     * The proxy implements just the one interface and sends every call, including the Object
     * methods, to handler; the cast holds because the proxy implements type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(LianMainComponentTest.class.getClassLoader(), new Class[]{type}, handler);
    }

    /**
     * A proxy whose handler returns null for a primitive return type throws NullPointerException,
     * so these three primitives get zero values and every other type gets null.
     */
    private static Object plain(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        return null;
    }

    @Before
    public void setUp() {
        // BasicConfig gets its context before any proxy or component is made, since code reached
        // later may read it.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // ApiManager is a singleton that outlives the test; tearDown sets it back to null.
        ApiManager.INSTANCE.setChannelApi(answering(ChannelApi.class, (proxy, method, args) -> plain(method.getReturnType())));
        // Every call on this core is recorded before its default is returned, so the test can
        // later ask whether stopLianMai or closeLianMai was reached.
        ILianMaiCore lianMaiCore = answering(ILianMaiCore.class, (proxy, method, args) -> {
            lianMaiCalls.add(method.getName());
            return plain(method.getReturnType());
        });
        IUserCore userCore = answering(IUserCore.class, (proxy, method, args) -> plain(method.getReturnType()));
        // Keyed by interface; each Darts is given a supplier that returns the same proxy instance
        // on every call.
        Map<Class, Darts> cores = new HashMap<>();
        cores.put(ILianMaiCore.class, new Darts<>(true, () -> lianMaiCore));
        cores.put(IUserCore.class, new Darts<>(true, () -> userCore));
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return cores;
            }

            @Override
            public String getDartsFactoryName() {
                return "lianmai";
            }
        });
    }

    @After
    public void tearDown() {
        // Closing the screen unbinds the popup from the bus; its loading view, which waits for
        // the anchor's info, is unbound here.
        if (screen != null) {
            // The lifecycle runs down in order, pause, stop, destroy, which is how the popup is
            // unbound from the bus.
            screen.pause().stop().destroy();
        }
        if (popup != null && popup.loadingView != null) {
            popup.loadingView.onEventUnBind();
        }
        ApiManager.INSTANCE.setChannelApi(null);
    }

    @Test
    public void acceptedApplyWaitsAndRefusedApplyOffersTheButtonAgain() {
        // setup() takes the activity through create, start and resume, so a fragment can be
        // committed at once.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        popup = LianMainComponent.newInstance();
        // commitNow adds the popup synchronously, so its views exist on the next line; the idle
        // then runs anything it posted.
        screen.get().getSupportFragmentManager().beginTransaction().add(popup, "lianmai").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // true marks the apply as accepted; the idle lets the bus delivery and the view changes
        // finish before the asserts.
        RxBus.getDefault().post(new ILianMaiClient_onLianMaiAppRsp_EventArgs(true, new LianMaiApplyRsInfo()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, popup.applyButton.getVisibility());
        assertEquals(View.VISIBLE, popup.cancelButton.getVisibility());
        assertTrue(lianMaiCalls.contains("stopLianMai"));
        assertTrue(lianMaiCalls.contains("closeLianMai"));

        // The same popup then gets a refusal, so this step also checks that it leaves the waiting
        // panel.
        RxBus.getDefault().post(new ILianMaiClient_onLianMaiAppRsp_EventArgs(false, new LianMaiApplyRsInfo()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, popup.applyButton.getVisibility());
        assertEquals(View.GONE, popup.cancelButton.getVisibility());
        assertTrue(popup.applyButton.isClickable());
    }
}
