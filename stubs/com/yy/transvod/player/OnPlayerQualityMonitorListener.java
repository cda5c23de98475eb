// Stand-in for the transvod VOD player SDK's decode and render quality callbacks.
package com.yy.transvod.player;

public interface OnPlayerQualityMonitorListener {
    void onPlayerDecodeOuputSize(VodPlayer player, int width, int height);

    void onPlayerDecodeBitrate(VodPlayer player, int videoBitrate, int audioBitrate);

    void onPlayerVideoStalls(VodPlayer player, boolean isVideoStallBegin, int duration);

    void onPlayerAudioStalls(VodPlayer player, boolean isAudioStallBegin, int duration);

    void onPlayerRenderFramerate(VodPlayer player, int framerate);

    void onPlayerDecodeType(VodPlayer player, int decodeType);

    void onPlayerReceiveToRenderDelay(VodPlayer player, int delay);
}
