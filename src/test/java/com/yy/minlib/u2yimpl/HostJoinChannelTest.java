package com.yy.minlib.u2yimpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.baidu.searchbox.valrelin.entrance.init.launch.EnterLeaveManager;
import com.yy.minlib.ath.channel.AthChannel;
import com.yy.minlib.ath.channel.ChannelHelper;
import com.yy.minlib.user.MinLibBridgeCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.HostName;
import com.yy.mobile.core.MinLibDartFactoryInject;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction;
import com.yy.mobile.internal.union2yy.Union2YYLoginAction;
import com.yy.mobile.internal.union2yy.Union2YYSubscribeAction;
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent;
import com.yy.mobile.sdkwrapper.valrelin.sdkadapt.SdkAdapterStartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import tv.athena.core.axis.Axis;
import tv.athena.live.channel.IChannelService;
import tv.athena.live.streambase.Env;

/**
 * The host's join-room call, after the ycloud start's SDK step (see SdkAdapterStartTest), goes
 * through the entrance's decorate to the mini library's join and into the live kit's channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.renvaza._internal"})
public class HostJoinChannelTest {

    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final boolean minLibBefore = MinLibDartFactoryInject.INSTANCE.getHasInit();
    private final boolean unionMinLibBefore = UnionMinLibDartFactoryInject.INSTANCE.getHasInit();
    private final String hostId = HostId.getHostId();
    private final String hostName = HostName.appName;

    @After
    public void tearDown() {
        MinLibBridgeCore.INSTANCE.leaveChannel();
        ChannelHelper.INSTANCE.leaveChannel(1001L, 1002L, false, "test", false);
        EnterLeaveManager.INSTANCE.leave();
        // The ycloud start's host calls.
        InternalApiBridge.INSTANCE.register(Union2YYLoginAction.class, () -> null);
        InternalApiBridge.INSTANCE.register(Union2YYSubscribeAction.class, () -> null);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        MinLibDartFactoryInject.INSTANCE.setHasInit(minLibBefore);
        UnionMinLibDartFactoryInject.INSTANCE.setHasInit(unionMinLibBefore);
        HostName.setAppName(hostName);
        HostId.setHostId(hostId);
        Axis.Companion.destroyService(IChannelService.class);
    }

    @Test
    public void hostJoinCallJoinsTheLiveKitsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // What the host gives the entrance's start: its name and version.
        HostName.setAppName("host");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // The entrance's start registers the min-library table before the ycloud start.
        MinLibDartFactoryInject.INSTANCE.init();
        SdkAdapterStartTest.startYcloudSdk();
        // The entrance's join implementation behind its decorate.
        EnterLeaveManager.INSTANCE.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InternalApiBridge.INSTANCE.getApi(Union2YYJoinChannelAction.class)
                .joinChannel(activity, new UnionJoinChannelIntent.Builder("r1", 1001L, 1002L).build());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1001L, AthChannel.INSTANCE.getSid());
        assertEquals(1002L, AthChannel.INSTANCE.getSsid());
        // An audience needs no media room: the live kit reports the channel joined.
        assertEquals(Env.State.Joined, Env.getInstance().getState());
    }
}
