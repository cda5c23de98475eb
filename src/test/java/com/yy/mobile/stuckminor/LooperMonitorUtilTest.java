/*
 * Feeds the main looper's message printer two dispatch/finish pairs, one lasting 80 ms and one 20
 * ms. Only the slow one is parsed into a MsgInfo; the quick one is reported just as its elapsed
 * time. Releasing the monitor removes the printer again.
 */
package com.yy.mobile.stuckminor;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.yy.mobile.stuckminor.base.IMsgListener;
import com.yy.mobile.stuckminor.base.MsgInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LooperMonitorUtilTest {

    @Test
    public void slowMainLooperMessageIsParsedAndQuickOneOnlyTimed() throws Exception {
        final List<MsgInfo> slow = new ArrayList<>();
        final List<Long> quick = new ArrayList<>();
        LooperMonitorUtil.startMonitoring(RuntimeEnvironment.getApplication(), null, new IMsgListener() {
            @Override
            public void onMsgConsumed(MsgInfo msgInfo) {
                slow.add(msgInfo);
            }

            @Override
            public void onRealTimeConsumed(long elapsedRealTimeMs) {
                quick.add(elapsedRealTimeMs);
            }
        });
        // startMonitoring installs its Printer in Looper's private mLogging field. Reading it back
        // lets the test drive it with the lines Looper itself prints around each message.
        Field logging = Looper.class.getDeclaredField("mLogging");
        logging.setAccessible(true);
        Printer printer = (Printer) logging.get(Looper.getMainLooper());

        printer.println(">>>>> Dispatching to Handler (android.view.Choreographer$FrameHandler) {3c1e5a} a.B$1@9d2f: 0");
        // Robolectric's SystemClock.sleep advances its simulated clock, so the measured durations
        // come out as exactly 80 and 20 ms.
        SystemClock.sleep(80);
        printer.println("<<<<< Finished to Handler (android.view.Choreographer$FrameHandler) {3c1e5a} a.B$1@9d2f");
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {77aa01} null: 3");
        SystemClock.sleep(20);
        printer.println("<<<<< Finished to Handler (android.os.Handler) {77aa01} null");
        LooperMonitorUtil.releaseMonitor();

        assertEquals(null, logging.get(Looper.getMainLooper()));
        assertEquals(1, slow.size());
        assertEquals("android.view.Choreographer$FrameHandler", slow.get(0).getTarget());
        assertEquals("0", slow.get(0).getMsgId());
        // The callback is all text after the closing brace of the handler's hash, leading space
        // and id included. The message id "0" is what follows the final ": ".
        assertEquals(" a.B$1@9d2f: 0", slow.get(0).getCallback());
        assertEquals(80, slow.get(0).getConsumeRealTime());
        assertEquals(Collections.singletonList(20L), quick);
    }
}
