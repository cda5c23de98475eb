/*
 * Checks that recording a visit to a channel through the LatestAccessPref singleton stores the
 * channel's logo in the extend map, under a key built from the top and sub channel ids.
 */
package com.garvato.core.profile;

import static org.junit.Assert.assertEquals;

import com.garvato.core.channel.ChannelInfo;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The recent-channel preference: what a visit keeps about the channel. */
@RunWith(RobolectricTestRunner.class)
public class LatestAccessPrefTest {

    @Test
    public void aVisitedChannelsLogoIsStoredAsItsScreenshotUrl() {
        ProgramStart.start();
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1720031L;
        channel.subSid = 1720032L;
        channel.channelLogo = "https://img.example.com/logo172.png";

        // An empty extra map is passed, so the stored URL can only come from the channel's
        // channelLogo.
        LatestAccessPref.getInstance().recordAccess(channel, new HashMap<String, String>());

        // The key joins topSid and subSid with an underscore and appends channel_screenshot_url,
        // giving 1720031_1720032_channel_screenshot_url.
        assertEquals("https://img.example.com/logo172.png",
                LatestAccessPref.getInstance().getExtendMap().get("1720031_1720032_channel_screenshot_url"));
    }
}
