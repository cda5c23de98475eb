// Stand-in for the transvod VOD player SDK's OnPlayerStatisticsListener callback.
package com.yy.transvod.player;

public interface OnPlayerStatisticsListener {
    void onPlayerStatistics(VodPlayer player, int playerType, String statistics);
}
