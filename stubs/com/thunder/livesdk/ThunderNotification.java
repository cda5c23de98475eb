// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

public class ThunderNotification {
    public static class RoomStats {
        public int totalDuration, txBitrate, rxBitrate, txBytes, rxBytes, txAudioBytes, rxAudioBytes,
                txVideoBytes, rxVideoBytes, txAudioBitrate, rxAudioBitrate, txVideoBitrate, rxVideoBitrate,
                lastmileDelay, txPacketLossRate, rxPacketLossRate, serverIpType, localIpStack;
    }
}
