/*
 * Tests ReplayUtil.parseReplayUrlToBean, which turns a list of record maps and a live id into one
 * ReplayUrlInfo per map, kept in order. A VR record plays the URL of its 1200 kbps entry, and a
 * plain record plays video_url. A uid that is not a number makes the call return null instead of a
 * list.
 */
package com.yy.mobile.ui.mobilelive.replay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A replay's address list: a VR replay plays its 1200 kbps address; a bad entry drops the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayUtilTest {

    @Test
    public void vrReplayPlaysTheTwelveHundredKbpsAddressAndPlainReplayItsVideoUrl() {
        Map<String, String> vr = new HashMap<>();
        vr.put("uid", "42");
        vr.put("video_url", "https://replay.example/plain.flv");
        vr.put("vr", "1");
        // Two entries, at 800 and 1200 kbps; the parser must choose the 1200 one, not the first
        // entry or video_url.
        vr.put("vr_pids", "[{\"kps\":800,\"url\":\"https://replay.example/800\"},"
                + "{\"kps\":1200,\"url\":\"https://replay.example/1200\"}]");
        Map<String, String> plain = new HashMap<>();
        plain.put("video_url", "https://replay.example/other.flv");
        // This record has no "vr" key, so its vr_pids is not used even though it lists a 1200 kbps
        // entry.
        plain.put("vr_pids", "[{\"kps\":1200,\"url\":\"https://replay.example/unused\"}]");

        List<ReplayUrlInfo> infos = ReplayUtil.parseReplayUrlToBean(Arrays.asList(vr, plain), "live-7");

        assertEquals(2, infos.size());
        assertTrue(infos.get(0).isVr);
        assertEquals(42L, infos.get(0).userId);
        assertEquals("https://replay.example/1200", infos.get(0).playUrl);
        assertFalse(infos.get(1).isVr);
        assertEquals("https://replay.example/other.flv", infos.get(1).playUrl);
        // For the plain record, videoUrl holds the live id argument "live-7", not the record's
        // video_url.
        assertEquals("live-7", infos.get(1).videoUrl);
    }

    @Test
    public void aNonNumericUidDropsTheWholeList() {
        Map<String, String> bad = new HashMap<>();
        bad.put("uid", "not-a-number");
        // A single bad uid gives null for the whole call, not an empty list or a list without that
        // entry.
        assertNull(ReplayUtil.parseReplayUrlToBean(Collections.singletonList(bad), "live-7"));
    }
}
