/*
 * Feeds one QoS report straight into a manager's watcher and checks, through an overridden
 * handleMessage2, how each signal-SDK report unit is converted into a ReportUnitData.
 */
package com.yy.mobile.sdkwrapper.qos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.bratevik.outlet.QosReportEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QosWatcherImplTest {

    /** A QoS report from the signal SDK reaches the manager as request units: timeout means failed, rtt is the cost. */
    @Test
    public void reportReachesManagerAsUnits() {
        final List<ReportUnitData> units = new ArrayList<>();
        // The anonymous manager keeps whatever convertReportUnits makes of message.obj, so the
        // test reads the conversion of the message the watcher produces; returning true marks that
        // message handled.
        AbsQosManager manager = new AbsQosManager() {
            @Override
            public boolean handleMessage2(Message message) {
                units.addAll(convertReportUnits(message.obj));
                return true;
            }
        };
        // The slow unit times out and carries an access-point IP, which the test expects back as
        // the unit's description.
        QosReportEvent.ETReportUnitData slow = new QosReportEvent.ETReportUnitData();
        slow.uri = "channel.join";
        slow.isTimeout = true;
        slow.rtt = 5000;
        slow.apIp = "127.0.0.1";
        QosReportEvent.ETReportUnitData fast = new QosReportEvent.ETReportUnitData();
        fast.uri = "channel.text";
        fast.rtt = 40;
        QosReportEvent.ETQosReportData report = new QosReportEvent.ETQosReportData();
        report.datas = new QosReportEvent.ETReportUnitData[]{slow, fast};

        manager.watcher.onEvent(report);

        // Order is kept: index 0 is the slow unit and index 1 the fast one, whose unset isTimeout
        // leaves it not failed.
        assertEquals(2, units.size());
        assertTrue(units.get(0).isFailed());
        assertEquals(5000, units.get(0).getCostTime());
        assertEquals("127.0.0.1", units.get(0).getDescription());
        assertFalse(units.get(1).isFailed());
        assertEquals("channel.text", units.get(1).getUri());
    }
}
