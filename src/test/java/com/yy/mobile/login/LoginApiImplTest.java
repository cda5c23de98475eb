/*
 * Runs the program's start and captures the YY2UnionLoginAction it registered on
 * InternalApiBridge. It then swaps in a host stub that reports logged out and records each login
 * dialog's context. With a current activity set, it asks the LoginApi from CoreApiManager to log
 * in. tearDown clears the current activity and registers the captured action again.
 */
package com.yy.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.LoginResultListener;
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback;
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.testing.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The login api the ycloud start offers other plug-ins: logged out, its login request reaches the host's login dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiImplTest {
    /**
     * One entry per showLoginDialog call, whichever overload is used.
     */
    private final List<Context> hostDialogs = new ArrayList<>();

    /** The host app's side of sign-in: logged out, and it records the login dialogs asked of it. */
    private YY2UnionLoginAction loginBefore;
    private final YY2UnionLoginAction host = new YY2UnionLoginAction() {
        @Override public void getOpenAccessToken(Context context, OpenThirdPartyInfoCallback callback, boolean forceRefresh) { }
        // The stub has no open id.
        @Override public String getOpenId() { return ""; }
        @Override public void showLoginDialog(Context context, LoginResultListener listener, Map<String, String> extInfo) { hostDialogs.add(context); }
        @Override public void showLoginDialog(Context context, LoginResultListener listener) { hostDialogs.add(context); }
        // Reporting the host as logged out is what the test expects isLogined to reflect.
        @Override public boolean isHostLogined() { return false; }
    };

    @After
    public void tearDown() throws Exception {
        YYActivityManager.INSTANCE.setCurrentActivity(null);
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> loginBefore);
    }

    @Test
    public void loggedOutLoginRequestOpensTheHostsLoginDialog() throws Exception {
        // The program's start (its ycloud core step offers the api), then the host's side of sign-in.
        ProgramStart.start();
        // Captured after the start, so this is the action the start registered.
        loginBefore = InternalApiBridge.INSTANCE.getApi(YY2UnionLoginAction.class);
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> host);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The current activity is set to the page passed to goToLogin.
        YYActivityManager.INSTANCE.setCurrentActivity(page);

        LoginApi api = CoreApiManager.getInstance().getApi(LoginApi.class);
        assertFalse(api.isLogined());
        api.goToLogin(page);
        // Runs any main-looper work the login request queued before the dialogs are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, hostDialogs.size());
        // The dialog was asked for exactly once, and on the page given to goToLogin.
        assertEquals(page, hostDialogs.get(0));
    }
}
