// Stand-in for the transvod VOD player SDK's sub-process statistics callback.
package com.yy.transvod.preference;

public interface OnSubprocessStatistics {
    void onStatistics(int type, String info);
}
