/*
 * Feeds the medal parser a gift's extend map and checks which JSON entries become medal configs.
 * Each item of the mobMedal list is turned into a config according to its type, and items of
 * unrecognised types are dropped.
 */
package com.garvato.core.medal.parser.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.bean.TrueLoveMedalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MedalJsonGiftParseTest {

    @Test
    public void giftExtendMedalsBecomeConfigsOfTheirType() {
        String medal = "{\"mobMedal\":[{\"type\":\"direct\",\"id\":\"7\",\"url\":\"https://img.example/7.png\"},"
                + "{\"type\":\"tlove\",\"id\":\"8\"},{\"type\":\"unknown\",\"id\":\"9\"}]}";

        List<BaseMedalConfig> configs = MedalJsonGiftParse.INSTANCE.parseExtendInfo(Collections.singletonMap("medal", medal));

        // Three items go in and two come out: the unknown type is skipped, and the rest keep their
        // input order.
        assertEquals(2, configs.size());
        assertEquals("7", configs.get(0).id);
        assertEquals("https://img.example/7.png", configs.get(0).directUrl);
        assertTrue(configs.get(1) instanceof TrueLoveMedalConfig);
        assertEquals("8", configs.get(1).id);
    }

    @Test
    public void extendWithoutMedalListGivesNoConfigs() {
        // A medal value without a mobMedal list and a map with no medal key both give an empty
        // list rather than null.
        assertTrue(MedalJsonGiftParse.INSTANCE.parseExtendInfo(Collections.singletonMap("medal", "{\"pcMedal\":[]}")).isEmpty());
        assertTrue(MedalJsonGiftParse.INSTANCE.parseExtendInfo(Collections.<String, String>emptyMap()).isEmpty());
    }
}
