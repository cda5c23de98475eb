/*
 * A LinkedHashMap whose put stops storing once the map holds limit entries, 1000 unless set
 * otherwise.
 */
package com.garvato.core.gift;

import java.util.LinkedHashMap;

public class LimitPutLinkHashMap<E, V> extends LinkedHashMap<E, V> {

    public static final int LIMIT_COUNT = 1000;
    public long limit = LIMIT_COUNT;

    @Override
    public V put(E key, V value) {
        // The check is on size only, so at the limit even a put for a key already present is
        // refused. With limit 1000 and 1000 entries, putting an existing key returns null and
        // leaves the old value.
        if (size() < limit) {
            return super.put(key, value);
        }
        // This null looks the same as the null LinkedHashMap returns for a new key, so the return
        // value cannot tell a refused put from an insert.
        return null;
    }

    public LimitPutLinkHashMap() {
    }

    public LimitPutLinkHashMap(final long limit) {
        this.limit = limit;
    }

    /**
     * Lowering the limit below the current size removes nothing; further puts are refused and
     * isReachLimit returns true.
     */
    public void setLimit(final long limit) {
        this.limit = limit;
    }

    public boolean isReachLimit() {
        return size() >= limit;
    }
}
