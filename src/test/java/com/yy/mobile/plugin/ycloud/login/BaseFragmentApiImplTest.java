/*
 * Checks that BaseFragmentApiImpl passes a follow button's login request to the host. The host
 * login action registered through InternalApiBridge reports that nobody is signed in and records
 * the extInfo of each three-argument showLoginDialog call. The test starts the entry, registers
 * the API implementation on CoreApiManager, and asks for a live-follow login twice, once from a
 * live page and once from a finishing page. tearDown restores the Darts tables, removes the API
 * from CoreApiManager's private maps by reflection, and re-registers the login action that was
 * there before.
 */
package com.yy.mobile.plugin.ycloud.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.LoginResultListener;
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback;
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.NoHostPluginManager;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The login helper the ycloud start offers other plug-ins: a follow button's login request reaches the host's login dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentApiImplTest {

    /**
     * No host services, so the entry starts with only its own tables.
     */
    private static final IPluginManager NO_HOST = new NoHostPluginManager();

    /**
     * A copy of the Darts tables taken when the instance is built; tearDown puts exactly these
     * back.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    /**
     * The extInfo map of each dialog the host was asked to show, in order.
     */
    private final List<Map<String, String>> hostDialogs = new ArrayList<>();

    /** The host app's side of sign-in: logged out, and it records the login dialogs asked of it. */
    private final YY2UnionLoginAction loginBefore = InternalApiBridge.INSTANCE.getApi(YY2UnionLoginAction.class);
    private final YY2UnionLoginAction host = new YY2UnionLoginAction() {
        @Override public void getOpenAccessToken(Context context, OpenThirdPartyInfoCallback callback, boolean forceRefresh) { }
        @Override public String getOpenId() { return ""; }
        // Only this overload records; the overload without extInfo leaves hostDialogs unchanged.
        @Override public void showLoginDialog(Context context, LoginResultListener listener, Map<String, String> extInfo) { hostDialogs.add(extInfo); }
        @Override public void showLoginDialog(Context context, LoginResultListener listener) { }
        // Reports the host as logged out.
        @Override public boolean isHostLogined() { return false; }
    };

    @After
    public void tearDown() throws Exception {
        // Clearing and then refilling drops every table the test added and restores any that were
        // replaced.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        // The registration is held in two private maps, the implementation class and a cached
        // instance; both are cleared so a later test does not get this one.
        for (String name : new String[]{"implClasses", "instances"}) {
            Field field = CoreApiManager.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(CoreApiManager.getInstance())).remove(BaseFragmentApi.class);
        }
        Class<?> implUtil = Class.forName("com.yy.mobile.internal.ImplUtil");
        Field factories = implUtil.getDeclaredField("factories");
        factories.setAccessible(true);
        // Puts back the login action captured before the test, replacing the recording host.
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> loginBefore);
    }

    @Test
    public void followLoginRequestShowsTheHostsDialogWithTheFollowTitle() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Registered before the entry starts, so the login helper finds this host.
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> host);
        PluginEntryPoint.INSTANCE.initialize(NO_HOST);
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        // As the ycloud start's core step offers it.
        CoreApiManager.getInstance().putApi(BaseFragmentApi.class, BaseFragmentApiImpl.class);
        // setup creates, starts and resumes the activity, so it is not finishing at first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BaseFragmentApi api = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
        api.showLoginDialogWithEntrance(activity, LoginEntranceType.LIVE_FOLLOW);
        // Runs work posted to the main looper, so the request can reach the host before the count
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, hostDialogs.size());
        // The follow entrance sets the dialog title under LOGIN_DIALOG_TITLE.
        assertEquals("登录后才能关注哦", hostDialogs.get(0).get(YY2UnionLoginAction.LOGIN_DIALOG_TITLE));

        // A finishing page asks nothing of the host.
        activity.finish();
        api.showLoginDialogWithEntrance(activity, LoginEntranceType.LIVE_FOLLOW);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1, so the finishing activity led to no second dialog.
        assertEquals(1, hostDialogs.size());
    }
}
