/*
 * Declares starting a team gather with a message and extra map data, and querying gather counts by
 * topCid and subCid.
 */
package com.garvato.core.paosao.gather;

import com.garvato.core.IBaseCore;

import java.util.Map;

public interface IGroupGatherCore extends IBaseCore {

    void startGroupGather(long teamid, long topCid, long subCid, long seqId, String message,
                              Map<String, String> extend);

    void queryGroupGatherNum(long topCid, long subCid);

}
