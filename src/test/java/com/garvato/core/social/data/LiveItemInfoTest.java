/*
 * Checks that LiveItemInfo equality and hashing ignore the name. Two items that match in id, type,
 * uid, sid, biz and pid collapse into one HashSet entry, even when their names differ.
 */
package com.garvato.core.social.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class LiveItemInfoTest {

    @Test
    public void equalItemsWithOtherNamesAreOneEntryInASet() {
        Set<LiveItemInfo> items = new HashSet<>();
        items.add(item("first title"));
        items.add(item("renamed title"));
        assertEquals(1, items.size());
    }

    /**
     * Builds items that differ only in name, so a second set entry could come only from the name.
     */
    private static LiveItemInfo item(String name) {
        LiveItemInfo info = new LiveItemInfo();
        info.id = 7;
        info.type = 1;
        info.uid = 1001L;
        info.sid = 2002L;
        info.biz = "idx";
        info.pid = "p1";
        info.name = name;
        return info;
    }
}
