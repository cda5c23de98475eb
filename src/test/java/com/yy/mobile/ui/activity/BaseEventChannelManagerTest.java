/*
 * Drives BaseEventChannelManager with RxBus cancel-lian-mai events while viewer 1234 is logged in.
 * An event naming this viewer turns video auto-play back on through ISettingCore; one naming
 * another user does nothing. Such an event also drops the pending 15 s timeout task, so no toast
 * appears. setUp records the login in YCloudStore and installs a proxy ISettingCore that logs
 * setAutoPlay arguments. tearDown unbinds the singleton manager, logs out in both stores and
 * registers a null core, so later tests never reach this test's proxy.
 */
package com.yy.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.setting.ISettingCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCancelLianMai_EventArgs;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.middleware.UpdateCurrentAccountMiddleware;
import com.yy.mobile.model.middleware.UpdateLoginStateMiddleware;
import com.yy.mobile.model.store.YCloudStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseEventChannelManagerTest {

    /**
     * Arguments of each setAutoPlay call on the proxy core, in call order.
     */
    private final List<Object> autoPlay = new ArrayList<>();

    /**
     * One-entry Darts table named "main" that maps ISettingCore to a supplier returning the given
     * core (null in tearDown).
     */
    private static DartsFactory settings(ISettingCore core) {
        return new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.singletonMap(ISettingCore.class, new Darts<>(true, () -> core));
            }

            @Override
            public String getDartsFactoryName() {
                return "main";
            }
        };
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Viewer 1234 logged in, as the ycloud start's stores record it.
        YCloudStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>(Arrays.asList(
                new UpdateCurrentAccountMiddleware(), new UpdateLoginStateMiddleware())));
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(
                new Account.Builder().setUserId(1234L).setLoginType(LoginType.YY).build()));
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.Logined));
        DartsApi.init(settings((ISettingCore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ISettingCore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setAutoPlay")) {
                        autoPlay.add(args[0]);
                    }
                    Class<?> r = method.getReturnType();
                    // A proxy method that returns null for a primitive return type throws on
                    // unboxing. So boolean, int and long calls get false, 0 and 0L, and every
                    // other return type gets null.
                    return r == boolean.class ? false : r == int.class ? 0 : r == long.class ? 0L : null;
                })));
    }

    @After
    public void tearDown() {
        // Unbinding the shared singleton keeps it from reacting to events posted by later tests.
        BaseEventChannelManager.getInstance().onEventUnBind();
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.NotLogin));
        YYStore.INSTANCE.dispatch(new com.yy.mobile.baseapi.model.store.action.YYState_LoginedAction(false));
        DartsApi.init(settings(null));
    }

    @Test
    public void cancelledLianMaiOfThisViewerTurnsVideoAutoPlayBackOn() {
        // getInstance alone, without onEventBind, is enough for the cancel event below to reach
        // setAutoPlay.
        BaseEventChannelManager.getInstance(); // as the ent-live start creates it

        // This event differs from the one below only in its second argument, 4321 instead of the
        // logged-in 1234, and must leave autoPlay empty.
        RxBus.getDefault().post(new ILianMaiClient_onCancelLianMai_EventArgs(99L, 4321L, 1L, 2L));
        // Runs whatever the manager posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, autoPlay.size());

        RxBus.getDefault().post(new ILianMaiClient_onCancelLianMai_EventArgs(99L, 1234L, 1L, 2L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), autoPlay);
    }

    @Test
    public void cancelledLianMaiOfThisViewerShowsNoLaterTimeoutToast() {
        BaseEventChannelManager manager = BaseEventChannelManager.getInstance();
        manager.onEventBind();
        // The anchor invite dialog is showing, with the 15 s timeout it posts.
        BaseEventChannelManager.getMainHandler(manager)
                .postDelayed(BaseEventChannelManager.getTimeoutTask(manager), 15 * 1000);

        RxBus.getDefault().post(new ILianMaiClient_onCancelLianMai_EventArgs(99L, 1234L, 1L, 2L));
        // Sixteen seconds of looper time passes the 15 s delay, so the timeout task would have run
        // had it still been posted.
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS);

        // No toast: the cancel took away the pending timeout, which would show "连麦超时".
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
