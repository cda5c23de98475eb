/*
 * Robolectric tests that post kick-off events on the RxBus and check which dialog
 * LoginBroadcastReceiver shows over the page YYActivityManager holds as current. Each test points
 * the app context at the Robolectric application and fills the Darts tables from the minlib
 * injector and the ycloud factories. It then sets a current activity and gets the receiver, so the
 * receiver is bound to the bus before the event is posted. The main looper is idled so the
 * receiver's work runs, and the latest dialog's text is collected to check what the user is told.
 */
package com.yy.mobile.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloudunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.sdkwrapper.login.baidu.IYUserInfoCore;
import com.yy.mobile.util.activity.YYActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import velratia.bduid.nano.BduidMobserver;

@RunWith(RobolectricTestRunner.class)
public class LoginBroadcastReceiverKickOffTest {
    /**
     * Copied when JUnit builds the test instance, before the test adds entries; JUnit makes a new
     * instance for each test method, so tearDown can put this static table back exactly as it was.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    /**
     * Saved for the same reason: init() in a test turns the flag on, and a later test would
     * otherwise find the minlib cores marked as set up.
     */
    private final boolean minlibBefore = UnionMinLibDartFactoryInject.INSTANCE.getHasInit();

    @After
    public void tearDown() {
        // Clears the current page so a destroyed test activity is not left in the tracker for the
        // next test.
        YYActivityManager.INSTANCE.setCurrentActivity(null);
        // Clearing before putAll also removes entries a test added, such as the IYUserInfoCore
        // proxy, instead of only overwriting keys that were there before.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        UnionMinLibDartFactoryInject.INSTANCE.setHasInit(minlibBefore);
    }

    /**
     * Collects all TextView text under a view depth-first, appending '|' after each child of a
     * group. A leaf TextView gives its text with no separator, and any other leaf gives an empty
     * string. For a group holding a TextView "spam" and an empty group, the result is "spam||".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }

    @Test
    public void banKickOffShowsTheBanReasonOverTheCurrentPage() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The login and dialog cores as the minlib and ycloud tables give them.
        UnionMinLibDartFactoryInject.INSTANCE.init();
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new ycloudunionimpl$$$DartsFactory$$$proxy());
        // setup() takes the activity through create, start and resume, so it has a live window for
        // the dialog to appear over.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        YYActivityManager.INSTANCE.setCurrentActivity(page);
        // The receiver binds itself to the bus once; the ycloud start registers its page callbacks.
        LoginBroadcastReceiver.getInstance();

        // The payload is this JSON sent as UTF-8 bytes; the assertion below looks for the reason
        // and the unban values in the dialog text.
        String ban = "{\"ban\":\"1\",\"unban\":\"2030-01-01\",\"reason\":\"spam\",\"comment\":\"see rules\"}";
        RxBus.getDefault().post(new IAuthClient_onKickOff_EventArgs(ban.getBytes(StandardCharsets.UTF_8), 13));
        // Runs everything queued on the main looper, so the receiver's handling and the dialog's
        // show finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The decor view is the root of the whole dialog window, so texts() reaches the title,
        // message and every other TextView.
        String shown = texts(dialog.getWindow().getDecorView());
        // The collected text is the assertion message, so a failure prints what the dialog did
        // show.
        assertTrue(shown, shown.contains("spam") && shown.contains("2030-01-01"));
    }

    @Test
    public void riskKickOffWithNoFlagForTheUserAsksForAPasswordChange() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        UnionMinLibDartFactoryInject.INSTANCE.init();
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new ycloudunionimpl$$$DartsFactory$$$proxy());
        // The server's authority answer flags another uid only, none for the kicked-off one.
        BduidMobserver.IsBDUIDMobRes answer = new BduidMobserver.IsBDUIDMobRes();
        // Only uid 999 is flagged; the event below carries 1234, so a lookup for that uid finds no
        // entry in this map.
        answer.flags = new HashMap<>();
        answer.flags.put(999L, true);
        // A dynamic proxy answers getBduidMobStatus with the prepared answer wrapped in a Single
        // and returns null for every other method.
        IYUserInfoCore userInfo = (IYUserInfoCore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IYUserInfoCore.class},
                (proxy, method, args) -> "getBduidMobStatus".equals(method.getName()) ? Single.just(answer) : null);
        // Put after DartsApi.init, so it replaces any IYUserInfoCore entry the factories
        // registered, and the receiver's lookup gets the proxy.
        DartsLauncher.mMarket.put(IYUserInfoCore.class, new Darts<>(false, () -> userInfo));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        YYActivityManager.INSTANCE.setCurrentActivity(page);
        LoginBroadcastReceiver.getInstance();

        // Reason 11 with a risk code, logged out, so the event's time stands in for the uid.
        RxBus.getDefault().post(new IAuthClient_onKickOff_EventArgs("Y001".getBytes(StandardCharsets.UTF_8), 11, 1234L));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String shown = texts(dialog.getWindow().getDecorView());
        // Only a fragment of the prompt is matched, so the rest of the message may change without
        // breaking the test.
        assertTrue(shown, shown.contains("以激活权限"));
    }
}
