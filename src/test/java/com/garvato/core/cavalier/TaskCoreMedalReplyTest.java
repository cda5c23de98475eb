/*
 * Feeds TaskCoreImpl hand-packed PQueryShowedMedalRsp replies through onProtocolSuccess, as if
 * they came from the ent channel, and checks what it keeps as the current user's medal info. A
 * zero result with medal ids yields info for that uid, while a non-zero result leaves none.
 */
package com.garvato.core.cavalier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TaskCoreMedalReplyTest {

    /** A PQueryShowedMedalRsp on the wire: result, then uid -> shown medal ids, then extras. */
    private static TaskProtocol.PQueryShowedMedalRsp showedMedals(int result, long uid, int... medalIds) {
        Pack pack = new Pack();
        // Packed in the order the reply reads it: result, a map size of one, the uid, the number
        // of medal ids, then each id; for example showedMedals(0, uid, 31, 7) pushes 0, 1, uid, 2,
        // 31, 7.
        pack.push(new Uint32(result)).push(new Uint32(1)).push(new Uint32(uid)).push(new Uint32(medalIds.length));
        for (int id : medalIds) {
            pack.push(new Uint32(id));
        }
        MarshalContainer.marshalMapStringString(pack, Collections.<String, String>emptyMap());
        TaskProtocol.PQueryShowedMedalRsp rsp = new TaskProtocol.PQueryShowedMedalRsp();
        rsp.unString(new ByteString(pack.toByteArray()));
        return rsp;
    }

    @Test
    public void showedMedalReplyBecomesTheUsersMedalInfo() {
        TaskCoreImpl core = new TaskCoreImpl();
        long uid = LoginUtil.getCurrentUid();
        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(showedMedals(0, uid, 31, 7), null));

        UserMedalInfo info = core.getUserMedalInfo();
        assertEquals(uid, info.uid);
        assertEquals(2, info.count);
        // With ids 31 and 7 sent in that order, 31 is expected as the top-priority medal.
        assertEquals(31, info.maxPriorityMedalId.intValue());
    }

    @Test
    public void failedMedalReplyKeepsNothing() {
        TaskCoreImpl core = new TaskCoreImpl();
        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(showedMedals(1, LoginUtil.getCurrentUid(), 31), null));
        assertNull(core.getUserMedalInfo());
    }
}
