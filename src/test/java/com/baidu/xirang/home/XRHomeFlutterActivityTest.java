/*
 * Checks the Flutter home in the ":flutter" process. The start of that process caches a
 * FlutterEngine with the login plug-in, the home activity runs Dart, and calls on the
 * "aihome/navigator" method channel become native page starts. setUp reruns the application start
 * under the flutter process name before each test, and the update tests call the same static
 * helper. pushRoute feeds a channel call straight into the engine's Dart executor as if it came
 * from Dart, then polls the main looper until the activity records a started page. The tests cover
 * the routes "xirang", "share" and "couponCenter", an unknown method, and an intent with no
 * action.
 */
package com.baidu.xirang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.aihome.flutter.login.AHLoginPlugin;
import com.baidu.xirang.XRApplication;
import com.baidu.xirang.XRMainActivity;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.FlutterHelper;
import com.baidu.xirang.unity.XRWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class XRHomeFlutterActivityTest {

    /** Runs the app's start again as the ":flutter" process, where the home page lives. */
    public static void startFlutterProcess() {
        // The cast fails at once if the test application is not an XRApplication.
        XRApplication app = (XRApplication) RuntimeEnvironment.getApplication();
        // Reaches ActivityThread's bound-application record by reflection and renames its process,
        // so the start code that follows sees the ":flutter" process name.
        Object thread = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(XRApplication.class.getClassLoader(), "android.app.ActivityThread"),
                "currentActivityThread");
        Object bound = ReflectionHelpers.getField(thread, "mBoundApplication");
        ReflectionHelpers.setField(bound, "processName", app.getPackageName() + ":flutter");
        // Called again after the rename; the tests then expect getCurrentProcessType to report
        // PROCESS_FLUTTER.
        ServiceHelper.init(app);
        // Reruns the application's start, which now takes the Flutter-process path and caches the
        // engine under FLUTTER_ENGINE_ID.
        app.onCreateEvent();
    }

    /** Dart asks for a native page by its route name; returns the page the event listener starts. */
    private static Intent pushRoute(FlutterEngine engine, XRHomeFlutterActivity activity, String route) {
        Map<String, Object> args = new HashMap<>();
        args.put("route_name", route);
        // The callbacks ignore every answer; callers of this helper look only at the page that
        // gets started.
        engine.getDartExecutor().handleMessageFromDart("aihome/navigator", new MethodCall("pushRoute", args), new MethodChannel.Result() {
            public void success(Object r) {
            }

            public void error(String c, String m, Object d) {
            }

            public void notImplemented() {
            }
        });
        // The event service delivers on its own thread; wait for the listener's page start.
        Intent next = null;
        // Up to 100 rounds of 20 ms, about 2 s in all; each round runs pending main-looper work
        // and then takes the next started intent, and null is returned if none arrives.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                try {
                    // Sleeps only while nothing has started, giving the event thread time to
                    // deliver.
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
            }
        }
        return next;
    }

    @Before
    public void setUp() {
        startFlutterProcess();
    }

    @Test
    public void flutterProcessStartRegistersPluginsAndHomeRoutesToUnityPage() {
        assertEquals(ServiceHelper.PROCESS_FLUTTER, ServiceHelper.getCurrentProcessType());
        FlutterEngine engine = FlutterEngineCache.getInstance().get(FlutterHelper.FLUTTER_ENGINE_ID);
        assertNotNull(engine);
        // The engine cached by the process start already carries the login plug-in before any
        // activity exists.
        assertTrue(engine.getPlugins().has(AHLoginPlugin.class));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XRHomeFlutterActivity.class)
                .setAction(Intent.ACTION_MAIN).putExtra("extra_data", "xirang://room");
        // setup drives the home through create, start and resume, which attaches the fragment
        // whose surface starts Dart.
        ActivityController<XRHomeFlutterActivity> controller =
                Robolectric.buildActivity(XRHomeFlutterActivity.class, intent).setup();
        XRHomeFlutterActivity activity = controller.get();
        // The fragment's surface started Dart.
        assertTrue(engine.getDartExecutor().isExecutingDart());

        // Dart asks for the native "xirang" page on the navigator channel.
        Intent next = pushRoute(engine, activity, "xirang");
        // The callback below overwrites this; "unset" means no answer was given.
        final Object[] answer = {"unset"};
        assertNotNull(next);
        // The "xirang" route opens XRMainActivity and passes on the home's "extra_data" string
        // unchanged.
        assertEquals(XRMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xirang://room", next.getStringExtra("extra_data"));

        // An unknown navigator method is refused.
        engine.getDartExecutor().handleMessageFromDart("aihome/navigator", new MethodCall("popAll", null), new MethodChannel.Result() {
            public void success(Object r) {
                answer[0] = r;
            }

            public void error(String c, String m, Object d) {
            }

            public void notImplemented() {
                // The assertion right after the call runs without idling the looper, so the
                // refusal has to arrive synchronously.
                answer[0] = "notImplemented";
            }
        });
        assertEquals("notImplemented", answer[0]);
        // Destroys the home; the cached engine is expected to outlive the page.
        controller.pause().stop().destroy();
        assertFalse(engine.getDartExecutor() == null);
    }

    @Test
    public void pushRouteIsAnsweredSoDartsAwaitEnds() {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(FlutterHelper.FLUTTER_ENGINE_ID);
        Map<String, Object> args = new HashMap<>();
        args.put("route_name", "share");
        // Starts non-null so that a success(null) reply can be told apart from no reply at all.
        final Object[] answer = {"unanswered"};
        engine.getDartExecutor().handleMessageFromDart("aihome/navigator", new MethodCall("pushRoute", args), new MethodChannel.Result() {
            public void success(Object r) {
                // The assertNull below passes only if success was called with null before the call
                // returned.
                answer[0] = r;
            }

            public void error(String c, String m, Object d) {
            }

            public void notImplemented() {
            }
        });
        // Dart awaits the push; it is answered once the route is handed on.
        assertNull(answer[0]);
    }

    @Test
    public void anIntentWithoutARouteClosesTheHome() {
        // Started without an action the home has no route: it closes.
        XRHomeFlutterActivity home = Robolectric.buildActivity(XRHomeFlutterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XRHomeFlutterActivity.class)).setup().get();
        // Without ACTION_MAIN the home finds no route and finishes during setup.
        assertTrue(home.isFinishing());
    }

    @Test
    public void couponCenterRouteOpensTheCouponPageWithItsTitleAboveTheWeb() {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(FlutterHelper.FLUTTER_ENGINE_ID);
        XRHomeFlutterActivity home = Robolectric.buildActivity(XRHomeFlutterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XRHomeFlutterActivity.class).setAction(Intent.ACTION_MAIN)).setup().get();
        // The "couponCenter" route opens the web page activity.
        Intent next = pushRoute(engine, home, "couponCenter");
        assertEquals(XRWebViewActivity.class.getName(), next.getComponent().getClassName());

        XRWebViewActivity page = Robolectric.buildActivity(XRWebViewActivity.class, next).setup().get();
        // Runs posted work so the action bar and content are laid out before they are measured.
        ShadowLooper.idleMainLooper();
        // The bar is looked up by the platform's "action_bar" id in the "android" package, from
        // the window's decor view.
        View bar = page.getWindow().getDecorView().findViewById(page.getResources().getIdentifier("action_bar", "id", "android"));
        assertNotNull(bar);
        ArrayList<View> titles = new ArrayList<>();
        // The title text must appear exactly once in the bar, be shown, and have a nonzero width.
        bar.findViewsWithText(titles, "优惠券", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
        assertTrue(titles.get(0).isShown() && titles.get(0).getWidth() > 0);
        int[] barAt = new int[2];
        int[] webAt = new int[2];
        bar.getLocationOnScreen(barAt);
        page.findViewById(android.R.id.content).getLocationOnScreen(webAt);
        // The content's top must lie at or below the bar's bottom; for example, with the bar at y
        // = 24 and 56 high, the content must start at y ≥ 80, so the web view sits under the bar
        // and is not covered by it.
        assertTrue(webAt[1] >= barAt[1] + bar.getHeight());
    }
}
