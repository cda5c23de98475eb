/*
 * Covers two payment screens: the cashier activity started from a Unity message and the WeChat
 * pay-result entry activity. The first test sends openYYPay through AHUnityHelper, catches the
 * started intent and builds the activity from it. The second registers a listener with
 * EventHelper, passes onResp a hand-made BaseResp and waits for the event to arrive on another
 * thread. The listener field belongs to the test instance, and tearDown unregisters it after each
 * test.
 */
package com.baidu.xirang.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.baidu.aihome.flutter.unity.AHUnityHelper;
import com.baidu.xirang.framework.event.EventHelper;
import com.baidu.xirang.framework.service.event.IEventListener;
import com.baidu.xirang.home.XRHomeFlutterActivityTest;
import com.baidu.xirang.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay pages: the YY cashier page Unity opens, and WeChat's pay answer page. */
@RunWith(RobolectricTestRunner.class)
public class XRPayActivityTest {

    /**
     * Each delivered event is appended as "type:msg"; the event service's thread appends to it,
     * and the test's polling loop reads it.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * An anonymous Stub subclass that only records what arrives, so the test can assert on the
     * exact type and message.
     */
    private final IEventListener listener = new IEventListener.Stub() {
        @Override
        public void onEventMsg(int type, String msg) {
            events.add(type + ":" + msg);
        }
    };

    @After
    public void tearDown() {
        EventHelper.unregisterListener(EventHelper.EVENT_NOTIFY_SWAN_WX_PAY_RES, listener);
    }

    @Test
    public void unityOpensTheCashierPageWhichClosesWhenNoOneIsSignedIn() {
        AHUnityHelper.onUnityMessage("{\"mtd\":\"openYYPay\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XRPayActivity.class.getName(), intent.getComponent().getClassName());
        // The Unity route marks the start with a from extra of 1; the default of 0 makes a missing
        // extra fail the check.
        assertEquals(1, intent.getIntExtra("from", 0));

        XRPayActivity page = Robolectric.buildActivity(XRPayActivity.class, intent).setup().get();
        // The cashier needs the signed-in uid; without one the page gives up and closes.
        assertTrue(page.isFinishing());
        // The orientation is checked on a page that is already finishing, so the landscape request
        // is made during setup whether or not anyone is signed in.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
    }

    @Test
    public void weChatPayAnswerIsPostedToTheAppsListenersAndThePageCloses() throws Exception {
        // The event service runs in the Flutter process, which registers it at its start.
        XRHomeFlutterActivityTest.startFlutterProcess();
        EventHelper.registerListener(EventHelper.EVENT_NOTIFY_SWAN_WX_PAY_RES, listener);
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();

        page.onResp(resp(ConstantsAPI.COMMAND_PAY_BY_WX, -2));
        // The event service hands events on from its own thread.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, events.size());
        // The listener's format gives the event type, a colon, then the errCode -2 that was passed
        // to onResp as the message.
        assertEquals("15001:-2", events.get(0));
        assertTrue(page.isFinishing());

        WXPayEntryActivity other = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A response type one above COMMAND_PAY_BY_WX is not a pay answer; after a fixed 200 ms
        // wait the count must still be 1, yet this page closes too.
        other.onResp(resp(ConstantsAPI.COMMAND_PAY_BY_WX + 1, 0));
        Thread.sleep(200);
        assertEquals(1, events.size());
        assertTrue(other.isFinishing());
    }

    /**
     * Builds a minimal BaseResp that overrides only getType, so onResp sees the chosen type and
     * error code without a concrete SDK response class.
     */
    private static BaseResp resp(final int type, int errCode) {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return type;
            }
        };
        resp.errCode = errCode;
        return resp;
    }
}
