/*
 * Holds one user's speaking state as an immutable uid and state pair. toString renders both fields
 * for logging.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

public class AudioSpeakerInfoEventArgs {
    public final long uid;
    public final int state;

    /**
     * Codes to compare with state. These two are static but not final, and no code here ever sets
     * state to 2.
     */
    public static int stateSpeaking = 1;
    public static int stateSilent = 3;

    public AudioSpeakerInfoEventArgs(long uid, int state) {
        this.uid = uid;
        this.state = state;
    }

    @Override
    public String toString() {
        return "AudioSpeakerInfoEventArgs{" +
            "uid=" + uid +
            ", state=" + state +
            '}';
    }
}
