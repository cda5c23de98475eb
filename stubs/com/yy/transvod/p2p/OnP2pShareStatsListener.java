// Stand-in for the transvod SDK's P2P share statistics callback.
package com.yy.transvod.p2p;

public interface OnP2pShareStatsListener {
    void onShareStats(int playTaskId, int shareUpStreamFlow, int shareDownStreamFlow, int deDupDownStreamFlow);

    void onJsonContent(int playTaskId, int statsType, String json);
}
