/*
 * Records audio to a file in one of two modes fixed at construction: raw PCM read from AudioRecord
 * and written as a WAV file, or AMR-NB in a 3GP file through MediaRecorder. A State value gates
 * every call. The constructor leaves INITIALIZING or ERROR, setOutputFile stores the path,
 * prepare2 readies the output and moves to READY, start moves to RECORDING, and stop finishes the
 * file and moves to STOPPED. reset rebuilds the recorder and returns to INITIALIZING. In WAV mode,
 * positionListener does all data writing, sharing buffer, wavFile and bytesWritten with prepare2,
 * start and stop.
 */
package com.yy.mobile.ui.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.yy.mobile.config.BasicConfig;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/*
 * AudioRecorder wrapper class. 
 * 
 * - Recorder states:
 *   - INITIALIZING       recorder is initializing; 
 *   - READY              recorder has been initialized, recorder not yet started
 *   - RECORDING          recording
 *   - ERROR              reconstruction needed
 *   - STOPPED            reset needed
 * 
 * - Valid state transitions:
 *   INITIALIZING -> READY             after prepare()
 *   READY        -> RECORDING         after start()
 *   RECORDING    -> STOPPED           after stop()
 *   ERROR        -> INITIALIZING      after reconstruction
 *   
 * - To continue using the recorder, make sure to follow these transititons.
 * - Always call reset() when reusing a recorder that is in STOPPED or ERROR state.
 * 
 */
public class AudioRecoder {
    /**
     * INITIALIZING : recorder is initializing; READY : recorder has been
     * initialized, recorder not yet started RECORDING : recording ERROR :
     * reconstruction needed STOPPED: reset needed
     */
    public enum State {
        INITIALIZING, READY, RECORDING, ERROR, STOPPED
    }

    // Logging
    private static final String    TAG                 = AudioRecoder.class.getSimpleName();
    public static final boolean    ENABLE_FLAG_TRUE    = true;
    public static final boolean    ENABLE_FLAG_FALSE   = false;

    // Recorder used for uncompressed recording
    private AudioRecord            audioRecord         = null;

    // Recorder used for compressed recording
    private MediaRecorder          mediaRecorder       = null;

    /**
     * Length in milliseconds of one notification period; at 8000 Hz this is 8000 * 120 / 1000 =
     * 960 frames per period.
     */
    public final static int        BUFFER_MS           = 120;
    private boolean                useAudioRecord;
    private short                  bitsPerSample;
    private short                  channels;
    private int                    audioSource;
    private int                    sampleRate;
    private int                    channelConfig;
    private int                    bufferSize;
    private int                    periodFrames;
    /**
     * Opened and given its header in prepare2(), appended to by positionListener while recording,
     * and closed by stop() or, when still READY, by release().
     */
    private RandomAccessFile       wavFile;
    /**
     * Count of PCM bytes appended since start(); stop() writes it into both WAV size fields.
     */
    private int                    bytesWritten;
    /**
     * Holds exactly one period of audio, allocated in prepare2(); both start() and the listener
     * read into it.
     */
    private byte[]                 buffer;
    public static final int[] SAMPLE_RATES   = new int[] { 44100, 22050, 11025, 8000 };

    // Number of channels, sample rate, sample size(size in bits), buffer size,
    // audio source, sample size(see AudioFormat)

    // Recorder state
    private State                 state;

    // Max amplitude
    private int                    maxAmplitude        = 0;

    // File path
    private String                 outputPath          = null;

    // Listener
    private AudioRecord.OnRecordPositionUpdateListener positionListener    = new AudioRecord.OnRecordPositionUpdateListener() {

                                                                               @Override
                                                                               public void onMarkerReached(AudioRecord recorder) {
                                                                               }

                                                                               @Override
                                                                               public void onPeriodicNotification(AudioRecord recorder) {

                                                                                   // Runs every periodFrames frames during recording.
                                                                                   // It reads one period into buffer and appends the
                                                                                   // whole buffer to the file, so bytesWritten grows by
                                                                                   // buffer.length on each notification.
                                                                                   audioRecord.read(buffer,
                                                                                           0,
                                                                                           buffer.length);
                                                                                   Log.d(TAG,
                                                                                           "updateListenerrecording is ing");
                                                                                   // Write wav file
                                                                                   try {
                                                                                       wavFile.write(buffer);
                                                                                       bytesWritten += buffer.length;
                                                                                       // Compute max
                                                                                       // amplitude
                                                                                       if (bitsPerSample == 16) {
                                                                                           // 16-bit samples take two bytes each, so a 1920-byte
                                                                                           // buffer holds 960 samples, each built from a
                                                                                           // little-endian byte pair.
                                                                                           for (int i = 0; i < buffer.length / 2; i++) {
                                                                                               short curSample = combineToShort(
                                                                                                       buffer[i * 2],
                                                                                                       buffer[i * 2 + 1]);
                                                                                               if (curSample > maxAmplitude) {
                                                                                                   maxAmplitude = curSample;
                                                                                               }
                                                                                           }
                                                                                       } else {
                                                                                           for (int i = 0; i < buffer.length; i++) {
                                                                                               if (buffer[i] > maxAmplitude) {
                                                                                                   maxAmplitude = buffer[i];
                                                                                               }
                                                                                           }
                                                                                       }
                                                                                   } catch (IOException e) {
                                                                                       Log.d(TAG,
                                                                                               "updateListenerrecord succ");
                                                                                       // A write failure sends the recorder through
                                                                                       // reset(), which clears the output path and builds a
                                                                                       // new recorder in INITIALIZING.
                                                                                       reset();
                                                                                       return;
                                                                                   }
                                                                               }

                                                                           };

    // Constructor;
    public AudioRecoder(boolean useAudioRecord,
            int audioSource,
            int sampleRate,
            int channelConfig,
            int audioFormat) {
        // Any exception here, including the one thrown for a failed AudioRecord, is caught below
        // and leaves the state at ERROR, so callers learn of it through getState2() and not by
        // catching.
        try {
            this.useAudioRecord = useAudioRecord;

            if (useAudioRecord) {
                // Audio format
                if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {

                    this.bitsPerSample = 16;
                } else {

                    this.bitsPerSample = 8;
                }
                // Number of channels
                if (channelConfig == AudioFormat.CHANNEL_IN_MONO) {
                    this.channels = 1;
                } else {
                    this.channels = 2;
                }
                this.audioSource = audioSource;
                this.sampleRate = sampleRate;
                // The field named channelConfig receives the audio format; reset() passes it back
                // in the format position of the AudioRecord constructor.
                this.channelConfig = audioFormat;
                // Example: 8000 Hz gives 960 frames per notification period.
                this.periodFrames = sampleRate * BUFFER_MS / 1000;

                // Buffer size
                bufferSize = periodFrames * 2 * bitsPerSample * channels / 8;
                // The buffer is sized for two periods, for example 960 frames * 2 * 16 bits * 1
                // channel / 8 = 3840 bytes at 8000 Hz mono 16-bit. If the device minimum is
                // larger, the buffer grows to that minimum and periodFrames is recomputed so that
                // the buffer still spans two periods. A minimum of 4096 bytes, for instance, gives
                // 4096 / 4 = 1024 frames.
                if (bufferSize < AudioRecord.getMinBufferSize(sampleRate,
                        channelConfig,
                        audioFormat)) {
                    // Use at least the minimum buffer size
                    bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
                            audioFormat);
                    // Set frame period accordingly
                    periodFrames = bufferSize / (2 * bitsPerSample * channels / 8);
                    Log.w(TAG,
                            "AudioRecoderIncreasing buffer size to "
                                    + Integer.toString(bufferSize));
                }

                audioRecord = new AudioRecord(audioSource, sampleRate,
                        channelConfig, audioFormat, bufferSize);
                // An uninitialized AudioRecord is turned into an exception so that the shared
                // catch below sets ERROR.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new Exception("AudioRecord initialization failed");
                }
                // Notifications every periodFrames frames drive positionListener, which does all
                // the file writing.
                audioRecord.setRecordPositionUpdateListener(positionListener);
                audioRecord.setPositionNotificationPeriod(periodFrames);
            } else {
                // This branch does not use the constructor's audioSource, sampleRate,
                // channelConfig or audioFormat arguments; the source, the 3GP container and the
                // AMR-NB encoder are fixed.
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            maxAmplitude = 0;
            outputPath = null;
            state = State.INITIALIZING;
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(TAG, "AudioRecoder" + e.getMessage());
            } else {
                Log.e(TAG,
                        "AudioRecoderUnknown error occured while initializing recording");
            }
            state = State.ERROR;
        }
    }

    /**
     * Holds the recorder shared through getInstance(); it is replaced only if it is null.
     */
    public static AudioRecoder instance;

    public static AudioRecoder getInstance() {
        if (instance != null) {
            return instance;
        }
        // Created on the first call as microphone input, SAMPLE_RATES[3] (8000 Hz), mono, 16-bit
        // PCM, and returned unchanged afterwards.
        instance = new AudioRecoder(true,
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATES[3], AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        return instance;
    }

    /**
     * Callers learn of failures here, because the constructor, prepare2, setOutputFile and reset
     * catch their exceptions and set ERROR instead of throwing.
     */
    public State getState2() {
        return state;
    }

    public File getAudioDir() {
        // Builds rootDir/audio and creates it if missing. The result of mkdirs is not checked, so
        // the directory is returned whether or not it could be created, and null only if an
        // exception is thrown.
        File dir = new File(BasicConfig.getInstance().getRootDir() + "/audio");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void prepare2() {
        Log.d(TAG, "prepare prepare state:" + state);
        Log.d(TAG, "prepare prepare filePath:" + outputPath);
        Log.d(TAG, "prepare audioRecorder.getState():"
                + audioRecord.getState());
        try {
            // In AudioRecord mode, leaving INITIALIZING needs both an initialized recorder and an
            // output path. It then writes a 44-byte WAV header whose two size fields are zero
            // until stop() fills them in.
            if (state == State.INITIALIZING) {
                if (useAudioRecord) {
                    if ((audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                            && (outputPath != null)) {
                        // write file header
                        wavFile = new RandomAccessFile(outputPath, "rw");
                        wavFile.setLength(0); // Set file length to 0, to
                                              // prevent unexpected behavior in
                                              // case the file already existed
                        wavFile.writeBytes("RIFF");
                        wavFile.writeInt(0); // Final file size not known yet,
                                             // write 0
                        wavFile.writeBytes("WAVE");
                        wavFile.writeBytes("fmt ");
                        // RandomAccessFile writes numbers big-endian, so each value is
                        // byte-reversed into the little-endian order that WAV fields use. For
                        // example, 8000 Hz mono 16-bit gives a byte rate of 8000 * 16 * 1 / 8 =
                        // 16000 and a block align of 2.
                        wavFile.writeInt(Integer.reverseBytes(16)); // Sub-chunk
                                                                    // size, 16
                                                                    // for PCM
                        wavFile.writeShort(Short.reverseBytes((short) 1)); // AudioFormat,
                                                                           // 1 for
                                                                           // PCM
                        wavFile.writeShort(Short.reverseBytes(channels));// Number
                                                                         // of
                                                                         // channels,
                                                                         // 1
                                                                         // for
                                                                         // mono,
                                                                         // 2
                                                                         // for
                                                                         // stereo
                        wavFile.writeInt(Integer.reverseBytes(sampleRate)); // Sample
                                                                            // rate
                        wavFile.writeInt(Integer.reverseBytes(sampleRate
                                * bitsPerSample * channels / 8)); // Byte rate,
                                                                  // SampleRate
                                                                  // * NumberOfChannels
                                                                  // *
                                                                  // BitsPerSample/8
                        wavFile.writeShort(Short.reverseBytes((short) (channels
                                * bitsPerSample / 8))); // Block align,
                                                        // NumberOfChannels *
                                                        // BitsPerSample/8
                        wavFile.writeShort(Short
                                .reverseBytes(bitsPerSample)); // Bits
                                                                       // per
                                                                       // sample
                        wavFile.writeBytes("data");
                        // This field ends at byte 44; the data size sits at offset 40 and the RIFF
                        // size at offset 4, which are the positions stop() seeks to.
                        wavFile.writeInt(0); // Data chunk size not known yet,
                                             // write 0
                        buffer = new byte[periodFrames * bitsPerSample / 8
                                * channels];
                        // One period, half of bufferSize: 960 frames * 16 / 8 * 1 channel = 1920
                        // bytes at 8000 Hz mono.
                        state = State.READY;
                    } else {
                        Log.e(TAG,
                                "prepareprepare() method called on uninitialized recorder");
                        state = State.ERROR;
                    }
                } else {
                    mediaRecorder.prepare();
                    state = State.READY;
                }
            } else if ((state == State.STOPPED) || (state == State.ERROR)) {
                // From STOPPED or ERROR, the path is saved across reset(), which clears it, and
                // then set again. This only returns to INITIALIZING, so prepare2() must run once
                // more to reach READY.
                String tempPath = outputPath;
                reset();
                setOutputFile(tempPath);
            } else {
                // Reached from READY or RECORDING: the recorder is released and marked ERROR.
                Log.e(TAG, "prepareprepare() method called on illegal state");
                release();
                state = State.ERROR;
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(TAG, "prepare" + e.getMessage());
            } else {
                Log.e(TAG, "prepareUnknown error occured in prepare()");
            }
            state = State.ERROR;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputFile(String path) {
        try {
            // The path is accepted only in INITIALIZING; in any other state the call does nothing.
            // MediaRecorder mode hands the path over at once, and AudioRecord mode opens it later
            // in prepare2().
            if (state == State.INITIALIZING) {
                outputPath = path;
                if (!useAudioRecord) {
                    mediaRecorder.setOutputFile(outputPath);
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(TAG, "setOutputFile" + e.getMessage());
            } else {
                Log.e(TAG,
                        "setOutputFileUnknown error occured while setting output path");
            }
            state = State.ERROR;
        }
    }

    /*
     * - start recording - recorder must be prepared before calling this method.
     * Otherwise the state is set to ERROR. -recording parameters such as
     * output file must be set before calling this method.
     */
    public void start() {
        if (state == State.READY) {
            if (useAudioRecord) {
                // Reset to zero so that the sizes stop() writes cover only this recording.
                bytesWritten = 0;
                // The listener and period are attached again because the AudioRecord built by
                // reset() does not have them.
                audioRecord.setRecordPositionUpdateListener(positionListener);
                audioRecord.setPositionNotificationPeriod(periodFrames);
                audioRecord.startRecording();

                // Read and discard the first returned buffer
                audioRecord.read(buffer, 0, buffer.length);
            } else {
                mediaRecorder.start();
            }
            state = State.RECORDING;
        } else {
            Log.e(TAG, "startcalled on illegal state");
            state = State.ERROR;
        }
    }

    /*
     * - stop recording - stop() should be called in recording state; otherwise
     * the state is set to ERROR.
     */
    public void stop() {
        if (state == State.RECORDING) {
            if (useAudioRecord) {
                audioRecord.stop();

                // Write file header(uncompressed)
                try {
                    // The RIFF size is the file length minus 8, that is the 36 remaining header
                    // bytes plus the data; 19200 bytes of audio (10 periods of 1920) give 19236.
                    wavFile.seek(4); // Write size to RIFF header

                    wavFile.writeInt(Integer.reverseBytes(36 + bytesWritten));

                    wavFile.seek(40); // Write size to Subchunk2Size field

                    wavFile.writeInt(Integer.reverseBytes(bytesWritten));

                    wavFile.close();
                } catch (IOException e) {
                    Log.e(TAG, "stopI/O exception occured while closing output file");
                    state = State.ERROR;
                }
            } else {
                mediaRecorder.stop();
            }
            state = State.STOPPED;
        } else {
            Log.e(TAG, "stopcalled on illegal state");
            state = State.ERROR;
        }
    }

    public void release() {
        // A recording in progress is finished first, so its WAV sizes get written. A READY
        // recorder in AudioRecord mode has only a header-only file, which is closed and deleted.
        if (state == State.RECORDING) {
            stop();
        } else {
            if ((state == State.READY) && (useAudioRecord)) {
                try {
                    wavFile.close(); // Remove prepared file
                } catch (IOException e) {
                    Log.e(TAG, "releaseI/O exception occured while closing output file");
                }
                (new File(outputPath)).delete();
            }
        }

        // Frees the underlying recorder but leaves the field and the state as they are; reset()
        // creates a replacement.
        if (useAudioRecord) {
            if (audioRecord != null) {
                audioRecord.release();
            }
        } else {
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
        }
    }

    /*
     * Reset the recorder to the INITIALIZING state as if it was just created.
     * In case the class was in RECORDING state, the recording is stopped. In
     * case of exceptions the class is set to the ERROR state.
     */
    public void reset() {
        try {
            // release() runs first, so a session still RECORDING is stopped and its file finalized
            // before the recorder is rebuilt.
            release();
            outputPath = null; // Reset file path
            maxAmplitude = 0; // Reset amplitude

            if (useAudioRecord) {
                // Rebuilt from the stored source, rate and buffer size; start() attaches the
                // position listener later.
                audioRecord = new AudioRecord(audioSource,
                        sampleRate,
                        channels + 1,
                        channelConfig,
                        bufferSize);
                // Check to make sure thatAudioRecord is in a correct state for
                // recording
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new Exception("AudioRecord initialization failed");
                }
            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }

            state = State.INITIALIZING;
        } catch (Exception e) {
            Log.e(TAG, "reset" + e.getMessage());
            state = State.ERROR;
        }
    }

    /**
     * 销毁对象
     */
    public void destroy() {
        // Once stop() has run, the state is STOPPED, so release() only frees the recorder.
        if (state == State.RECORDING) {
            stop();
        }
        release();
    }

    // Combines two little-endian bytes into a 16-bit sample
    private short combineToShort(byte x, byte y) {
        // The low byte is masked to prevent sign extension, so bytes 0x34 and then 0x12 give
        // 0x1234 = 4660.
        return (short) ((x & 0xff) | ((y << 8)));
    }

    /**
     * Runs the full sequence for a file named voicename in the audio directory, resetting first
     * from STOPPED or ERROR. If prepare2() fails, start() finds the state is not READY and leaves
     * ERROR. Calling this while READY or RECORDING also ends in ERROR, because setOutputFile
     * ignores the path and prepare2() sends those states to ERROR.
     */
    public void startRecording(String voicename) {
        File audioFile = new File(getAudioDir(), voicename);
        String path = audioFile.getAbsolutePath();
        if ((state == State.STOPPED) || (state == State.ERROR)) {
            reset();
        }
        setOutputFile(path);
        prepare2();
        start();
    }
}
