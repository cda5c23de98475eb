package com.yy.mobile.http;

/**
 * An implementation of a cache that does not cache anything.
 */
public class NoCache implements Cache {
    /**
     * Does nothing, disk is not used.
     */
    public void initialize() {
    }

    /**
     * Does nothing, disk is not used.
     */
    public void invalidate(String key, boolean fullExpire) {
    }

    /**
     * Does nothing, disk is not used
     */
    public void put(String key, Entry entry) {
    }

    /**
     * Nothing is ever stored, so clearing and releasing have nothing to do.
     */
    @Override
    public void clear() {

    }

    /**
     * Returns null every time, disk is not used.
     */
    public Entry get(String key) {
        // Every lookup is a miss.
        return null;
    }

    @Override
    public void release() {

    }

    /**
     * Does nothing, disk is not used.
     */
    public void remove(String key) {
    }
}
