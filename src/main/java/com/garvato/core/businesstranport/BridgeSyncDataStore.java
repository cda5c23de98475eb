/*
 * Keeps one process-wide set of long ids inside the single enum instance; ids can be added and
 * tested for membership.
 */
package com.garvato.core.businesstranport;

import java.util.HashSet;
import java.util.Set;

public enum BridgeSyncDataStore {
    INSTANCE;

    public Set<Long> mOfficialSet = new HashSet();

    BridgeSyncDataStore() {
    }

    public void addOfficialSet(long id) {
        this.mOfficialSet.add(Long.valueOf(id));
    }

    public boolean isOfficialSet(long id) {
        return this.mOfficialSet.contains(Long.valueOf(id));
    }
}
