/*
 * Holds one sound clip tied to a frame range. The constructor reads the key, frame range and
 * timing from a JSON object. load then hands the matching .mp3 from a workspace directory to a
 * SoundPool. update, called per frame, starts the clip when the frame enters [mStartFrame,
 * mEndFrame) and stops it when it leaves. mPlayerID (the sound id from load) and mStreamID (the
 * stream id from play) are zero while unset. update and stop do nothing until load has set a
 * nonzero sound id.
 */
package com.yy.y2aplayerandroid.player;

import android.media.SoundPool;
import android.util.JsonReader;

import com.yy.y2aplayerandroid.log.Y2ALoggers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Y2AAudioItem {
    public final String kTAG = "Y2AAudioItem";

    /**
     * Base file name without extension; null leaves load, update and stop doing nothing.
     */
    public String mAudioKey = null;
    public int mStartFrame = 0;
    public int mEndFrame = 0;
    public int mStartTime = 0;
    public int mTotalTime = 0;
    public int mPlayerID = 0;
    public int mStreamID = 0;

    /**
     * A null reader keeps all defaults. Unknown keys are skipped, and a missing key leaves its
     * field at 0 or null.
     */
    public  Y2AAudioItem(JsonReader reader) throws IOException {
        if (reader == null) {
            return;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mAudioKey")) {
                mAudioKey = reader.nextString();
            }else if (name.equals("mStartFrame")) {
                mStartFrame = reader.nextInt();
            }else if (name.equals("mEndFrame")) {
                mEndFrame = reader.nextInt();
            }else if (name.equals("mStartTime")) {
                mStartTime = reader.nextInt();
            }else if (name.equals("mTotalTime")) {
                mTotalTime = reader.nextInt();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The object is still built but stays inert; the problem is only logged.
        if (mAudioKey == null) {
            Y2ALoggers.e(kTAG, "init audio item failed. audio key is null.");
            return;
        }

        Y2ALoggers.i(kTAG, "init audio item, audio key:" + mAudioKey + " start frame:" + mStartFrame + " end frame:" + mEndFrame + " start time:" + mStartTime + " total time:" + mTotalTime);
    }

    public boolean load(String workspace, SoundPool soundPool) {
        if (mAudioKey == null || workspace == null || soundPool == null) {
            return false;
        }

        String key = mAudioKey + ".mp3";
        // workspace is joined by plain concatenation, so it must end with a separator, e.g.
        // "/data/w/" + "bgm" + ".mp3".
        String strAudioFilePath = workspace + key;
        try {
            FileInputStream fileInput = new FileInputStream(strAudioFilePath);
            long offset = 0;
            long length = 0;
            // A zero total time means loading from the start of the file and skips the division
            // below.
            if (mTotalTime == 0) {
                offset = 0;
            }
            else {
                // Skips the share of the file before mStartTime, treating bytes as linear in time.
                // Example: start 2000, total 10000 and 500000 available bytes give offset 100000
                // and length 400000.
                offset = (long)((double)mStartTime / mTotalTime * fileInput.available());
            }
            length = fileInput.available() - offset;
            // Priority 1; the returned sound id is what update later plays.
            mPlayerID = soundPool.load(fileInput.getFD(), offset, length, 1);
            fileInput.close();
        } catch (FileNotFoundException ignore) {
            Y2ALoggers.i(kTAG, "file not found. " + strAudioFilePath);
            return false;
        } catch (IOException ignore) {
            Y2ALoggers.e(kTAG, "read audio file error. " + strAudioFilePath);
            return false;
        }
        return  true;
    }

    /**
     * Stops only a stream that update started, then clears its id so a later update can start it
     * again.
     */
    public void stop(SoundPool soundPool) {
        if (soundPool == null) {
            return;
        }

        if (mAudioKey == null) {
            return;
        }

        if (mPlayerID == 0) {
            return;
        }

        if (mStreamID == 0) {
            return;
        }
        soundPool.stop(mStreamID);
        mStreamID = 0;
    }

    public void update(SoundPool soundPool, int curFrame) {
        if (soundPool == null) {
            return;
        }

        if (mAudioKey == null) {
            return;
        }

        if (mPlayerID == 0) {
            return;
        }

        // The range is half-open. Example: start 10, end 20 plays on frames 10 to 19, and frame 20
        // stops it.
        if (mStartFrame <= curFrame && curFrame < mEndFrame) {
            // Plays once per entry into the range at full volume on both channels, priority 1, no
            // loop and normal rate; later frames in range leave the stream running.
            if (mStreamID == 0) {
                mStreamID = soundPool.play(mPlayerID, 1.0f, 1.0f, 1, 0, 1.0f);
                Y2ALoggers.i(kTAG, "play audio: " + mAudioKey);
            }
        }
        else {
            if (mStreamID != 0) {
                soundPool.stop(mStreamID);
                mStreamID = 0;
            }
        }
    }
}
