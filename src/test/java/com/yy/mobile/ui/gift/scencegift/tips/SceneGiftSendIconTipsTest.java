/*
 * Checks that the scene-gift send icon, bound to a packet that has tips text and an empty
 * showTime, adds its tip to the root but keeps it GONE. The EntLiveRoom, built from three
 * generated Darts factories, is set up before each test and torn down after it; if a controller
 * was made, it is destroyed first. The test opens a live room before it creates the controller in
 * that room's activity.
 */
package com.yy.mobile.ui.gift.scencegift.tips;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_client$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.live.module.EntLiveRoom;
import com.yy.mobile.ui.gift.scencegift.SceneGiftSendIconController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The tips over the scene-gift send icon, as the icon's controller shows them for a bound packet. */
@RunWith(RobolectricTestRunner.class)
public class SceneGiftSendIconTipsTest {

    // The ent-live tables, which hold the scene-packet and gift-icon cores.
    private final EntLiveRoom room = new EntLiveRoom(new plugin_ent_live_core$$$DartsFactory$$$proxy(),
            new plugin_ent_live_client$$$DartsFactory$$$proxy(), new entliveunionimpl$$$DartsFactory$$$proxy());
    /**
     * Kept in a field so tearDown can destroy it even when an assertion fails.
     */
    private SceneGiftSendIconController icon;

    @Before
    public void setUp() {
        room.setUp();
    }

    @After
    public void tearDown() {
        if (icon != null) icon.destory();
        room.tearDown();
    }

    @Test
    public void emptyShowTimeHidesTheTextTip() {
        room.open(EntLiveRoom.LIVE_ROOM);
        RelativeLayout root = new RelativeLayout(room.activity);
        // A landscape room: the text tip sits at a fixed place there.
        icon = new SceneGiftSendIconController(room.activity, root, true);

        Map<String, String> packet = new HashMap<>();
        packet.put("tips", "送礼领礼包");
        packet.put("showTime", "");
        // showTime is the empty string, which is the case under test; tips is the text the search
        // below looks for.
        icon.bindData(1, packet);

        TextView tip = null;
        // Looks only at the root's direct children for a TextView with the tips text; if several
        // match, the last one is kept.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && "送礼领礼包".contentEquals(((TextView) child).getText())) {
                tip = (TextView) child;
            }
        }
        assertEquals(View.GONE, tip.getVisibility());
    }
}
