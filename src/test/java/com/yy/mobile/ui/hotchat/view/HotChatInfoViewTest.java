/*
 * Robolectric test of HotChatInfoView opened on a free seat by a signed-in viewer. standIn
 * replaces a core in DartsLauncher's market with a dynamic proxy that logs each call and its
 * arguments into calls and returns empty or zero values. setUp does this for four cores and signs
 * in user 1234 through YCloudStore. The test taps the panel's first button and checks for a
 * subscribe-list load for 5. It then posts a successful subscribe result on RxBus and checks that
 * the seat request for seat index 2 follows.
 */
package com.yy.mobile.ui.hotchat.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.hotchat.HotChatSeatInfo;
import com.garvato.core.hotchat.IHotChatCore;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_LoginedAction;
import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.client.IUnionHotChatShieldDiversity;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.middleware.UpdateCurrentAccountMiddleware;
import com.yy.mobile.model.middleware.UpdateLoginStateMiddleware;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;

import io.reactivex.Flowable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hot chat seat panel a signed-in viewer opens on a seat. The cores around it are stand-ins
 * that record what they are asked; the mobile live core says "not the anchor" and the flavour
 * switch says hot chat is supported (every flavour but LITE).
 */
@RunWith(RobolectricTestRunner.class)
public class HotChatInfoViewTest {

    /**
     * Each recorded call as its method name followed by its arguments in Arrays.toString form, for
     * example loadSubscribeList[5].
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The previous market entry per replaced type; a null value means there was no entry before.
     */
    private final Map<Class<?>, Darts> previous = new HashMap<>();

    @SuppressWarnings("unchecked")
    private <T> void standIn(Class<T> type) {
        final T impl = (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // Object methods are answered locally, never recorded: equals by identity, hashCode by
            // identity hash, and toString with a fixed string.
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0]
                        : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : "stand-in";
            }
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            Class<?> r = method.getReturnType();
            if (r == Flowable.class) return Flowable.empty();
            // isHotChatShielded returns true and every other boolean method false; int and long
            // methods get 0, so their unboxing never meets null.
            if (r == boolean.class) return "isHotChatShielded".equals(method.getName());
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        });
        // put returns the replaced entry, which is saved so tearDown can restore it.
        previous.put(type, DartsLauncher.mMarket.put(type, new Darts<T>(true, () -> impl)));
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        standIn(IHotChatCore.class);
        standIn(IMobileLiveCore.class);
        standIn(ISubscribeCore.class);
        standIn(IUnionHotChatShieldDiversity.class);
        // Signed in as viewer 1234, as the ycloud start configures YCloudStore.
        YCloudStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>(Arrays.asList(
                new UpdateCurrentAccountMiddleware(), new UpdateLoginStateMiddleware())));
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(
                new Account.Builder().setUserId(1234L).setLoginType(LoginType.YY).build()));
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.Logined));
    }

    @After
    public void tearDown() {
        // Signs out in both YCloudStore and YYStore so later tests do not start signed in.
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.NotLogin));
        YYStore.INSTANCE.dispatch(new YYState_LoginedAction(false));
        // Restores each replaced core, or removes it when none was there before.
        for (Map.Entry<Class<?>, Darts> e : previous.entrySet()) {
            if (e.getValue() != null) {
                DartsLauncher.mMarket.put(e.getKey(), e.getValue());
            } else {
                DartsLauncher.mMarket.remove(e.getKey());
            }
        }
    }

    /** On a free seat, "follow the anchor and hot chat" follows, and once the follow succeeds the seat is asked for. */
    @Test
    public void followOnAFreeSeatThenAsksForTheSeat() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotChatSeatInfo seat = new HotChatSeatInfo();
        seat.setSeatIndex(2);
        // The 5L and seat index 2 given here reappear as arguments in the expected recorded calls.
        HotChatInfoView.Companion.show(room.getSupportFragmentManager(), seat, 5L, "");
        shadowOf(Looper.getMainLooper()).idle();
        HotChatInfoView panel = (HotChatInfoView) room.getSupportFragmentManager().findFragmentByTag(HotChatInfoView.TAG);

        // The idle after the click lets the panel's handling reach the subscribe core.
        panel.btn1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Using calls.toString() as the message prints the full recording when the check fails.
        assertTrue(calls.toString(), calls.contains("loadSubscribeList[5]"));

        // A successful subscribe result for 5 lets the panel go on to ask for the seat.
        RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(5L, true, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.toString(), calls.contains("sendSetTopOperate[5, 2]"));
    }
}
