package com.yy.mobile.ui.home;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks how FollowLiveItemEntity reads a server map of strings: an empty stname falls back to
 * nick, numbers parse, a tagtype of 42 reads as 1 while 100 stays 100, and a logidx that is not a
 * number gives 0. The same map, with only stname and tagtype changed, then builds a second entity
 * without a type, whose type is 0.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowLiveItemEntityTest {

    @Test
    public void followedAnchorFromServerMapFallsBackToNickAndFoldsTagTypes() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", "1001");
        map.put("topcid", "88");
        map.put("subcid", "89");
        map.put("stname", "");
        map.put("nick", "anchor");
        map.put("viewer", "12345");
        map.put("tagtype", "42");
        map.put("logidx", "x");

        FollowLiveItemEntity item = new FollowLiveItemEntity(map, FollowLiveItemEntity.TYPE_LIVE);

        assertEquals(FollowLiveItemEntity.TYPE_LIVE, item.getType());
        assertEquals(1001L, item.getUserId());
        assertEquals(88L, item.getTopCategoryId());
        assertEquals("anchor", item.getNickname());
        assertEquals(12345L, item.getViewerCount());
        assertEquals(1, item.getTagType());
        assertEquals(0, item.getLogIndex());

        map.put("stname", "stage");
        map.put("tagtype", "100");
        FollowLiveItemEntity other = new FollowLiveItemEntity(map);
        assertEquals("stage", other.getNickname());
        assertEquals(100, other.getTagType());
        assertEquals(0, other.getType());
    }
}
