package com.garvato.core.user;

import static org.junit.Assert.assertEquals;

import com.garvato.core.CoreFactory;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.protos.PMobcli;
import com.garvato.core.ent.coroutine.EntCoreCoroutineImpl;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCoreImplTest {

    /** A pushed FindCertificateStatusRsp frame (no appData): errcode, errmsg, [uid, status], extras. */
    private static byte[] certificateFrame(int errcode, long uid, int status) {
        Pack body = new Pack();
        body.push(new Uint32(errcode)).push("");
        body.push(new Uint32(1)).push(new Uint64(uid)).push(new Uint32(status));
        MarshalContainer.marshalMapStringString(body, Collections.<String, String>emptyMap());
        PMobcli.MobPacket packet = new PMobcli.MobPacket();
        packet.head.uriType = new Uint16(UserInfoProtocol.MsgMaxType.certificateMaxType.intValue());
        packet.head.uriSubtype = new Uint16(UserInfoProtocol.MsgMinType.findCertificateStatusRspType.intValue());
        packet.body = body.toBytes();
        ByteString bs = new ByteString(new byte[0]);
        packet.toString(bs);
        return bs.getBytes();
    }

    @Test
    public void certificateStatusReplyIsCachedPerUid() {
        // Found through garvato_core's table, as the main plug-in's start registers it.
        DartsApi.init(new garvato_core$$$DartsFactory$$$proxy());
        IUserInfoCore core = CoreFactory.getCore(IUserInfoCore.class);
        assertEquals(-1, core.getUserState(4242L));

        // The ent channel decodes the frame by the protocols the core registered and hands it to
        // the cores bound to its max type.
        new EntCoreCoroutineImpl(MobileServers.serviceApp).handleResponse(certificateFrame(0, 4242L, 1), "t".getBytes());

        assertEquals(1, core.getUserState(4242L));
        assertEquals(-1, core.getUserState(7L));
    }
}
