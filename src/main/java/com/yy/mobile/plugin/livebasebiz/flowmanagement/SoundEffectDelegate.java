/*
 * Plays queued sound-effect files one at a time through a single reused AudioFilePlayerWrapper.
 * pathList is the queue, its head being the file now playing. addAndPlaySoundEffect appends and
 * starts playback, and the end callback, run on the main looper, removes the finished path, posts
 * a play-end bus event and starts the next entry. soundEffectPlaying blocks a second file from
 * starting while one plays, and clearSoundEffectList empties the queue and schedules the player's
 * release.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.delegate.AudioFilterApiDelegate;
import com.yy.mobile.livebasebiz.event.ILiveClient_onSoundEffectPlayEnd_EventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.AudioFilePlayerWrapper;
import com.yy.mobile.sdkwrapper.valrelin.media.MediaVideoProtocol;
import com.yy.mobile.sdkwrapper.valrelin.media.PlayerEndNotifyWrapper;
import com.yy.mobile.sdkwrapper.valrelin.media.SoundEffectModel;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;

public class SoundEffectDelegate extends BaseDelegate {
    public static final String logTag = "SoundEffectDelegate";
    public AudioFilePlayerWrapper currentPlayer;

    /**
     * True from play() until the end callback or a clear; playNextSoundEffect refuses to start
     * while it is set.
     */
    public boolean soundEffectPlaying = false;
    /**
     * Negative means no seek; a non-negative value is applied to each newly created player and to
     * the current one when set.
     */
    public long seekPosition = -1L;

    public Gson gson = new Gson();
    public ArrayList<String> pathList = new ArrayList<>();

    public SafeDispatchHandler mainHandler = new SafeDispatchHandler(Looper.getMainLooper());

    private void playNextSoundEffect() {
        // Runs both when a path is added and after each effect ends, so this early return keeps a
        // new addition from interrupting the effect in progress.
        if (soundEffectPlaying) {
            MLog.error(logTag, "playSoundEffect isSoundEffectPlaying is true");
            return;
        }

        final int size = pathList.size();
        MLog.infoTagged(logTag, "playSoundEffect inner path list size:%d", size);
        if (size > 0) {
            final String path = pathList.get(0);
            // The player is reused across files; the stored seek position is applied only when a
            // new player is created here.
            if (currentPlayer == null) {
                currentPlayer = new AudioFilePlayerWrapper();
                if (seekPosition >= 0) {
                    currentPlayer.seekTo(seekPosition);
                }
                MLog.info(logTag, "AudioFilePlayer = " + currentPlayer);
            }
            currentPlayer.setFilePath(path);
            currentPlayer.setLooping(false);
            // Each file gets a fresh end callback capturing its own path, which names the finished
            // file in the bus event and the removal.
            currentPlayer.setEndNotify(new PlayerEndNotifyWrapper() {
                @Override
                public void onPlayEnd() {
                    MLog.info(logTag, "AudioFilePlayer onPlayEnd");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPlayer != null) {
                                currentPlayer.stop();
                            }
                            RxBus.getDefault().post(new ILiveClient_onSoundEffectPlayEnd_EventArgs(path));
                            // remove(Object) drops the first equal entry, which is the head just
                            // played even when the same path was queued twice.
                            pathList.remove(path);

                            // play whatever is queued next
                            soundEffectPlaying = false;
                            playNextSoundEffect();
                        }
                    });
                }
            });
            currentPlayer.setMuted(false);
            currentPlayer.play();
            soundEffectPlaying = true;
        }
    }

    public void setSoundEffectParam(String param)
    {
        MLog.infoTagged(logTag, "#setSoundEffectParam param = %s", param);
        if(gson != null  && !TextUtils.isEmpty(param))
        {
            // Malformed JSON makes Gson throw, which reaches the caller; a null or empty param is
            // skipped before parsing.
            SoundEffectModel soundEffectModel = gson.fromJson(param, SoundEffectModel.class);
            if(soundEffectModel != null)
            {
                AudioFilterApiDelegate.getInstance().setSoundEffect(soundEffectModel.mReverbId);
            }
        }
    }

    public boolean setVirtualMicVolume(int volume) {
        MLog.infoTagged(logTag, "setVirtualMicVolume: volume:%d", volume);
        MediaVideoProtocol mediaVideoProtocol = MediaVideoProtocol.Factory.create();
        if (mediaVideoProtocol != null) {
            return mediaVideoProtocol.setVirtualMicVolume(volume);
        }
        return false;
    }

    public void clearSoundEffectList() {
        MLog.info(logTag, "clearSoundEffectList");
        pathList.clear();
        soundEffectPlaying = false;
        if (currentPlayer != null) {
            currentPlayer.stop();
            // The stopped player's reference is released 200 ms later on the task executor, unless
            // it has been replaced or is playing again by then.
            final AudioFilePlayerWrapper stoppedPlayer = currentPlayer;
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // If a new effect is queued within the 200 ms it reuses this same player and
                    // sets soundEffectPlaying, so this check keeps the player.
                    if (currentPlayer != null && currentPlayer == stoppedPlayer && !soundEffectPlaying) {
                        currentPlayer = null;
                    }
                }
            }, 200L);
        } else {
            MLog.error(logTag, "clearSoundEffectList: null currentPlayer");
        }
    }

    public boolean isSoundEffectPlaying() {
        return soundEffectPlaying;
    }

    public boolean addAndPlaySoundEffect(String path) {
        final int size = pathList.size();
        MLog.infoTagged(logTag, "addAndPlaySoundEffect: path:%s, path list size:%d", path, size);
        // The queue counts the playing file, so at most three entries are held: with one playing
        // and two waiting, a fourth add returns false and is not queued.
        if (size < 3) {
            pathList.add(path);
            playNextSoundEffect();
            return true;
        }

        return false;
    }

    public void resumeSoundEffect() {
        MLog.info(logTag, "resumeSoundEffect");
        if (currentPlayer != null) {
            currentPlayer.resume();
        } else {
            MLog.error(logTag, "resumeSoundEffect: currentPlayer null");
        }
    }

    public void pauseSoundEffect() {
        MLog.info(logTag, "pauseSoundEffect");
        if (currentPlayer != null) {
            currentPlayer.pause();
        } else {
            MLog.error(logTag, "pauseSoundEffect: currentPlayer null");
        }
    }

    public void setSeekPosition(long position) {
        seekPosition = position;
        // Without a current player the position takes effect only when the next player is created.
        if (currentPlayer != null) {
            currentPlayer.seekTo(position);
        }
    }
}
