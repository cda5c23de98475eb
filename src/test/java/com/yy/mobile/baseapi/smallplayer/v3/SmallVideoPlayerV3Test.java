/*
 * Exercises SmallVideoPlayerV3 as a view. A new player holds one child, and play, pause, resume
 * and failures are reported through PlayListener as PlayStatus values. release() removes the
 * child, and setReleaseOnDetach decides whether detaching from a parent releases too. Every player
 * built by player() adds to the same statuses list.
 */
package com.yy.mobile.baseapi.smallplayer.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.yy.mobile.baseapi.smallplayer.PlayListener;
import com.yy.mobile.baseapi.smallplayer.PlayStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoPlayerV3Test {

    private final List<PlayStatus> statuses = new ArrayList<>();

    /**
     * Builds a player the way BigGiftEffectPlayer and Mp4PlayerImpl do and records each status
     * change in statuses.
     */
    private SmallVideoPlayerV3 player() {
        // As BigGiftEffectPlayer and Mp4PlayerImpl create it.
        SmallVideoPlayerV3 player = new SmallVideoPlayerV3(RuntimeEnvironment.getApplication(), true);
        player.setPlayListener(new PlayListener() {
            @Override
            public void onProgressChanged(long currentPosition, long duration) {
            }

            @Override
            public void onDurationChanged(long duration) {
            }

            @Override
            public void onPlayStatusChanged(PlayStatus newStatus) {
                statuses.add(newStatus);
            }
        });
        return player;
    }

    @Test
    public void playPauseResumeReportsLoadingStopAndPlayingAgain() {
        SmallVideoPlayerV3 player = player();
        // A new player starts with exactly one child view, and release is checked against it.
        assertEquals(1, player.getChildCount());

        player.playVideo("file:///sdcard/gift.mp4", 1);
        assertTrue(player.isPlaying());
        player.pause();
        assertFalse(player.isPlaying());
        player.resume();

        // Play reports only LOADING. Pause reports STOP, and resume reports LOADING then PLAYING.
        assertEquals(Arrays.asList(PlayStatus.LOADING, PlayStatus.STOP, PlayStatus.LOADING, PlayStatus.PLAYING), statuses);
        player.release();
        // Release removes the player's only child.
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void detachReleasesThePlayerOnlyWhenReleaseOnDetachIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        SmallVideoPlayerV3 kept = player();
        parent.addView(kept);
        parent.removeView(kept);
        // Without the flag, removing the view from its parent keeps the child in place.
        assertEquals(1, kept.getChildCount());

        SmallVideoPlayerV3 released = player();
        released.setReleaseOnDetach(true);
        parent.addView(released);
        parent.removeView(released);
        // With setReleaseOnDetach(true), the same removal releases the player and drops its child.
        assertEquals(0, released.getChildCount());
    }

    @Test
    public void playerErrorIsReportedAsErrorStatus() {
        SmallVideoPlayerV3 player = player();
        // An empty URL with 0 reports LOADING, then ERROR. No exception is raised.
        player.playVideo("", 0);
        assertEquals(Arrays.asList(PlayStatus.LOADING, PlayStatus.ERROR), statuses);
    }
}
