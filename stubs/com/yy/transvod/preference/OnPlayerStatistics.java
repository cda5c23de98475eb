// Stand-in for the transvod VOD player SDK's statistics callback: a task's statistics text by type.
package com.yy.transvod.preference;

public interface OnPlayerStatistics {
    void onStatistics(int taskId, int type, String statisStr);
}
