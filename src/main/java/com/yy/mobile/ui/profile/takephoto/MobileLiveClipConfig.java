/*
 * Holds a remotely loaded switch, open, and a process-wide flag recording whether the preview came
 * from a cover. clip combines the two to decide whether clipping is on.
 */
package com.yy.mobile.ui.profile.takephoto;

import com.example.configcenter.Publess;
import com.yy.mobile.util.log.MLog;

/**
 * 开关控制配置
 */
public class MobileLiveClipConfig {

    public static final String TAG = "MobileLiveClipConfig";

    public static boolean fromCover = false;

    public int open;

    /**
     * The parameter shadows the static field, so the static is read with the class prefix.
     * Example: with open=1, an argument of true and a static fromCover of false, it returns false;
     * with an argument of false, it returns true whenever open is 1.
     */
    public static boolean clip(boolean fromCover) {
        MobileLiveClipConfig config = Publess.of(MobileLiveClipConfig.class).getData();
        int open = config.open;
        MLog.info(TAG, "clip, open = " + open + ", fromCover = " + MobileLiveClipConfig.fromCover);
        if(fromCover){
            return open == 1 && MobileLiveClipConfig.fromCover;
        } else {
            return open == 1;
        }
    }

    public static void setPreviewCover(boolean isFromCover){
        MLog.info(TAG, "setPreviewCover, isFromCover = " + isFromCover);
        // Static state shared by every caller in the process until it is set again.
        fromCover = isFromCover;
    }

    @Override
    public String toString() {
        return "MobileLiveClipConfig{" +
                "open=" + open +
                '}';
    }
}
