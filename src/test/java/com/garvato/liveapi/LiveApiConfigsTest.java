/*
 * Checks two config readers that have no config centre answer. ChannelPkApiImpl's rank-level
 * config keeps its default height ratio of 0.7. LiveRoomBgUnitData parsed from the liveroombg
 * entry fills in the hot-chat background, while sections missing from the JSON give empty URLs.
 */
package com.garvato.liveapi;

import static org.junit.Assert.assertEquals;

import com.example.configcenter.Publess;
import com.garvato.liveapi.uniformconfig.LiveRoomBgUnitData;
import com.yy.channelpk.ChannelPkApiImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveApiConfigsTest {

    @Test
    public void channelPkRankLevelConfigKeepsItsDefaultsUntilTheCentreAnswers() {
        // A delta of 0.0 demands exactly 0.7.
        assertEquals(0.7, new ChannelPkApiImpl().getRankLevelConfig().getHeightRatio(), 0.0);
    }

    @Test
    public void liveRoomBackgroundComesFromTheLiveroombgEntry() {
        LiveRoomBgUnitData data = Publess.of(LiveRoomBgUnitData.class).dataParser().parse(Collections.singletonMap(
                "liveroombg", "{\"hotChatInfo\":{\"topBgUrl\":\"https://a/top.png\",\"bottomBgUrl\":\"https://a/bottom.png\"}}"));
        assertEquals("https://a/top.png", data.fetchHotChatPKBg().getTopAreaUrl());
        // The JSON has no team PK section, and its top URL comes back as an empty string.
        assertEquals("", data.fetchTeamPkBg().getTopAreaUrl());
    }
}
