/*
 * Single shared LiveData holding the current video layout parser, set by layout code and read by
 * observers such as the background manager. Setting uses postValue, so delivery happens later on
 * the main thread. getVideoLayoutParser may still return the old parser right after a set, and of
 * several quick posts only the last reaches observers.
 */
package com.duowan.mobile.basemedia.watchlive;

import androidx.lifecycle.MutableLiveData;

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.util.log.MLog;

public class VideoLayoutParserHolder {
    public static final String TAG = "VideoLayoutParserHolder";
    public MutableLiveData<AbsVideoLayoutParser> parserLiveData = new MutableLiveData<>();

    private static class Holder {
        public static final VideoLayoutParserHolder INSTANCE = new VideoLayoutParserHolder();
    }

    public static VideoLayoutParserHolder getInstance() {
        return Holder.INSTANCE;
    }

    public AbsVideoLayoutParser getVideoLayoutParser() {
        return parserLiveData.getValue();
    }

    public MutableLiveData<AbsVideoLayoutParser> getVideoLayoutParserLiveData() {
        return parserLiveData;
    }

    private VideoLayoutParserHolder() {}

    public void setVideoLayoutParser(AbsVideoLayoutParser parser) {
        MLog.info(TAG, "setVideoLayoutParser, parser = " + parser);
        parserLiveData.postValue(parser);
    }
}
