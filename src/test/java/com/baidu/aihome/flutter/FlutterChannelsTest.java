/*
 * Sends method calls into the cached Flutter engine's Dart executor as if Dart had made them, and
 * checks what the native channel handlers answer on the device, storage, feedback, push, upgrade
 * and login channels. setUp must run before any call, because it starts the Flutter process and
 * fetches the executor every test shares. The call helper turns each handler's synchronous answer
 * into one comparable value. Answers that come later, on the main looper or another thread, need
 * the looper idled or polled first, as the upgrade and login tests do.
 */
package com.baidu.aihome.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.xirang.framework.service.device.DeviceHelper;
import com.baidu.xirang.framework.util.FlutterHelper;
import com.baidu.xirang.home.XRHomeFlutterActivityTest;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {

    /**
     * Executor of the engine cached under FlutterHelper.FLUTTER_ENGINE_ID; it is reassigned for
     * each test in setUp.
     */
    private DartExecutor dart;

    @Before
    public void setUp() {
        // The cache lookup below relies on this start having cached an engine under
        // FLUTTER_ENGINE_ID, because getDartExecutor is called on the lookup result directly.
        XRHomeFlutterActivityTest.startFlutterProcess();
        dart = FlutterEngineCache.getInstance().get(FlutterHelper.FLUTTER_ENGINE_ID).getDartExecutor();
    }

    /**
     * Returns the success value, "error:" plus the error code, "notImplemented", or the sentinel
     * "unanswered" when the handler has not answered before handleMessageFromDart returns; a later
     * answer is never seen here.
     */
    private Object call(String channel, String method, Map<String, Object> args) {
        // A one-element array lets the anonymous Result write into a captured local, and the
        // non-null sentinel keeps "no answer" apart from a success value of null.
        final Object[] answer = {"unanswered"};
        dart.handleMessageFromDart(channel, new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object r) {
                answer[0] = r;
            }

            public void error(String c, String m, Object d) {
                // Only the code is kept: an error with code "X" comes back as "error:X", whatever
                // its message and details.
                answer[0] = "error:" + c;
            }

            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        return answer[0];
    }

    /**
     * All four keys are always put, so an unused field travels as a key with a null value;
     * removeKey, for example, is sent with valuetype and value both null.
     */
    private static Map<String, Object> storageArgs(String type, String domain, String key, Object value) {
        Map<String, Object> args = new HashMap<>();
        args.put("valuetype", type);
        args.put("domain", domain);
        args.put("key", key);
        args.put("value", value);
        return args;
    }

    @Test
    public void channelsAnswerThroughTheRegisteredPlugins() {
        assertEquals(DeviceHelper.getDeviceId(), call("aihome/device_info", "getCuid", null));
        // An unhandled method on a registered channel answers notImplemented rather than an error.
        assertEquals("notImplemented", call("aihome/device_info", "getBattery", null));

        // Storage goes through the main process's shared-prefs service.
        assertEquals(true, call("aihome/storage", "setValue", storageArgs("String", "home", "tab", "mine")));
        assertEquals("mine", call("aihome/storage", "getValue", storageArgs("String", "home", "tab", null)));
        assertEquals(true, call("aihome/storage", "setValue", storageArgs("Long", "home", "seen", 7)));
        // The Integer 7 stored under valuetype Long comes back as a Long, so the expected value
        // must be 7L; Integer 7 would not equal it.
        assertEquals(7L, call("aihome/storage", "getValue", storageArgs("Long", "home", "seen", null)));
        assertEquals(true, call("aihome/storage", "removeKey", storageArgs(null, "home", "tab", null)));
        assertNull(call("aihome/storage", "getValue", storageArgs("String", "home", "tab", null)));

        // Feedback opens the help page through the main process's feedback service.
        Map<String, Object> fb = new HashMap<>();
        fb.put("page", "https://app.service.example/help");
        fb.put("cuid", "C1");
        assertEquals(true, call("aihome/feedback", "launchFeedbackPage", fb));
        Intent faq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://app.service.example/help", faq.getStringExtra("help_center_url"));
        fb.remove("cuid");
        // Once cuid is removed, the same request answers false.
        assertEquals(false, call("aihome/feedback", "launchFeedbackPage", fb));

        // No push service here: the push id answers empty.
        assertEquals("", call("aihome/push", "getPushId", null));
    }

    /**
     * checkUpgrade answers asynchronously, so the result is polled; error and notImplemented leave
     * the sentinel in place, which the final assertNull rejects.
     */
    @Test
    public void upgradeCheckWithoutAnUpdateServerAnswersNoVersion() throws Exception {
        final Object[] answer = {"unanswered"};
        dart.handleMessageFromDart("aihome/upgrade", new MethodCall("checkUpgrade", null), new MethodChannel.Result() {
            public void success(Object r) {
                answer[0] = r;
            }

            public void error(String c, String m, Object d) {
            }

            public void notImplemented() {
            }
        });
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about two seconds,
        // stopping as soon as any answer replaces the sentinel.
        for (int i = 0; i < 200 && "unanswered".equals(answer[0]); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(answer[0]);
    }

    @Test
    public void loginWithoutAPassportServerReportsFailureToDart() {
        final List<String> fromNative = new ArrayList<>();
        // Records each method that native code calls toward Dart on the login channel; the handler
        // never answers its result.
        dart.setDartMethodCallHandler("aihome/login", (call, result) -> fromNative.add(call.method));
        assertEquals(false, call("aihome/login", "isLogin", null));
        assertNull(call("aihome/login", "getUserId", null));
        call("aihome/login", "login", null);
        // The login outcome reaches Dart through the main looper, so it is idled before the
        // recorded calls are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(fromNative.contains("didLoginFail"));
        assertFalse(fromNative.contains("didLoginSucceed"));
    }

    @Test
    public void storageRefusesIncompleteOrUnknownArguments() {
        // A setValue with a null value, and one with the unknown valuetype "Color", are both
        // refused with false.
        assertEquals(false, call("aihome/storage", "setValue", storageArgs("String", "home", "tab", null)));
        assertEquals(false, call("aihome/storage", "setValue", storageArgs("Color", "home", "tab", "red")));
        // An empty domain makes getValue answer null, the same answer as a missing key.
        assertNull(call("aihome/storage", "getValue", storageArgs("String", "", "tab", null)));
        assertEquals(false, call("aihome/storage", "clearDomain", storageArgs(null, null, null, null)));
    }
}
