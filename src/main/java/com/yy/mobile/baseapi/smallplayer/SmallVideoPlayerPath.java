/*
 * Builds the small-video cache directory path by appending "/yy_video/" to the configured root
 * directory. It logs each call and does not create the directory.
 */
package com.yy.mobile.baseapi.smallplayer;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class SmallVideoPlayerPath {

    public static final String TAG = "SmallVideoPlayerPath";

    public static String getCacheDirectory() {
        String result = BasicConfig.getInstance().getRootDir() + "/yy_video/";
        MLog.info(TAG, "getCacheDirectory called: %s", result);
        return result;
    }
}
