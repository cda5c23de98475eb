/*
 * Builds a LuckyBagDelayInfo from a string map and checks how each entry is converted. Ids and
 * counts are parsed as numbers, and nickname and passcode are decoded from their encoded form.
 */
package com.garvato.core.luckybag.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LuckyBagDelayInfoTest {

    @Test
    public void delayedLuckyBagNoticeDecodesSenderAndPasscode() {
        Map<String, String> params = new HashMap<>();
        params.put("red_id", "rp-1");
        // This is not a number, so the expected anchorid is the fallback 0 rather than an
        // exception.
        params.put("anchorid", "not-a-number");
        params.put("uid", "42");
        params.put("nickname", "TWluZw==");
        params.put("passcode", "b3BlbiBzZXNhbWU=");
        params.put("leftsec", "30");

        LuckyBagDelayInfo info = new LuckyBagDelayInfo(params);

        assertEquals("rp-1", info.packetId);
        assertEquals(0L, info.anchorid);
        assertEquals(42L, info.senderUid);
        assertEquals("Ming", info.nickname);
        assertEquals("open sesame", info.passcode);
        assertEquals(30, info.leftsec);

        // With the passcode key absent, the field becomes an empty string, not null.
        params.remove("passcode");
        assertEquals("", new LuckyBagDelayInfo(params).passcode);
    }
}
