/*
 * Keeps one process-wide lianmai state, starting at NO_LIAN_MAI. setLianMaiState replaces it and
 * posts a LianMaiStateChangeEvent on the default RxBus, but only when the value actually changes;
 * the getters just read the field.
 */
package com.duowan.mobile.basemedia.api.lianmai;

import com.duowan.mobile.basemedia.api.event.LianMaiStateChangeEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;

/**
 * 连麦状态改变的Api
 */
@DontProguardClass
public class LianMaiStateChangeApi {
    public static final String TAG = "LianMaiStateChangeApi";

    /**
     * Public field; writing it directly skips the change event.
     */
    public LianMaiState mCurrentLianMaiState = LianMaiState.NO_LIAN_MAI;

    private LianMaiStateChangeApi() {
        MLog.info(TAG, "LianMaiStateChangeApi init, state: NO_LIAN_MAI");
    }

    public LianMaiState getLianMaiState() {
        return mCurrentLianMaiState;
    }

    public boolean isLianMaiFirst() {
        return LianMaiState.LIAN_MAI_FIRST.equals(mCurrentLianMaiState);
    }

    public boolean isLianMaiSecond() {
        return LianMaiState.LIAN_MAI_SECOND.equals(mCurrentLianMaiState);
    }

    public boolean isTransLianMai() {
        return LianMaiState.TRANS_LIAN_MAI.equals(mCurrentLianMaiState);
    }

    public void setLianMaiState(LianMaiState lianMaiState) {
        // Logging comes before the null check, so rejected null calls still show up in the log.
        MLog.info(TAG, "setLianMaiState: %s to %s", mCurrentLianMaiState, lianMaiState);
        if (lianMaiState == null) {
            return;
        }
        // Setting the same state again posts no event, so subscribers see only real transitions.
        if (!mCurrentLianMaiState.equals(lianMaiState)) {
            mCurrentLianMaiState = lianMaiState;
            RxBus.getDefault().post(new LianMaiStateChangeEvent(lianMaiState));
        }
    }

    /**
     * The instance is built when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    private static class Holder {
        public static final LianMaiStateChangeApi instance = new LianMaiStateChangeApi();

        public static LianMaiStateChangeApi getInstance() {
            return instance;
        }
    }

    public static LianMaiStateChangeApi getInstance() {
        return Holder.getInstance();
    }

}
