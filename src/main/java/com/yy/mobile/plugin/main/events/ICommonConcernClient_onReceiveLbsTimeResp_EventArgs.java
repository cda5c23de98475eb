/*
 * Carries a map from Long keys to LbsTime values. The reference is stored as given, so a lookup
 * for a missing key returns null.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.foundation.LbsTime;

import java.util.Map;

/**
 * {@link ICommonConcernClient#onReceiveLbsTimeResp();}
 */
final public class ICommonConcernClient_onReceiveLbsTimeResp_EventArgs {

    public final Map<Long, LbsTime> lbsTimes;
    public ICommonConcernClient_onReceiveLbsTimeResp_EventArgs(Map<Long, LbsTime> lbsTimes) {

        this.lbsTimes = lbsTimes;
    }

    public Map<Long, LbsTime> getLbsTimes(){
        return lbsTimes;
    }

}
