/*
 * Relays notify calls to a single IPlayNotify listener. Each notify method passes its argument
 * through unchanged and does nothing while no listener is set.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.ui;

public class PlayNotifyWrapper {
    public IPlayNotify playNotify;

    /**
     * Replaces any earlier listener. Passing null silences every later notification.
     */
    public void setPlayNotify(IPlayNotify playNotify) {
        this.playNotify = playNotify;
    }

    public void notifyVideoStarted(long userId){
        if(playNotify != null){
            playNotify.onVideoStarted(userId);
        }
    }

    public void notifyFirstFrameRendered(long userId){
        if(playNotify != null){
            playNotify.onFirstFrameRendered(userId);
        }
    }

    public void notifyPlayPaused(){
        if(playNotify != null){
            playNotify.onPlayPaused();
        }
    }

    public void notifyPlayStateChanged(int videoState){
        if(playNotify != null){
            playNotify.onPlayStateChanged(videoState);
        }
    }

    public void notifyVideoStopped(long userId){
        if(playNotify != null){
            playNotify.onVideoStopped(userId);
        }
    }
}
