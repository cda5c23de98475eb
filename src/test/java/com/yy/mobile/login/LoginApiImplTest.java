package com.yy.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$ycloud;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.LoginResultListener;
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback;
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.NoHostPluginManager;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.testing.RouterStart;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The login api the ycloud start offers other plug-ins: logged out, its login request reaches the host's login dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiImplTest {
    @Rule
    public final RouterStart router = new RouterStart();

    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final List<Context> hostDialogs = new ArrayList<>();

    /** The host app's side of sign-in: logged out, and it records the login dialogs asked of it. */
    private final YY2UnionLoginAction host = new YY2UnionLoginAction() {
        @Override public void getOpenAccessToken(Context context, OpenThirdPartyInfoCallback callback, boolean forceRefresh) { }
        @Override public String getOpenId() { return ""; }
        @Override public void showLoginDialog(Context context, LoginResultListener listener, Map<String, String> extInfo) { hostDialogs.add(context); }
        @Override public void showLoginDialog(Context context, LoginResultListener listener) { hostDialogs.add(context); }
        @Override public boolean isHostLogined() { return false; }
    };

    @After
    public void tearDown() throws Exception {
        YYActivityManager.INSTANCE.setCurrentActivity(null);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        for (String name : new String[]{"implClasses", "instances"}) {
            Field field = CoreApiManager.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(CoreApiManager.getInstance())).remove(LoginApi.class);
        }
        Class<?> implUtil = Class.forName("com.yy.mobile.internal.ImplUtil");
        Field factories = implUtil.getDeclaredField("factories");
        factories.setAccessible(true);
        ((Map<?, ?>) factories.get(implUtil.getField("INSTANCE").get(null))).remove(YY2UnionLoginAction.class);
    }

    @Test
    public void loggedOutLoginRequestOpensTheHostsLoginDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> host);
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        // As the ycloud start's first level adds its route table, and its core step offers the api.
        router.start();
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$ycloud());
        CoreApiManager.getInstance().putApi(LoginApi.class, LoginApiImpl.class);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        YYActivityManager.INSTANCE.setCurrentActivity(page);

        LoginApi api = CoreApiManager.getInstance().getApi(LoginApi.class);
        assertFalse(api.isLogined());
        api.goToLogin(page);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, hostDialogs.size());
        assertEquals(page, hostDialogs.get(0));
    }
}
