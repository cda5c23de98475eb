/*
 * Receives a subscribe request's success or failure (code, description, tid), mic top info per
 * tid, and current subscription state.
 */
package com.yy.mobile.ui.mic;

import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;

public interface OnSubscribeListener {

    void onSubscribeSuccess(int retCode, String desc, int tid);

    void onSubscribeFailure(int retCode, String desc, int tid);

    void onMicTopInfo(int tid, MicTopInfo info);

    boolean isSubscribed();
}
