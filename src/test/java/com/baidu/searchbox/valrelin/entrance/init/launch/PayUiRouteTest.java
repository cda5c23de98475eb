/*
 * Checks the host-facing route action that the program's start registers in InternalApiBridge.
 * Each test swaps in fake host actions that record their calls in one list. It then opens a pay-UI
 * scheme and advances the main looper to see when the host's loading ends. The host actions found
 * when the test object is built are put back after each test, so later tests see them again.
 */
package com.baidu.searchbox.valrelin.entrance.init.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYRouteAction;
import com.yy.mobile.internal.yy2union.LoadingStatusCallback;
import com.yy.mobile.internal.yy2union.LoginResultListener;
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback;
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction;
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction;
import com.yy.mobile.testing.ProgramStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host's route call, as the entrance's postInitialize (EnterLeaveManager.init) registers it,
 * takes the pay-UI schemes itself and ends the host's loading page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUiRouteTest {

    /**
     * Calls the fake host actions received, in order, as short strings such as "loadingEnd 0".
     */
    private final List<String> host = new ArrayList<>();
    private Activity activity;

    /**
     * Captured when the test object is built, before setUp runs the start, so this holds whatever
     * was registered before this test's start.
     */
    private final YY2UnionPluginLoadAction loadBefore = InternalApiBridge.INSTANCE.getApi(YY2UnionPluginLoadAction.class);
    private final YY2UnionLoginAction loginBefore = InternalApiBridge.INSTANCE.getApi(YY2UnionLoginAction.class);

    @Before
    public void setUp() {
        ProgramStart.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge takes a supplier, so the fake is handed out each time the load action is
        // looked up.
        InternalApiBridge.INSTANCE.register(YY2UnionPluginLoadAction.class, () -> new YY2UnionPluginLoadAction() {
            @Override
            public void onLoadingStart(Context context, LoadingStatusCallback callback) {
                host.add("loadingStart");
            }

            @Override
            public void onLoadingEnd(Context context, int errorCode, String errorMsg) {
                host.add("loadingEnd " + errorCode);
            }

            @Override
            public void onLoadProcess(int processRate) {
            }
        });
    }

    @After
    public void tearDown() {
        // The host's own actions again.
        InternalApiBridge.INSTANCE.register(YY2UnionPluginLoadAction.class, () -> loadBefore);
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> loginBefore);
    }

    @Test
    public void closingThePayUiEndsTheHostsLoadingHalfASecondLater() {
        InternalApiBridge.INSTANCE.getApi(Union2YYRouteAction.class).openRoutePage(activity, "garvato://union/closeYYPayui");

        // Nothing happens in the first 499 ms, and the loading ends at exactly 500 ms: 499 plus 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(host.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[loadingEnd 0]", host.toString());
    }

    @Test
    public void walletOfALoggedOutHostAsksForLoginAndEndsTheLoadingWhenItIsClosed() {
        // A logged-out host whose login dialog reports -2 at once, as if the user had closed it;
        // the three-argument overload forwards to the two-argument one, so either path records
        // "loginDialog".
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> new YY2UnionLoginAction() {
            @Override
            public void getOpenAccessToken(Context context, OpenThirdPartyInfoCallback callback, boolean forceRefresh) {
                host.add("token");
            }

            @Override
            public String getOpenId() {
                return "0";
            }

            @Override
            public void showLoginDialog(Context context, LoginResultListener listener, Map<String, String> extInfo) {
                showLoginDialog(context, listener);
            }

            @Override
            public void showLoginDialog(Context context, LoginResultListener listener) {
                host.add("loginDialog");
                // The user closes the dialog.
                listener.onResult(-2);
            }

            @Override
            public boolean isHostLogined() {
                return false;
            }
        });

        InternalApiBridge.INSTANCE.getApi(Union2YYRouteAction.class)
                .openRoutePage(activity, "garvato://union/openWallet?appID=1&userChannel=2");
        // Runs everything the route call posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog comes before the loading end; neither "token" nor "loadingStart" appears, so
        // neither host call was made.
        assertEquals("[loginDialog, loadingEnd 0]", host.toString());
    }
}
