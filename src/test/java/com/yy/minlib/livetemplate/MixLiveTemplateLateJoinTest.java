package com.yy.minlib.livetemplate;

import static org.junit.Assert.assertNotNull;

import com.bratevik.jni.YYSdkNative;
import com.yy.minlib.u2yimpl.HostJoinChannelTest;
import com.yy.mobile.livebizwrapper.programinfo.component.BaseLiveInfoComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's mix-live list selects a room whose join the server answers only once the room's info
 * header is there: the header, attached outside the channel, shows the channel's name and icon
 * once the join and the channel's info are answered.
 */
@RunWith(RobolectricTestRunner.class)
public class MixLiveTemplateLateJoinTest {
    private final MixLiveTemplateTest mixLive = new MixLiveTemplateTest();

    @After
    public void tearDown() {
        mixLive.tearDown();
    }

    @Test
    public void headerShowsTheChannelOfAJoinAnsweredLate() throws Exception {
        mixLive.selectTheRoom();
        YYSdkNative.Request join = HostJoinChannelTest.awaitJoin();
        assertNotNull(mixLive.awaitComponent(BaseLiveInfoComponent.class).anchorHeadView);
        HostJoinChannelTest.answerJoined(join);
        mixLive.assertHeaderShowsTheChannel();
    }
}
