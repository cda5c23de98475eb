/*
 * Reports channel joins as chn_join, keeping a failure only for result 9 or the retry codes.
 */
package com.duowan.mobile.basemedia.api.statistic;

import com.garvato.core.statistic.CommonOptionSampling;

public class JoinChannelSampling  extends CommonOptionSampling {
    @Override
    public void finish(boolean success, int result) {
        // Every other failing result is reported as success, so finish(false, 5) reports success
        // and finish(false, 2) stays a failure.
        if (!success && result != 9 && !isRetryCode(result)) {
            success = true;
        }
        super.finish(success, result);
    }

    public static boolean isRetryCode(int reason) {
        // Codes 1, 2 and 3 are the only retry codes.
        return reason == 1 || reason == 2 || reason == 3;
    }

    @Override
    public String getActionName() {
        return "chn_join";
    }
}
