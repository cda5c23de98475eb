package com.baidu.aihome.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.xirang.framework.service.device.DeviceHelper;
import com.baidu.xirang.framework.util.FlutterHelper;
import com.baidu.xirang.home.XRHomeFlutterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {

    private DartExecutor dart;

    @Before
    public void setUp() {
        XRHomeFlutterActivityTest.startFlutterProcess();
        dart = FlutterEngineCache.getInstance().get(FlutterHelper.FLUTTER_ENGINE_ID).getDartExecutor();
    }

    private Object call(String channel, String method, Map<String, Object> args) {
        final Object[] answer = {"unanswered"};
        dart.handleMessageFromDart(channel, new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object r) {
                answer[0] = r;
            }

            public void error(String c, String m, Object d) {
                answer[0] = "error:" + c;
            }

            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        return answer[0];
    }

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
        assertEquals("notImplemented", call("aihome/device_info", "getBattery", null));

        // Storage goes through the main process's shared-prefs service.
        assertEquals(true, call("aihome/storage", "setValue", storageArgs("String", "home", "tab", "mine")));
        assertEquals("mine", call("aihome/storage", "getValue", storageArgs("String", "home", "tab", null)));
        assertEquals(true, call("aihome/storage", "setValue", storageArgs("Long", "home", "seen", 7)));
        assertEquals(7L, call("aihome/storage", "getValue", storageArgs("Long", "home", "seen", null)));
        assertEquals(true, call("aihome/storage", "removeKey", storageArgs(null, "home", "tab", null)));
        assertNull(call("aihome/storage", "getValue", storageArgs("String", "home", "tab", null)));
    }

    @Test
    public void storageRefusesIncompleteOrUnknownArguments() {
        assertEquals(false, call("aihome/storage", "setValue", storageArgs("String", "home", "tab", null)));
        assertEquals(false, call("aihome/storage", "setValue", storageArgs("Color", "home", "tab", "red")));
        assertNull(call("aihome/storage", "getValue", storageArgs("String", "", "tab", null)));
        assertEquals(false, call("aihome/storage", "clearDomain", storageArgs(null, null, null, null)));
    }
}
