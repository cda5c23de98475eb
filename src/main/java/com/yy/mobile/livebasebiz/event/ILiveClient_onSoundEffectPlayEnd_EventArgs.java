/*
 * Event holding one final String, effectName, passed to the constructor and returned by
 * getEffectName.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * 音效播放结束
 */
public final class ILiveClient_onSoundEffectPlayEnd_EventArgs {

    public final String effectName;

    public ILiveClient_onSoundEffectPlayEnd_EventArgs(String effectName) {
        this.effectName = effectName;

    }

    public String getEffectName() {
        return effectName;
    }
}
