package com.garvato.core.media;

/**
 * One transcoded stream (or mic stream) of a mobile live; listed in MobileLiveTranscodingInfo.
 */
public class MobileLiveTranscodeInfo {
    /** The key the entry stood under in the server's map. */
    public String index;
}
