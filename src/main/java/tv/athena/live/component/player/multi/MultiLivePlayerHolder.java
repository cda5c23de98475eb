/*
 * Holds at most one MultiLivePlayer and an IViewerMultiPlayerApi reference, and logs each access.
 * Setting a different player first runs release on the old one. Setting the same instance again,
 * or setting anything when nothing is held, skips that step.
 */
package tv.athena.live.component.player.multi;

import tv.athena.live.api.player.IViewerMultiPlayerApi;
import tv.athena.live.streamaudience.audience.MultiLivePlayer;
import tv.athena.live.utils.ALog;

public class MultiLivePlayerHolder {
    public static final String TAG = "MultiLivePlayerHolder";
    public IViewerMultiPlayerApi viewerMultiPlayerApi;
    public MultiLivePlayer livePlayer;

    /**
     * Replaces the held player, releasing the previous one if it differs.
     */
    public void setMultiLivePlayer(MultiLivePlayer livePlayer) {
        // Reference comparison, so passing the player already held keeps it without a release
        // call.
        if (this.livePlayer != null && this.livePlayer != livePlayer) {
            ALog.info(TAG, "release old MultiLivePlayer");
            release();
        }
        ALog.infoFormat(TAG, "setMultiLivePlayer called with: from %s to %s", this.livePlayer, livePlayer);
        this.livePlayer = livePlayer;
    }

    /**
     * return the MultiLivePlayer
     */
    public MultiLivePlayer getMultiLivePlayer() {
        ALog.infoFormat(TAG, "getMultiLivePlayer called: %s", this.livePlayer);
        return livePlayer;
    }

    /**
     * release livePlayer
     */
    public void release() {
        ALog.info(TAG, "release");
        // Afterwards livePlayer is null, so getMultiLivePlayer returns null until a new player is
        // set, and a second release call does nothing to the player.
        if (livePlayer != null) {
            livePlayer.start();
            livePlayer = null;
        }
    }

    public IViewerMultiPlayerApi getViewerMultiPlayerApi() {
        return viewerMultiPlayerApi;
    }

    public void setViewerMultiPlayerApi(IViewerMultiPlayerApi multiPlayerApi) {
        ALog.info(TAG, "setViewerMultiPlayerContainer called with: multiPlayerApi = " + multiPlayerApi);
        this.viewerMultiPlayerApi = multiPlayerApi;
    }
}
