package com.garvato.core.ent;

import com.garvato.core.CoreFactory;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.protos.PMobcli;
import com.garvato.core.ent.v2.EntContextV2;
import com.garvato.core.ent.v2.EntCoreManagerV2;
import com.garvato.core.ent.v2.EntCoreV2Impl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.HostName;
import com.yy.mobile.baseapi.HostVersion;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.servicespi.ProtocolProcessor;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint16;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * For tests: the service channel of the ent transport, ready, with the values the entrance's start
 * and the package give every request head. Tests read what the cores sent from the transport's
 * pending requests and answer them as the server would; {@link #close()} undoes it, and takes back
 * the Darts tables registered since.
 */
public final class EntTestChannel {

    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final String appNameBefore = HostName.appName;
    private final String hostVersionBefore = HostVersion.version;
    private final String hostIdBefore = HostId.hostId;
    private final String versionNameBefore = VersionUtil.versionName;
    private final int[] versionPartsBefore = VersionUtil.versionParts;
    private final int svcStateBefore = ProtocolProcessor.INSTANCE.mSvcState;
    private final IEntCore entCoreBefore = CoreFactory.entCore;

    public EntTestChannel() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        HostName.setAppName("host");
        HostVersion.setVersion("13.0.0");
        HostId.setHostId("1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "7.30.0";
        VersionUtil.versionName = null;
        VersionUtil.versionParts = null;
        CoreFactory.entCore = null;
        ProtocolProcessor.INSTANCE.mSvcState = 2;
    }

    public EntCoreImpl entCore() {
        return (EntCoreImpl) CoreFactory.getEntCore();
    }

    /** The last request of this type still waiting for its reply, or null. */
    public EntContextV2 pending(Class<? extends IEntProtocol> requestType) {
        EntCoreV2Impl core = (EntCoreV2Impl) EntCoreManagerV2.INSTANCE.getOrCreateCore(MobileServers.serviceApp);
        EntContextV2 found = null;
        for (EntContextV2 context : core.pendingContexts.values()) {
            if (requestType.isInstance(context.getEntProtocol())
                    && (found == null || context.getStartTime() >= found.getStartTime())) {
                found = context;
            }
        }
        return found;
    }

    /** Answers a pending request in its own head (same app data), retyped to the reply's types. */
    public void answer(EntContextV2 request, IEntProtocol reply, byte[] replyBody) {
        request.getMobPacket().head.uriType = new Uint16(reply.getMaxType().intValue());
        request.getMobPacket().head.uriSubtype = new Uint16(reply.getMinType().intValue());
        request.getMobPacket().body = replyBody;
        ByteString frame = new ByteString(new byte[0]);
        request.getMobPacket().toString(frame);
        entCore().onDateReceive(MobileServers.serviceApp.getAppId(), frame.getBytes(), "t".getBytes());
        ShadowLooper.idleMainLooper();
    }

    /** A server push (no app data) of the given protocol's types. */
    public void push(IEntProtocol broadcast, byte[] body) {
        PMobcli.MobPacket packet = new PMobcli.MobPacket();
        packet.head.uriType = new Uint16(broadcast.getMaxType().intValue());
        packet.head.uriSubtype = new Uint16(broadcast.getMinType().intValue());
        packet.body = body;
        ByteString frame = new ByteString(new byte[0]);
        packet.toString(frame);
        entCore().onDateReceive(MobileServers.serviceApp.getAppId(), frame.getBytes(), "t".getBytes());
        ShadowLooper.idleMainLooper();
    }

    public void close() {
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        ProtocolProcessor.INSTANCE.mSvcState = svcStateBefore;
        CoreFactory.entCore = entCoreBefore;
        HostName.appName = appNameBefore;
        HostVersion.version = hostVersionBefore;
        HostId.hostId = hostIdBefore;
        VersionUtil.versionName = versionNameBefore;
        VersionUtil.versionParts = versionPartsBefore;
    }
}
