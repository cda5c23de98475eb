/*
 * Puts a full-size clickable TextView in a room layout and adds the lucky-bag grab card over it,
 * centred, without showing a bag. It then taps the centre of the lower view through the activity's
 * touch dispatch. One counted click shows that the card did not take the touch.
 */
package com.yy.mobile.ui.luckybag.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.RelativeLayout;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The lucky-bag grab card as the room's grab module makes it (createWithLayoutParams, centred in
 * the room's container): until a bag is shown, its full-size overlay is hidden and the room under
 * it takes the finger's taps.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBagGrabViewTest {

    @Test
    public void theRoomUnderTheGrabCardTakesATapBeforeAnyBagIsShown() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout room = new RelativeLayout(activity);
        // The view under the card fills the room, so a tap at its centre lands where the centred
        // card sits.
        TextView below = new TextView(activity);
        AtomicInteger taps = new AtomicInteger();
        below.setOnClickListener(v -> taps.incrementAndGet());
        room.addView(below, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(room);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The returned view is not kept; creating it adds the card to the room, above the earlier
        // child.
        LuckyBagGrabView.Companion.createWithLayoutParams(activity, room, params);
        shadowOf(Looper.getMainLooper()).idle();

        // The tap goes through the whole window, so any view over the centre that consumes the
        // touch would keep the count at 0.
        tap(activity, below);
        assertEquals("the room took the tap", 1, taps.get());
    }

    /** A finger's tap through the activity at the view's centre. */
    private static void tap(Activity activity, View view) {
        // The window location plus half the width and height gives the centre in window
        // coordinates, which is what Activity.dispatchTouchEvent expects.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP are sent at the same point, UP 50 ms later, so the pair counts as a tap and
        // not a drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click on ACTION_UP, so the looper must run before the listener's count
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
