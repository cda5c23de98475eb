/*
 * Checks that the user-action tracks module, attached to a live room built by EntLiveRoom, splits
 * its touch layer into 100 grid rectangles and reports a touch on the PluginBus as an
 * IUserAction_OnBlockTouch_EventArgs carrying the cell id and the x coordinate. The room is set up
 * before and torn down after the test.
 */
package com.yy.live.module.useraction;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.PluginBus;
import com.garvato.core.useraction.IUserAction_OnBlockTouch_EventArgs;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class UserActionTracksModuleTest {

    private static final String KEY = "com.yy.live.module.useraction.UserActionTracksModule";

    private final EntLiveRoom room = new EntLiveRoom();

    @Before
    public void setUp() {
        room.setUp();
    }

    @After
    public void tearDown() {
        room.tearDown();
    }

    /**
     * The live room's table makes the user-action module; a finger put down on the room is
     * reported on the live bus as the cell (1 to 100, row by row) of a 10 x 10 grid it falls in.
     */
    @Test
    public void touchDownIsReportedAsItsGridCell() {
        room.open(EntLiveRoom.LIVE_ROOM);
        // The container is given a 1000 x 2000 size so the touch layer can be measured; idling the
        // main looper afterwards lets pending main-thread work such as layout run before the grid
        // and the layer's size are read.
        room.activity.addContentView(room.container, new ViewGroup.LayoutParams(1000, 2000));
        UserActionTracksModule module = room.attach(KEY);
        ShadowLooper.idleMainLooper();
        assertEquals(100, module.gridRects.size());

        // The touch point below is in column index 2 and row index 4, counting from 0. Numbering
        // cells from 1 row by row gives 4 * 10 + 2 + 1 = 43, the id the assertion expects.
        int cellWidth = module.touchLayer.getWidth() / 10;
        int cellHeight = module.touchLayer.getHeight() / 10;
        List<IUserAction_OnBlockTouch_EventArgs> reported = new ArrayList<>();
        // The subscription is made before any touch is dispatched so the event is caught. It is
        // disposed in finally so it does not outlive the test even when a dispatch throws.
        Disposable subscription = PluginBus.INSTANCE.get().register(IUserAction_OnBlockTouch_EventArgs.class)
                .subscribe(reported::add);
        try {
            long now = SystemClock.uptimeMillis();
            // The + 1 moves the point off the edge shared with the neighbouring cell. The up event
            // uses the same time and point, and exactly one report is expected for the down/up
            // pair.
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    2 * cellWidth + 1, 4 * cellHeight + 1, 0);
            module.touchLayer.dispatchTouchEvent(down);
            MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                    2 * cellWidth + 1, 4 * cellHeight + 1, 0);
            module.touchLayer.dispatchTouchEvent(up);
        } finally {
            subscription.dispose();
        }

        assertEquals(1, reported.size());
        assertEquals("43", reported.get(0).getBlockId());
        assertEquals(2 * cellWidth + 1, reported.get(0).getX());
    }
}
