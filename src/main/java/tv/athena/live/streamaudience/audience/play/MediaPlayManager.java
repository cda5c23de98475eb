/*
 * Wraps one IMediaPlayer, chosen at construction as the CDN or the Thunder implementation, and
 * forwards control calls to it while logging each one. Almost every forwarding method checks
 * player for null, so once destroy has cleared it those calls do nothing, getPlayerType returns
 * null, and a screenshot request gets a null result. Alongside the player, the manager records the
 * StreamInfo last subscribed and the View last created, so that unSubscribe and destroyMediaView
 * know what they are releasing.
 */
package tv.athena.live.streamaudience.audience.play;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

import tv.athena.live.player.bean.ATHJoyPkPipParameter;
import tv.athena.live.streamaudience.audience.play.cdn.CdnMediaPlayerImpl;
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback;
import tv.athena.live.streamaudience.audience.play.thunder.ThunderMediaPlayerImpl;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoScale;
import tv.athena.live.streambase.log.YLKLog;

public class MediaPlayManager {

    /**
     * Null after destroy; the forwarding methods check it before every call.
     */
    public IMediaPlayer player;
    public final static String TAG = "all==pl==mp==MediaPlayManager";
    /**
     * The view returned by the last createMediaView; cleared by destroyMediaView.
     */
    public View view;
    /**
     * Set by subscribe and cleared by unSubscribe and destroy; unSubscribe uses it as its guard.
     */
    public StreamInfo streamInfo;

    public MediaPlayManager(IPlayInfoController playInfoController, boolean useCDNPlayer) {
        // Passes a null audioSuffix, which reaches the CDN player only when useCDNPlayer is true.
        this(playInfoController, useCDNPlayer, null);
    }

    public MediaPlayManager(IPlayInfoController playInfoController, boolean useCDNPlayer, String audioSuffix) {
        YLKLog.info(getTag(), "MediaPlayManager: construct isMix:%b", useCDNPlayer);
        // The log calls this flag isMix. True builds the CDN player with the audio suffix; false
        // builds the Thunder player, which takes no suffix.
        if (useCDNPlayer) {
            player = new CdnMediaPlayerImpl(playInfoController, audioSuffix);
        } else {
            player = new ThunderMediaPlayerImpl(playInfoController);
        }
    }

    /**
     * Appends hashCode to TAG so that log lines from different managers can be told apart; if that
     * throws, the plain TAG is used.
     */
    private String getTag() {
        String tag;
        try {
            tag = TAG + hashCode();
        } catch (Throwable e) {
            YLKLog.exception(TAG, "getTag: exception:", e);
            tag = TAG;
        }
        return tag;
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        YLKLog.info(getTag(), "setZOrderMediaOverlay:" + isMediaOverlay);
        if (player != null) {
            player.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    public void setZOrderOnTop(boolean top) {
        YLKLog.info(getTag(), "setZOrderOnTop:" + top);
        if (player != null) {
            player.setZOrderTop(top);
        }
    }

    public View getView() {
        return view;
    }

    public void setAudioEnabled(boolean enabled) {
        YLKLog.info(getTag(), "setAudioEnabled: %b", enabled);
        if (player != null) {
            player.setAudioEnabled(enabled);
        }
    }

    public void setVideoEnabled(boolean enabled) {
        YLKLog.info(getTag(), "setVideoEnabled: %b", enabled);
        if (player != null) {
            player.setVideoEnabled(enabled, false);
        }
    }

    public void setVideoAudioEnabled(boolean enabled) {
        YLKLog.info(getTag(), "setVideoAudioEnabled: %b", enabled);
        if (player != null) {
            player.setVideoAudioEnabled(enabled);
        }
    }

    public void syncVideoAudioEnabled(boolean enableVideo, boolean enableAudio) {
        // Logs under plain TAG rather than the per-instance tag.
        YLKLog.info(TAG, "syncVideoAudioEnableVal: enableVideo:%b, enableAudio:%b", enableVideo, enableAudio);
        if (player != null) {
            player.syncVideoAudioEnabled(enableVideo, enableAudio);
        }
    }

    public void flushCdnPlayer() {
        // Acts only when the player is the CDN implementation, calling its onChannelLeave; with
        // the Thunder player or no player it does nothing.
        if (player != null && player instanceof CdnMediaPlayerImpl) {
            ((CdnMediaPlayerImpl) player).onChannelLeave();
        }
    }

    public void getScreenShot(VideoScreenShotCallback videoScreenShotCallback, Executor executor) {
        if (player != null) {
            player.getScreenShot(videoScreenShotCallback, executor);
        } else {
            YLKLog.error(getTag(), "getScreenShot: null mMediaPlayer");
            if (executor != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        videoScreenShotCallback.onScreenShot(null);
                    }
                });
            } else {
                videoScreenShotCallback.onScreenShot(null);
            }
        }
    }

    public String getPlayerType() {
        return player != null ? player.getPlayerType() : null;
    }

    public void setDynamicParams(ATHJoyPkPipParameter joyPkParams) {
        if (player != null) {
            player.setDynamicParams(joyPkParams);
        }
    }

    public void enableMediaExtraInfoCallBack(boolean start) {
        if (player != null) {
            player.enableMediaExtraInfoCallBack(start);
        }
    }

    public void destroy() {
        YLKLog.info(getTag(), "MediaPlayManager destroy: ");
        // Clearing streamInfo makes a later unSubscribe return at its guard instead of reaching
        // stopPlay.
        streamInfo = null;
        if (player != null) {
            player.destroy();
            player = null;
        }
    }

    public View createMediaView(Context context) {
        // Returns null when there is no player. The previous view is only logged here and is not
        // passed to destroyView.
        View view = player != null ? player.createView(context) : null;
        YLKLog.info(getTag(), "createMediaView: new=%s, old=%s", view, this.view);
        this.view = view;
        return this.view;
    }

    public void destroyMediaView() {
        YLKLog.info(getTag(), "destroyMediaView: %s", view);
        if (player != null) {
            player.destroyView();
        }
        // The reference is dropped even when there is no player to call destroyView on.
        view = null;
    }


    public void subscribe(StreamInfo streamInfo, boolean stopPrev, boolean enableHttps) {
        YLKLog.info(getTag(), "subscribe: switchByUser:%b, streamInfo:%s, https:%b", stopPrev, streamInfo, enableHttps);
        if (player != null) {
            player.playWithHttps(streamInfo, stopPrev, enableHttps);
        }
        // streamInfo is recorded even with a null player, so a later unSubscribe still passes its
        // guard and clears it.
        this.streamInfo = streamInfo;
    }

    public void unSubscribe() {
        YLKLog.info(getTag(), "unSubscribe: streamInfo:%s", streamInfo);
        // Repeated calls stop playback once. Example: subscribe, unSubscribe, unSubscribe calls
        // stopPlay once, and the second unSubscribe returns here.
        if (streamInfo == null) {
            return;
        }
        if (player != null) {
            player.stopPlay();
        }
        streamInfo = null;
    }

    public void clearDelayedAudio() {
        if (player != null) {
            YLKLog.info(getTag(), "clearDelayedAudio: ");
            player.clearDelayedAudio();
        }
    }

    public void setScale(VideoScale scale) {
        YLKLog.info(getTag(), "setScale:" + scale);
        if (player != null) {
            player.setScale(scale);
        }
    }
}
