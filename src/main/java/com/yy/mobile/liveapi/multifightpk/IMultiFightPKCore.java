/*
 * Contract for multi-player PK state: a game-started query, a matching switch, a cont id and name
 * lookup, a reset, and a map from rank id strings to sets of user ids.
 */
package com.yy.mobile.liveapi.multifightpk;

import com.garvato.core.IBaseCore;

import java.util.Map;
import java.util.Set;

/**
 * 多人pk Core
 *
 */
public interface IMultiFightPKCore extends IBaseCore {

    boolean isGameStarted();

    void setRankMap(Map<String, Set<Long>> rankid2UidMap);

    int getRankState();

    Map<String, Set<Long>> getRankMap();

    String getContName(long contid);

    void reset();

    void setMatching(boolean on);

    int getContId();
}
