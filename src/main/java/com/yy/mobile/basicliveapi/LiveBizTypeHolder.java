/*
 * Holds the process-wide current live business type and publishes each change through a
 * BehaviorSubject. The single instance is created lazily through the nested Holder class.
 * setLiveBizType updates the field and emits, and the is-queries compare the field against fixed
 * type constants.
 */
package com.yy.mobile.basicliveapi;

import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.util.log.MLog;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class LiveBizTypeHolder {

    private static class Holder {
        /**
         * Holder is initialized on the first getInstance call, and the JVM runs that
         * initialization once.
         */
        public static final LiveBizTypeHolder INSTANCE = new LiveBizTypeHolder();

        public static LiveBizTypeHolder getInstance() {
            return INSTANCE;
        }
    }

    public static LiveBizTypeHolder getInstance() {
        return Holder.getInstance();
    }
    public static final String TAG = "LiveBizTypeHolder";
    /**
     * Only values passed to setLiveBizType are emitted; the initial NORMAL_LIVE is never pushed,
     * so a subscriber that arrives before the first change receives nothing.
     */
    public Subject<LiveBizType> bizTypeSubject = BehaviorSubject.create();
    public LiveBizType getLiveBizType() {
        MLog.info(TAG, "getLiveBizType called, liveBizType = " + liveBizType);
        return liveBizType;
    }
    public boolean isDoubleLinkMic() {
        // LINK_MIC_SECOND is not among these four, so isLinkMic can be true while this is false.
        boolean doubleMic =  liveBizType == LiveBizType.YI_QI_BO
                || liveBizType == LiveBizType.LINK_MIC_FIRST
                || liveBizType == LiveBizType.HUAN_LE_DOU
                || liveBizType == LiveBizType.TIAN_MING_QUAN;
        MLog.info(TAG, "isDoubleLinkMic =" + doubleMic);
        return doubleMic;
    }

    public boolean isLinkMic() {
        return liveBizType == LiveBizType.LINK_MIC_FIRST || liveBizType == LiveBizType.LINK_MIC_SECOND;
    }

    public boolean isLinkMicSecond() {
        return liveBizType == LiveBizType.LINK_MIC_SECOND;
    }

    public boolean isYiQiBo() {
        return liveBizType == LiveBizType.YI_QI_BO;
    }
    public Subject<LiveBizType> getBizTypeSubject() {
        return bizTypeSubject;
    }
    private LiveBizTypeHolder(){}

    public void setLiveBizType(LiveBizType liveBizType) {
        MLog.info(TAG, "setLiveBizType called, from: " + this.liveBizType + " to: " + liveBizType);
        // Setting the value it already holds emits nothing.
        if (liveBizType != this.liveBizType) {
            this.liveBizType = liveBizType;
            bizTypeSubject.onNext(liveBizType);
        }
    }

    public LiveBizType liveBizType = LiveBizType.NORMAL_LIVE;

}
