/*
 * Checks which lian-mai auth answers the core announces on RxBus. Two answers go through
 * onProtocolSuccess: result 0 with auth code 2, then result 1 with auth code 1. Only the first
 * must produce an event, and its auth result must equal RESULT_CODE_2. The subscription is
 * disposed in finally, so a throwing call cannot leave it on the shared bus.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

import static org.junit.Assert.assertEquals;

import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiProtocol;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The anchor asked whether it may link with another channel; the server's answer reaches the room. */
@RunWith(RobolectricTestRunner.class)
public class ITransChannelLianMaiCoreImplTest {

    @Test
    public void anAcceptedAuthAnswerIsAnnouncedAndAFailedOneIsNot() {
        ITransChannelLianMaiCoreImpl core = new ITransChannelLianMaiCoreImpl();
        List<Integer> answers = new ArrayList<>();
        Disposable d = RxBus.getDefault().register(ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs.class)
                .subscribe(e -> answers.add(e.getAuthResult()));
        try {
            // Result 0 with auth code 2 is the answer that should be announced.
            core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(authAnswer(0, 2), null));
            // Result 1 must be dropped, which keeps the list at one entry.
            core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(authAnswer(1, 1), null));
        } finally {
            d.dispose();
        }
        assertEquals(1, answers.size());
        // The announced value is compared with the RESULT_CODE_2 constant; the answer was built
        // with auth code 2, not with its result field.
        assertEquals(ITransChannelLianMaiProtocol.TransChannelLianMaiAuthResultCode.RESULT_CODE_2, (int) answers.get(0));
    }

    /**
     * Sets only result and authResultCode; the other fields of the answer keep their defaults.
     */
    private static ITransChannelLianMaiProtocol.TransChannelLianMaiAuthRsp authAnswer(int result, int code) {
        ITransChannelLianMaiProtocol.TransChannelLianMaiAuthRsp rsp = new ITransChannelLianMaiProtocol.TransChannelLianMaiAuthRsp();
        rsp.result = new Uint32(result);
        rsp.authResultCode = new Uint8(code);
        return rsp;
    }
}
