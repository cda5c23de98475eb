/*
 * Drives DanmakuSurfaceViewRenderer's item queue directly through addDanmaku, getItems and the
 * running flag. It also checks that each item the renderer drops has its bitmap recycled and its
 * bitmap field set to null.
 */
package com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanmuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GL danmaku renderer's queue rules: the oldest item goes once the queue is over maxItems; switching off empties it. */
@RunWith(RobolectricTestRunner.class)
public class DanmakuSurfaceViewRendererTest {

    /**
     * Gives every item its own 40x20 ARGB bitmap so recycling can be checked per item, and puts
     * the key into both strings.
     */
    private static DanmuItem item(long key) {
        return new DanmuItem(key, 7L, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), "c" + key, "p" + key);
    }

    @Test
    public void queueDropsOldestPastMaxAndSwitchOffReleasesAll() {
        DanmakuSurfaceViewRenderer renderer = new DanmakuSurfaceViewRenderer(RuntimeEnvironment.getApplication());
        renderer.maxItems = 1;
        DanmuItem first = item(1);
        DanmuItem second = item(2);
        DanmuItem third = item(3);
        // Keeps the bitmap reference, since the renderer nulls first.bitmap when it drops the
        // item.
        Bitmap firstBitmap = first.bitmap;

        renderer.addDanmaku(first);
        renderer.addDanmaku(second);
        renderer.addDanmaku(third);

        // Trimmed before the add, so the queue holds maxItems + 1.
        assertEquals(2, renderer.getItems().size());
        // Trace with maxItems 1: before second is added the queue holds one item, which is not
        // over 1, so first stays. Before third it holds two, so first is dropped, leaving second
        // and third.
        assertSame(second, renderer.getItems().get(0));
        assertTrue(firstBitmap.isRecycled());
        assertNull(first.bitmap);

        // Switching on before off makes the final checks cover a stop from the running state,
        // which empties the queue and clears third's bitmap.
        renderer.onDanmuSwitchOn();
        renderer.onDanmuSwitchOff();
        assertFalse(renderer.running);
        assertTrue(renderer.getItems().isEmpty());
        assertNull(third.bitmap);
    }
}
