package com.yy.mobile.playerproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.config.BasicConfig;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.livebasemedia$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.minlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.mobile.liveplayer.LightLivePlayer;
import com.yy.mobile.liveplayer.LightLivePlayerProxy;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.util.pref.CommonPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.AppIDSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.CompatParam;

@RunWith(RobolectricTestRunner.class)
public class LightLivePlayerImplTest {

    /**
     * The livebasebiz start names LightLivePlayerImpl as the light player's delegate. A proxy made
     * then plays a channel: the play states of its video reach the caller's listener until the
     * player is released.
     */
    @Test
    public void playStatesReachTheListenerUntilRelease() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CommonPref.instance = null;
        // The tables the channel join reads: the entrance's min-library ones (in this order) and
        // livebasemedia's (the channel link core).
        DartsApi.init(new minlibrary$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy(),
                new livebasemedia$$$DartsFactory$$$proxy());
        // The program's start started the stream engine (its ids, names and version).
        com.yy.mobile.testing.ProgramStart.start();
        LightLivePlayerProxy.setDelegate(LightLivePlayerImpl.class);
        LightLivePlayerProxy player = LightLivePlayerProxy.create();
        assertNotNull(player);
        List<LightLivePlayer.PlayStatus> states = new ArrayList<>();
        player.setPlayStatusListener(status -> {
            states.add(status);
            return Unit.INSTANCE;
        });

        player.play(7L, 100L, 101L, 0L, 0L, "{}", true);
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayStatusEventHandlerImpl.getInstance().notifyPlayStatusChanged(new VideoPlayInfo(7L), VideoPlayStatus.LOADING);
        VideoPlayStatusEventHandlerImpl.getInstance().notifyPlayStatusChanged(new VideoPlayInfo(7L), VideoPlayStatus.PLAYING);
        player.release();
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayStatusEventHandlerImpl.getInstance().notifyPlayStatusChanged(new VideoPlayInfo(7L), VideoPlayStatus.STOP);

        assertEquals(Arrays.asList(LightLivePlayer.PlayStatus.LOADING, LightLivePlayer.PlayStatus.PLAYING), states);
    }
}
