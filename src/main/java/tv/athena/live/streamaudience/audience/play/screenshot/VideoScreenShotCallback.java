package tv.athena.live.streamaudience.audience.play.screenshot;

import android.graphics.Bitmap;

/**
 * Receives a player's screenshot, or null when none could be taken.
 */
public interface VideoScreenShotCallback {

    void onScreenShot(Bitmap bitmap);
}
