package tv.athena.live.streamaudience.model;

/**
 * What a global channel audio broadcast asks of the audience: subscribe (register) or not, the
 * roles it applies to, and the audio to subscribe.
 */
public class GlobalAudioControlInfo {
    public final boolean register;
    public final int roleMask;
    public final GlobalAudioBCData.AudioSubInfo audioSubInfo;

    public GlobalAudioControlInfo(boolean register, int roleMask, GlobalAudioBCData.AudioSubInfo audioSubInfo) {
        this.register = register;
        this.roleMask = roleMask;
        this.audioSubInfo = audioSubInfo;
    }

    @Override
    public String toString() {
        return "GlobalAudioControlInfo{register=" + register + ", roleMask=" + roleMask + ", audioSubInfo=" + audioSubInfo + '}';
    }
}
