package com.garvato.core.ent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.v2.EntContextV2;
import com.garvato.core.ent.v2.EntCoreManagerV2;
import com.garvato.core.ent.v2.EntCoreV2Impl;
import com.garvato.core.time.ITimestampCore;
import com.garvato.core.time.MobTimestampProtocol;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.HostName;
import com.yy.mobile.baseapi.HostVersion;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.servicespi.ProtocolProcessor;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint16;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ent transport as the ycloud table joins it: when the service channel turns ready, EntCoreImpl
 * has the time core send its request; the server's reply, matched by its app data, comes back typed.
 */
@RunWith(RobolectricTestRunner.class)
public class EntCoreImplTimeSyncTest {

    @After
    public void tearDown() {
        ProtocolProcessor.INSTANCE.mSvcState = 0;
        CoreFactory.entCore = null;
        HostName.setAppName(null);
        HostVersion.setVersion(null);
        HostId.setHostId(null);
        VersionUtil.versionName = null;
        VersionUtil.versionParts = null;
    }

    @Test
    public void readyChannelSyncsTimeAndTheReplyIsReadAsTheServerClock() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // What the entrance's start and the package give every request head.
        HostName.setAppName("host");
        HostVersion.setVersion("13.0.0");
        HostId.setHostId("1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "7.30.0";
        VersionUtil.versionName = null;
        VersionUtil.versionParts = null;
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        CoreFactory.entCore = null;
        EntCoreImpl entCore = (EntCoreImpl) CoreFactory.getEntCore();
        ITimestampCore time = CoreFactory.getCore(ITimestampCore.class);

        ProtocolProcessor.INSTANCE.mSvcState = 2;
        entCore.onChannelState(2);
        EntCoreV2Impl core = (EntCoreV2Impl) EntCoreManagerV2.INSTANCE.getOrCreateCore(MobileServers.serviceApp);
        EntContextV2 sent = null;
        for (EntContextV2 context : core.pendingContexts.values()) {
            if (context.getEntProtocol() instanceof MobTimestampProtocol.MobTimestampReq) {
                sent = context;
            }
        }
        assertNotNull("the time request waits for its reply", sent);

        // The server answers in the request's own head (same app data), retyped to the reply.
        long serverTime = 1_600_000_000_000L;
        Pack body = new Pack();
        body.push(new Int64(serverTime));
        MarshalContainer.marshalMapStringString(body, Collections.<String, String>emptyMap());
        sent.getMobPacket().head.uriType = new Uint16(MobTimestampProtocol.MsgMaxType.maxType.intValue());
        sent.getMobPacket().head.uriSubtype = new Uint16(MobTimestampProtocol.MsgMinType.respType.intValue());
        sent.getMobPacket().body = body.toBytes();
        ByteString frame = new ByteString(new byte[0]);
        sent.getMobPacket().toString(frame);

        entCore.onDateReceive(MobileServers.serviceApp.getAppId(), frame.getBytes(), "t".getBytes());
        ShadowLooper.idleMainLooper();

        long now = time.getCurrentTimeMillis();
        assertTrue("server clock, not the device's: " + now, now >= serverTime && now < serverTime + 60_000L);
    }
}
