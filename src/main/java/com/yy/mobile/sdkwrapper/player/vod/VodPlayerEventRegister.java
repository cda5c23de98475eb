/*
 * Turns callbacks from a transvod VodPlayer into Android Handler messages. bindPlayer stores the
 * handler and installs one shared listener object per event kind. Each listener packs the player
 * and the event values into a BaseInfo subclass, sets it as Message.obj and sends it with an MSG_
 * code as what, so the receiver casts obj according to what. The handler's thread therefore gets
 * events in the order they were sent. unbindPlayer drops pending messages and clears every
 * listener. All listeners read the single handler field, so binding a second player also redirects
 * the first player's events.
 */
package com.yy.mobile.sdkwrapper.player.vod;

import android.os.Handler;
import android.os.Message;

import com.yy.mobile.util.log.MLog;
import com.yy.transvod.player.OnPlayerCachePositionUpdateListener;
import com.yy.transvod.player.OnPlayerErrorListener;
import com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener;
import com.yy.transvod.player.OnPlayerInfoListener;
import com.yy.transvod.player.OnPlayerLoadingUpdateListener;
import com.yy.transvod.player.OnPlayerPlayCompletionListener;
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener;
import com.yy.transvod.player.OnPlayerStateUpdateListener;
import com.yy.transvod.player.VodPlayer;

public class VodPlayerEventRegister {
    public static final String TAG = "VodPlayerEventRegister";

    /**
     * Written by bindPlayer and read by the listeners on whatever thread the player calls them.
     * The first-frame, loading and cache listeners return early when it is null. The others use it
     * directly, so they need bindPlayer to have run first.
     */
    public Handler handler;

    /**
     * Every message payload carries its source player so the handler can tell which player an
     * event came from.
     */
    public static class BaseInfo {
        public VodPlayer player;

        public BaseInfo(VodPlayer player)
        {
            this.player = player;
        }
    }

    public static class VodBufferingChangeInfo extends BaseInfo
    {
        /**
         * The loading value from onLoadingUpdate, passed through unchanged.
         */
        public int progress;

        public VodBufferingChangeInfo(VodPlayer player)
        {
            super(player);
        }
    }

    public static class VodCacheTimeInfo extends BaseInfo
    {
        public VodCacheTimeInfo(VodPlayer player)
        {
            super(player);
        }

        /**
         * Copied from the cache callback's positionMs without conversion.
         */
        public long cachePosition;
    }

    public static class VodStateChangeInfo extends BaseInfo
    {
        public VodStateChangeInfo(VodPlayer player)
        {
            super(player);
        }

        /**
         * The state listener copies status and reason as given. The completion listener fills them
         * with 6 and 0.
         */
        public int status;
        public int reason;
    }

    public static class VodPlayedTimeInfo extends BaseInfo
    {
        public VodPlayedTimeInfo(VodPlayer player)
        {
            super(player);
        }

        /**
         * Position comes from the callback, while duration is queried from the player each time an
         * update arrives.
         */
        public long position;
        public long duration;
    }

    public static class VodErrorInfo extends BaseInfo
    {
        public VodErrorInfo(VodPlayer player)
        {
            super(player);
        }

        /**
         * The text message from the error callback is only logged and is not carried in this
         * payload.
         */
        public int errorCode;
        public int statusCode;
    }

    public static class VodVideoSizeInfo extends BaseInfo
    {
        public VodVideoSizeInfo(VodPlayer player)
        {
            super(player);
        }

        public int width;
        public int height;
    }

    public static class VodFirstVideoFrameShowInfo extends BaseInfo
    {
        /**
         * Carries only the player; the width, height and time from the first-frame callback are
         * dropped.
         */
        public VodFirstVideoFrameShowInfo(VodPlayer player)
        {
            super(player);
        }
    }

    /**
     * These are the what codes of the posted messages. No listener in this class sends 1, 4 or 9.
     */
    public static final int MSG_RESERVED_1 = 1;
    public static final int MSG_STATE_CHANGE = 2;
    public static final int MSG_BUFFERING = 3;
    public static final int MSG_RESERVED_4 = 4;
    public static final int MSG_PLAYED_TIME = 5;
    public static final int MSG_CACHE_TIME = 6;
    public static final int MSG_ERROR = 7;
    public static final int MSG_VIDEO_SIZE = 8;
    public static final int MSG_RESERVED_9 = 9;
    public static final int MSG_FIRST_FRAME = 10;

    public final OnPlayerFirstVideoFrameShowListener firstFrameListener = new OnPlayerFirstVideoFrameShowListener() {
        @Override
        public void onPlayerFirstVideoFrameShow(VodPlayer player, int width, int height, int time) {
            MLog.info(TAG, "onPlayerFirstVideoFrameShow");

            if (handler == null) {
                return;
            }

            VodFirstVideoFrameShowInfo info = new VodFirstVideoFrameShowInfo(player);

            // obtainMessage takes a Message from the pool with this handler already set as its
            // target.
            Message msg = handler.obtainMessage(MSG_FIRST_FRAME);
            msg.obj = info;
            handler.sendMessage(msg);
        }
    };

    public final OnPlayerLoadingUpdateListener loadingListener = new OnPlayerLoadingUpdateListener() {
        @Override
        public void onLoadingUpdate(VodPlayer player, int progress) {
            MLog.infoTagged(TAG, "onLoadingUpdate: %d", progress);

            // Without a handler the loading event is dropped, not queued.
            if (handler == null) {
                return;
            }

            VodBufferingChangeInfo info = new VodBufferingChangeInfo(player);
            info.progress = progress;

            Message msg = handler.obtainMessage(MSG_BUFFERING);
            msg.obj = info;
            handler.sendMessage(msg);
        }
    };

    public final OnPlayerCachePositionUpdateListener cachePositionListener = new OnPlayerCachePositionUpdateListener() {
        @Override
        public void onPlayerCachePositionUpdate(VodPlayer player, long positionMs) {
            if (handler == null) {
                return;
            }

            VodCacheTimeInfo info = new VodCacheTimeInfo(player);
            info.cachePosition = positionMs;

            Message msg = handler.obtainMessage(MSG_CACHE_TIME);
            msg.obj = info;
            handler.sendMessage(msg);
        }

        // Completion of a cache write to disk is ignored and nothing is posted.
        @Override
        public void onPlayerCacheWriteToDiskCompleted(VodPlayer vodPlayer, String s) {
        }
    };
    
    public final OnPlayerStateUpdateListener stateListener = new OnPlayerStateUpdateListener() {
        @Override
        public void onPlayerStateUpdate(VodPlayer player, int status, int stateChangeReason) {
            MLog.infoTagged(TAG, "onPlayerStateUpdate: status=%d reason=%d", status, stateChangeReason);

            VodStateChangeInfo info = new VodStateChangeInfo(player);
            info.status = status;
            info.reason = stateChangeReason;

            Message msg = handler.obtainMessage(MSG_STATE_CHANGE);
            msg.obj = info;
            handler.sendMessage(msg);
        }
    };

    public final OnPlayerInfoListener infoListener = new OnPlayerInfoListener() {
        @Override
        public void onPlayerInfo(VodPlayer player, int what, long extra) {
            // Info events are only logged and no message is sent for them.
            MLog.infoTagged(TAG, "onPlayerInfo: what=%d extra=%s", what, extra);
        }

        @Override
        public void onPlayerVideoSizeUpdate(VodPlayer player, int width, int height) {

            MLog.infoTagged(TAG, "onPlayerVideoSizeUpdate: w=%d h=%d", width, height);

            VodVideoSizeInfo info = new VodVideoSizeInfo(player);
            info.width = width;
            info.height = height;

            Message msg = handler.obtainMessage(MSG_VIDEO_SIZE);
            msg.obj = info;
            handler.sendMessage(msg);
        }
    };

    public final OnPlayerErrorListener errorListener = new OnPlayerErrorListener() {
        @Override
        public void onPlayerError(VodPlayer player, String s, int errorCode, int statusCode) {
            MLog.infoTagged(TAG, "onPlayerError: errorCode=%d statusCode=%d, msg: %s", errorCode, statusCode, s);

            VodErrorInfo info = new VodErrorInfo(player);
            info.errorCode = errorCode;
            info.statusCode = statusCode;

            Message msg = handler.obtainMessage(MSG_ERROR);
            msg.obj = info;
            handler.sendMessage(msg);
        }
    };

    public final OnPlayerPlayPositionUpdateListener playPositionListener = new OnPlayerPlayPositionUpdateListener() {
        @Override
        public void onPlayerPlayPositionUpdate(VodPlayer player, long position) {
            VodPlayedTimeInfo info = new VodPlayedTimeInfo(player);
            info.position = position;
            // This duration reflects the player at the moment of each position update, not at bind
            // time.
            info.duration = player.getDuration();

            Message msg = handler.obtainMessage(MSG_PLAYED_TIME);
            msg.obj = info;
            handler.sendMessage(msg);
        }
    };

    public final OnPlayerPlayCompletionListener completionListener = new OnPlayerPlayCompletionListener() {
        @Override
        public void onPlayerPlayCompletion(VodPlayer player) {

            VodStateChangeInfo info = new VodStateChangeInfo(player);
            // End of playback is sent as an ordinary MSG_STATE_CHANGE with status 6 and reason 0,
            // so the receiver handles it on the same path as other state changes.
            info.status = 6;
            info.reason = 0;

            Message msg = handler.obtainMessage(MSG_STATE_CHANGE);
            msg.obj = info;
            handler.sendMessage(msg);
        }

        @Override
        public void onPlayerPlayCompletionOneLoop(VodPlayer vodPlayer) {
        }
    };

    public void bindPlayer(VodPlayer player, Handler handler) {
        // The handler is stored before any listener is installed, so a callback that fires as soon
        // as it is set already finds it.
        this.handler = handler;

        player.setOnPlayerLoadingUpdateListener(loadingListener);
        player.setOnPlayerCachePositionUpdateListener(cachePositionListener);
        player.setOnPlayerStateUpdateListener(stateListener);
        player.setOnPlayerInfoListener(infoListener);
        player.setOnPlayerErrorListener(errorListener);
        player.setOnPlayerPlayPositionUpdateListener(playPositionListener);
        player.setOnPlayerFirstVideoFrameShowListener(firstFrameListener);
        player.setOnPlayerPlayCompletionListener(completionListener);
    }

    public void unbindPlayer(VodPlayer player) {
        if (handler != null) {
            // Passing null removes every pending message and runnable on this handler, including
            // any sent by other code that shares it. Events still queued from the player are
            // therefore never delivered after unbinding.
            handler.removeCallbacksAndMessages(null);
        }

        // Clearing each listener stops further callbacks. The listener objects are final fields
        // and can be installed again by a later bindPlayer.
        player.setOnPlayerLoadingUpdateListener(null);
        player.setOnPlayerCachePositionUpdateListener(null);
        player.setOnPlayerStateUpdateListener(null);
        player.setOnPlayerInfoListener(null);
        player.setOnPlayerErrorListener(null);
        player.setOnPlayerPlayPositionUpdateListener(null);
        player.setOnPlayerFirstVideoFrameShowListener(null);
        player.setOnPlayerPlayCompletionListener(null);
    }
}
