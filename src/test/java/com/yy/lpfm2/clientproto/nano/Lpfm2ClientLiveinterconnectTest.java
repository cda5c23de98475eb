/*
 * Round-trips nano protobuf messages through MessageNano.toByteArray and mergeFrom into fresh
 * instances, then checks what survives. The covered fields are scalars, a repeated message field
 * with three entries, nested messages and a string map. These are plain JUnit tests with no
 * Android runner.
 */
package com.yy.lpfm2.clientproto.nano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import java.util.HashMap;

public class Lpfm2ClientLiveinterconnectTest {

    @Test
    public void updateUnicastKeepsEveryRepeatedInfoOnTheWire() throws Exception {
        // Each entry gets distinct values (uid 100 + i, sid "s" + i), so entry 2 has uid 102 and
        // entry 1 has sid "s1". Asserting different indices catches dropped or reordered entries,
        // not just a wrong count.
        Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast unicast = new Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast();
        unicast.interconnectBzType = 2;
        unicast.operateUid = 7L;
        unicast.updateInfos = new Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateInfo[3];
        for (int i = 0; i < 3; i++) {
            unicast.updateInfos[i] = new Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateInfo();
            unicast.updateInfos[i].uid = 100 + i;
            unicast.updateInfos[i].sid = "s" + i;
            unicast.updateInfos[i].connectStatus = 2;
        }
        unicast.connectingInfo = new Lpfm2ClientLiveinterconnect.LiveInterconnectingInfo();
        unicast.connectingInfo.connectInfos = new Lpfm2ClientLiveinterconnect.LiveInterconnectInfo[]{new Lpfm2ClientLiveinterconnect.LiveInterconnectInfo()};
        unicast.connectingInfo.connectInfos[0].user = new Lpfm2ClientUser.UserInfo();
        unicast.connectingInfo.connectInfos[0].user.uid = 9L;

        // Merging into a new instance means every asserted value must have come from the bytes
        // rather than from state left in the target.
        Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast got = MessageNano.mergeFrom(
                new Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast(), MessageNano.toByteArray(unicast));

        assertEquals(2, got.interconnectBzType);
        assertEquals(7L, got.operateUid);
        assertEquals(3, got.updateInfos.length);
        assertEquals(102L, got.updateInfos[2].uid);
        assertEquals("s1", got.updateInfos[1].sid);
        assertEquals(9L, got.connectingInfo.connectInfos[0].user.uid);
    }

    @Test
    public void startLiveRespMapAndBaseRespSurvive() throws Exception {
        Lpfm2ClientLivepublish.StartLiveResp resp = new Lpfm2ClientLivepublish.StartLiveResp();
        resp.baseResp = new Lpfm2ClientBase.BaseResp();
        // A code of 0 equals the int default, so it cannot show a loss. bzCode 3 is the value that
        // proves the nested BaseResp was carried.
        resp.baseResp.code = 0;
        resp.baseResp.bzCode = 3;
        resp.streamAuthExtend = new HashMap<>();
        resp.streamAuthExtend.put("token", "abc");
        resp.channelType = 1;

        Lpfm2ClientLivepublish.StartLiveResp got = MessageNano.mergeFrom(
                new Lpfm2ClientLivepublish.StartLiveResp(), MessageNano.toByteArray(resp));

        assertEquals(3, got.baseResp.bzCode);
        assertEquals("abc", got.streamAuthExtend.get("token"));
        assertEquals(1, got.channelType);
        // Compares the decoded message as a whole with the original. This covers fields that are
        // not asserted one by one.
        assertTrue(MessageNano.messageNanoEquals(resp, got));
    }
}
