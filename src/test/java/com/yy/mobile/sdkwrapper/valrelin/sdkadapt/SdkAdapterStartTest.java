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
import com.yy.mobile.testing.ProgramStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.athena.core.axis.Axis;
import tv.athena.live.LivePlatformSdk;
import tv.athena.live.channel.IChannelService;
import tv.athena.live.streambase.Env;

/**
 * The ycloud start's SDK step: SdkAdapter starts the signal service, login, the live platform and
 * the channel service (the signal libraries are native: their stand-ins run in their place).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkAdapterStartTest {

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

    /** The program's start, whose ycloud start ran its SDK step on the union host "1". */
    public static void startYcloudSdk() {
        ProgramStart.start();
    }
}
