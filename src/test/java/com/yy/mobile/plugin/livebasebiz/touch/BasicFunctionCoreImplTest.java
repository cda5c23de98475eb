/*
 * Checks BasicFunctionCoreImpl's action registry directly, without Darts. isActionEnabled admits
 * an action only if neither its slot (position and index) nor its tag is taken yet. getActionList
 * returns only the registered actions whose tag has been switched on through setChannelTitle.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.ui.basicfunction.ActionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasicFunctionCoreImplTest {

    /**
     * Sets only the tag and the two slot fields, which are the fields the registry compares.
     */
    private static ActionInfo action(String tag, int position, int index) {
        ActionInfo info = new ActionInfo();
        info.actionTag = tag;
        info.position = position;
        info.index = index;
        return info;
    }

    /** The slide menu takes each slot and tag once, and lists an action only once it is switched on. */
    @Test
    public void registersActionsOncePerSlotAndTagAndListsShownOnes() {
        BasicFunctionCoreImpl core = new BasicFunctionCoreImpl();
        ActionInfo gift = action("gift", 1, 0);

        // gift takes slot (1,0). share is refused at that same slot, and gift is refused slot
        // (1,1) because its tag is already used. share at the free slot (1,1) is admitted, but
        // nothing is listed until a tag is switched on.
        assertTrue(core.isActionEnabled(gift));
        assertFalse(core.isActionEnabled(action("share", 1, 0)));
        assertFalse(core.isActionEnabled(action("gift", 1, 1)));
        assertTrue(core.isActionEnabled(action("share", 1, 1)));
        assertTrue(core.getActionList().isEmpty());

        core.setChannelTitle("gift");
        List<ActionInfo> shown = core.getActionList();
        assertEquals(1, shown.size());
        assertSame(gift, shown.get(0));
    }
}
