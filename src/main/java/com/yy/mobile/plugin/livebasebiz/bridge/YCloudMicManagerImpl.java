/*
 * Adapts the mic-manager interface onto the MicApiDelegate singleton and records speech messages
 * by feeding encoded audio frames into an AudioByteBufferRecordConsumer kept in a shared holder.
 * startRecording creates that consumer, attaches the save file and finish callback, configures
 * audio and registers an encoded-frame observer that pushes every frame into it. getDuration later
 * stops capture, computes the length from the consumer's frame count, writes a header and finishes
 * the recording. getFileDuration and setAudioParams act on whatever consumer the holder currently
 * has, so they only take effect after startRecording.
 */
package com.yy.mobile.plugin.livebasebiz.bridge;

import android.util.Log;

import com.yy.mobile.basicliveapi.delegate.MicApiDelegate;
import com.yy.mobile.sdkwrapper.flowmanagement.api.mic.IYCloudMicManager;
import com.yy.mobile.sdkwrapper.valrelin.media.AudioByteBufferRecordConsumer;
import com.yy.mobile.sdkwrapper.valrelin.media.AudioByteBufferRecordHolder;
import com.yy.mobile.sdkwrapper.valrelin.media.MediaVideoProtocol;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.media.bratevik.FileRecorder;

import java.nio.ByteBuffer;

import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver;

public class YCloudMicManagerImpl implements IYCloudMicManager {
    public static final String TAG = "YCloudMicManagerImpl";

    /**
     * Each encoded frame counts as 20 ms, so durations are frame count times this; for example 150
     * frames give 3000 ms.
     */
    public static final int FRAME_DURATION_MS = 20;

    /**
     * Last frame count reported by the encoded-frame observer in startRecording; getDuration
     * passes it into the audio header.
     */
    public int frameCount;

    @Override
    public void setAutoGainControl(boolean value) {
        // Passes the flag to the delegate's mic-mute setting; pauseMic reaches the delegate
        // through here with false.
        MicApiDelegate.getInstance().setMicMute(value);
    }

    @Override
    public long getFileDuration(String file) {
        AudioByteBufferRecordConsumer consumer = AudioByteBufferRecordHolder.INSTANCE.getConsumer();
        // Reads the length from the holder's current consumer rather than from the given file;
        // returns 0 when no recording has been started.
        return consumer != null ? consumer.getFrameCount() * FRAME_DURATION_MS : 0L;
    }

    @Override
    public void closeMic() {
        MicApiDelegate.getInstance().closeMic();
    }

    @Override
    public void release() {
        MicApiDelegate.getInstance().stopMicCapture();
    }

    @Override
    public boolean isMicOpen() {
        return MicApiDelegate.getInstance().isMicOpened();
    }

    @Override
    public void stopRecording() {
        MicApiDelegate.getInstance().resumeMic();
    }

    @Override
    public boolean isRecording() {
        return MicApiDelegate.getInstance().isMicSoundOn();
    }

    @Override
    public void pauseMic() {
        setAutoGainControl(false);
    }

    @Override
    public void openMic() {
        MicApiDelegate.getInstance().openMic();
    }

    @Override
    public long getDuration() {
        // Capture, encoder and observer are switched off first so no more frames reach the
        // consumer while the header is built and the recording is finished.
        MicApiDelegate.getInstance().enableLocalAudioCapture(false);
        MicApiDelegate.getInstance().enableLocalAudioEncoder(false);
        MicApiDelegate.getInstance().registerAudioEncodedFrameObserver(null);

        // Stays -1 when no consumer exists, and that value is both logged and returned.
        long recordDuration = -1L;
        AudioByteBufferRecordConsumer consumer = AudioByteBufferRecordHolder.INSTANCE.getConsumer();
        if (consumer != null) {
            recordDuration = consumer.getFrameCount() * FRAME_DURATION_MS;
            try {
                // Any failure while building or setting the header is only logged, so the
                // recording is still finished below.
                MediaVideoProtocol mediaVideo = CoreFactory.getCore(MediaVideoProtocol.class);
                byte[] header = mediaVideo.buildAudioHeader(frameCount, recordDuration, 0L);
                consumer.setHeaderData(java.nio.ByteBuffer.wrap(header), header.length);
                MLog.info(TAG, "addHeaderFrame, recordTime=" + recordDuration + " header=" + new String(header));
            } catch (Throwable e) {
                MLog.error(TAG, "startRecordSpeechMsg: addHeader error= " + Log.getStackTraceString(e));
            }
            // Sits outside the try, so the recording is finished even when the header step threw.
            consumer.finishRecording();
        }
        MLog.info(TAG, "stopRecordSpeechMsg, recordTime=" + recordDuration);
        return recordDuration;
    }

    @Override
    public void setMute(boolean enable) {
        MicApiDelegate.getInstance().setMicEnabled(enable);
    }

    @Override
    public void startRecording(final String saveFileName, final FileRecorder.SpeechMsgRecorderNotify notifier) {
        MLog.info(TAG, "startRecordSpeechMsg");
        // The new consumer replaces the one in the shared holder, which getDuration,
        // getFileDuration and setAudioParams read later.
        final AudioByteBufferRecordConsumer consumer = AudioByteBufferRecordHolder.INSTANCE.create();
        consumer.setSaveFileName(saveFileName);
        consumer.setRecordCallback(new AudioByteBufferRecordConsumer.OnRecordCallback() {
            @Override
            public void onRecordFinished(boolean success, long duration, long fileSize, String finishFile, String desc) {
                MLog.info(TAG, "startRecord.cb: finish=" + success + "\nmsg=" + desc + "\nsaveTo.file=" + saveFileName + "\nfinish.file=" + finishFile);
                if (notifier != null) {
                    // Only a finish for the file this call asked for reaches the notifier; success
                    // becomes onRecordStop(0, duration) and failure onRecordError(-1, duration),
                    // with duration cast to int.
                    if (saveFileName != null && saveFileName.equals(finishFile)) {
                        if (success)
                            notifier.onRecordStop(0, (int) duration);
                        else
                            notifier.onRecordError(-1, (int) duration);
                    }
                }
            }
        });

        // The return codes of these setup steps are not checked; they are only logged together
        // below.
        int ret0 = MicApiDelegate.getInstance().setAudioConfig(1, 0, 0);
        ThunderManager.getInstance().setMediaMode(1);
        int ret1 = MicApiDelegate.getInstance().enableLocalAudioCapture(true);
        int ret2 = MicApiDelegate.getInstance().enableLocalAudioEncoder(true);
        // Runs for each encoded frame, storing its count and handing the buffer to the consumer
        // created above.
        int ret3 = MicApiDelegate.getInstance().registerAudioEncodedFrameObserver(new IAthAudioEncodedFrameObserver() {
            @Override
            public void onAudioEncodedFrame(ByteBuffer byteBuffer, int size, int frameCount, int sampleRate, long timestamp, int channels) {
                YCloudMicManagerImpl.this.frameCount = frameCount;
                consumer.pushFrame(byteBuffer, size);
            }
        });
        MLog.infoTagged(TAG, "MicManager.startRecord ret=[%d, %d, %d, %d]", ret0, ret1, ret2, ret3);
    }

    @Override
    public void setAudioParams(int limitMillis, int shortMillis) {
        AudioByteBufferRecordConsumer consumer = AudioByteBufferRecordHolder.INSTANCE.getConsumer();
        // Only limitMillis is passed on, and only to a consumer that already exists, so this must
        // follow startRecording to have an effect.
        if (consumer != null)
            consumer.setMaxDurationMillis(limitMillis);
    }
}
