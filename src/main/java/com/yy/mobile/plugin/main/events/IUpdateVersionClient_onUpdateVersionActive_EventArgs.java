/*
 * Holds a result code, the current version string and a needUpdate flag, set once and read through
 * getters. getNeedUpdate returns the flag exactly as the sender gave it, with no check against
 * currentVersion.
 */
package com.yy.mobile.plugin.main.events;

/**
 * An update to currentVersion is active; needUpdate tells whether it should be offered.
 */
public final class IUpdateVersionClient_onUpdateVersionActive_EventArgs {
    private final int mResult;
    private final String mCurrentVersion;
    private final boolean mNeedUpdate;

    public IUpdateVersionClient_onUpdateVersionActive_EventArgs(int result, String currentVersion, boolean needUpdate) {
        mResult = result;
        mCurrentVersion = currentVersion;
        mNeedUpdate = needUpdate;
    }

    public int getResult() {
        return mResult;
    }

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    public boolean getNeedUpdate() {
        return mNeedUpdate;
    }
}
