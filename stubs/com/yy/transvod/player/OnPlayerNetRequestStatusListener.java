// Stand-in for the transvod VOD player SDK's network request status callback.
package com.yy.transvod.player;

import com.yy.transvod.player.common.NetRequestStatusInfo;

public interface OnPlayerNetRequestStatusListener {
    void onPlayerNetRequestStatus(VodPlayer player, int status, NetRequestStatusInfo info);
}
