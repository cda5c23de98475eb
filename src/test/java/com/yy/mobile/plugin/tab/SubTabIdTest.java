package com.yy.mobile.plugin.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubTabIdTest {

    /** A tab path matches by prefix and the first declared tab wins (DISCOVER before DISCOVERNEWSTYLE). */
    @Test
    public void tabIdIsTheFirstDeclaredPrefixOfThePath() {
        assertEquals(SubTabId.DISCOVER, SubTabId.getTabId("/Discovery/NewDiscover?x=1"));
        assertEquals(SubTabId.WOLF, SubTabId.getTabId("/WolfGame/Home/room"));
        assertNull(SubTabId.getTabId("/Discovery"));
    }
}
