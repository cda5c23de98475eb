/*
 * Round-trips the ActionInfo type through Gson. JSON with type 1 must read back as a GotoAction
 * that keeps its uri, including after it is written out as ActionInfo and read again. Type 7, and
 * a written-out NoAction, must both read back as the shared NoAction EMPTY instance.
 */
package com.yy.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageInfoJsonTest {

    @Test
    public void titleRightActionKeepsOnlyGotoActionsThroughJson() {
        Gson gson = new Gson();
        ActionInfo action = gson.fromJson("{\"type\":1,\"uri\":\"yymobile://Live/Topic\"}", ActionInfo.class);
        assertTrue(action instanceof GotoAction);
        assertEquals("yymobile://Live/Topic", ((GotoAction) action).getUri());

        String json = gson.toJson(action, ActionInfo.class);
        GotoAction back = (GotoAction) gson.fromJson(json, ActionInfo.class);
        assertEquals("yymobile://Live/Topic", back.getUri());

        // assertSame, not assertEquals, requires the reader to return the one EMPTY object itself.
        assertSame(NoAction.Companion.getEMPTY(), gson.fromJson("{\"type\":7}", ActionInfo.class));
        assertSame(NoAction.Companion.getEMPTY(), gson.fromJson(gson.toJson(new NoAction(), ActionInfo.class), ActionInfo.class));
    }
}
