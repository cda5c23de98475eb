/*
 * Groups the engine's notification payloads as nested classes; RoomStats is the one present here.
 * RoomStats is a plain holder of public int counters filled through its constructor.
 */
package tv.athena.live.thunderapi.entity;

/**
 * Notifications of the RTC engine.
 */
public class AthThunderNotification {
    /**
     * Periodic statistics of the joined room: duration, bitrates, bytes, delay and loss.
     */
    public static class RoomStats {
        public int totalDuration;
        public int txBitrate;
        public int rxBitrate;
        public int anchorSysIp;
        public int anchorSysIpExtra;
        public int txBytes;
        public int rxBytes;
        public int txAudioBytes;
        public int rxAudioBytes;
        public int txVideoBytes;
        public int rxVideoBytes;
        public int txAudioBitrate;
        public int rxAudioBitrate;
        public int txVideoBitrate;
        public int rxVideoBitrate;
        public int lastmileDelay;
        public int txPacketLossRate;
        public int rxPacketLossRate;
        public int serverIpType;
        public int localIpStack;

        /**
         * The arguments are positional and all int, so swapping two of them, such as tx and rx,
         * compiles silently. anchorSysIp and anchorSysIpExtra are not constructor arguments, so
         * they stay 0 unless assigned directly.
         */
        public RoomStats(int totalDuration, int txBitrate, int rxBitrate, int txBytes, int rxBytes, int txAudioBytes,
                         int rxAudioBytes, int txVideoBytes, int rxVideoBytes, int txAudioBitrate, int rxAudioBitrate,
                         int txVideoBitrate, int rxVideoBitrate, int lastmileDelay, int txPacketLossRate,
                         int rxPacketLossRate, int serverIpType, int localIpStack) {
            this.totalDuration = totalDuration;
            this.txBitrate = txBitrate;
            this.rxBitrate = rxBitrate;
            this.txBytes = txBytes;
            this.rxBytes = rxBytes;
            this.txAudioBytes = txAudioBytes;
            this.rxAudioBytes = rxAudioBytes;
            this.txVideoBytes = txVideoBytes;
            this.rxVideoBytes = rxVideoBytes;
            this.txAudioBitrate = txAudioBitrate;
            this.rxAudioBitrate = rxAudioBitrate;
            this.txVideoBitrate = txVideoBitrate;
            this.rxVideoBitrate = rxVideoBitrate;
            this.lastmileDelay = lastmileDelay;
            this.txPacketLossRate = txPacketLossRate;
            this.rxPacketLossRate = rxPacketLossRate;
            this.serverIpType = serverIpType;
            this.localIpStack = localIpStack;
        }

        @Override
        public String toString() {
            // Prints only four fields. For example, 30, 800, 1200 and 45 give
            // RoomStats{duration=30, tx=800, rx=1200, delay=45}. Read the other fields directly
            // when logging them.
            return "RoomStats{duration=" + totalDuration + ", tx=" + txBitrate + ", rx=" + rxBitrate + ", delay="
                    + lastmileDelay + "}";
        }
    }
}
