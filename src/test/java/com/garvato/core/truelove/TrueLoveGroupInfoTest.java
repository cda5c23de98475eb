/*
 * Checks that TrueLoveGroupInfo reads numb, groupMedalName and roomid from an anchor reply's
 * extras map. It also checks that an unparsable numb leaves number at 0, medalName empty and
 * isInRoom false.
 */
package com.garvato.core.truelove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrueLoveGroupInfoTest {

    @Test
    public void fanClubGroupIsReadFromTheAnchorReplyExtras() {
        Map<String, String> ext = new HashMap<>();
        ext.put("numb", "12");
        ext.put("groupMedalName", "Stars");
        // With roomid 3003 present, isInRoom reports true.
        ext.put("roomid", "3003");
        TrueLoveGroupInfo group = new TrueLoveGroupInfo(42L, 1L, ext);
        assertEquals(12L, group.number);
        assertEquals("Stars", group.medalName);
        assertTrue(group.isInRoom());

        // The count is read first; a bad count stops the reading, so name and room keep their defaults.
        ext.put("numb", "x");
        // The same map is reused with only numb replaced, so the count is the only thing that
        // differs.
        TrueLoveGroupInfo broken = new TrueLoveGroupInfo(42L, 1L, ext);
        assertEquals(0L, broken.number);
        assertEquals("", broken.medalName);
        assertFalse(broken.isInRoom());
    }
}
