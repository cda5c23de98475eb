/*
 * Holds two maps keyed by Long: a list of uids per key and a name per key. Both are public and
 * mutable, and no getters are provided.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;
import java.util.Map;

/**
 * {@link ICommonConcernClient# onReceiveCommonConcernResp();}
 */
public class ICommonConcernClientOnReceiveCommonConcernRespEventArgs {
    public Map<Long, List<Long>> concernUids;
    public Map<Long, String> concernNames;

    public ICommonConcernClientOnReceiveCommonConcernRespEventArgs(Map<Long, List<Long>> concernUids, Map<Long, String> concernNames) {
        this.concernUids = concernUids;
        this.concernNames = concernNames;
    }
}
