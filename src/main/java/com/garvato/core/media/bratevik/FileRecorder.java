package com.garvato.core.media.bratevik;

public class FileRecorder {

    /**
     * speech msg recorder notify.
     */
    public interface SpeechMsgRecorderNotify {
        void onRecordStart();

        void onRecordProgress(int timeInSec, final int pcm);

        /**
         * Stop and error both report a result code and the duration in milliseconds.
         */
        void onRecordStop(int ret, int durationMs);

        void onRecordError(int ret, int durationMs);
    }

    /**
     * speech msg player notify.
     */
    public interface SpeechMsgPlayerNotify {

        void onPlayStart();

        void onPlayProgress(int time, int bufferTime);

        /**
         * Beside the result and duration, a stop also carries a reason code.
         */
        void onPlayStop(int ret, int durationMs, int reason);

        void onPlayError(int ret, int error);
    }

    /**
     * Deprecated; in onFinish the channel ID is an int but the sub-channel ID is a String.
     */
    @Deprecated
    public interface IRecordLocalFileListener {

        void onStart(int result);

        /**
         * 录制结束
         *
         * @param result 结果
         * @param type 结束类型
         * @param currentChannelId 当前所属的频道ID
         * @param currentSid 当前所属的子频道ID
         */
        void onFinish(int result, int type, int currentChannelId, String currentSid);

        void onError(int errorCode);
    }

}
