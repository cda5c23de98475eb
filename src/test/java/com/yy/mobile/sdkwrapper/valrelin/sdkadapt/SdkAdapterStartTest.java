package com.yy.mobile.sdkwrapper.valrelin.sdkadapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.main.kinds.KindsManager;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.BuildConfig;
import com.yy.mobile.plugin.ycloud.NoHostPluginManager;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManagerEx;
import com.yy.mobile.union.basesdk.AppIdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.athena.core.axis.Axis;
import tv.athena.live.LivePlatformSdk;
import tv.athena.live.channel.IChannelService;
import tv.athena.live.streambase.Env;

/**
 * The ycloud start's SDK step: SdkAdapter starts the signal service, login, the live platform and
 * the channel service. The Hydra library is native: Robolectric instruments its JNI class, so its
 * native calls answer 0 (this test runs in a sandbox of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.renvaza._internal"})
public class SdkAdapterStartTest {

    private final String hostId = HostId.getHostId();

    @After
    public void tearDown() {
        HostId.setHostId(hostId);
        Axis.Companion.destroyService(IChannelService.class);
    }

    @Test
    public void ycloudSdkStepStartsTheLivePlatformAndTheChannelService() {
        startYcloudSdk();

        assertNotNull(LivePlatformSdk.getInstance().getConfig());
        assertNotNull(AthRoomManagerEx.INSTANCE.getRoomInfoComponentApi());
        assertNotNull(Axis.Companion.getService(IChannelService.class).getChannelApi());
        assertTrue(Env.getInstance().isHasInitSignal());
        // The live platform's viewer config started the stream engine with the app's id.
        assertEquals(AppIdConfig.getAppIds().getAppIdNumeric(), Env.getInstance().getAppIdSet().appId);
    }

    /** Runs the ycloud start up to its SDK step as the union host; callers restore the host id and channel service. */
    public static void startYcloudSdk() {
        // The union host ("1"): its start loads no decoder libraries and initializes the live platform.
        HostId.setHostId("1");
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The entrance's start registers the union min-library table (app ids) before the yylib bundle starts.
        UnionMinLibDartFactoryInject.INSTANCE.init();
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        // What the ycloud init step does before it starts the SDK.
        KindsManager.registerModuleArray(BuildConfig.MODULE_NAMES);
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();

        BasePluginEntryPoint.INSTANCE.initYCloudSdk$live_plugin();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
