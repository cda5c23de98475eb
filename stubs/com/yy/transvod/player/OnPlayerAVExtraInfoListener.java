// Stand-in for the transvod VOD player SDK's SEI and mixed-stream extra info callbacks.
package com.yy.transvod.player;

import com.yy.transvod.player.common.AlphaChannelData;
import com.yy.transvod.player.common.MixAudioExtraInfo;
import com.yy.transvod.player.common.MixVideoExtraInfo;
import com.yy.transvod.player.common.VideoExtraInfo;

import java.util.ArrayList;

public interface OnPlayerAVExtraInfoListener {
    void onSEIAudioOriginalData(VodPlayer player, byte[] data, int uid);

    void onSEIVideoOriginalData(VodPlayer player, byte[] data, int uid);

    void onSEIVideoExtraInfo(VodPlayer player, int mode, ArrayList<VideoExtraInfo> list);

    void onSEIMixVideoExtraInfo(VodPlayer player, int mode, ArrayList<MixVideoExtraInfo> list);

    void onSEIAlphaChannelInfo(VodPlayer player, int mode, ArrayList<AlphaChannelData> list);

    void onSEIAudioExtraInfoV0(VodPlayer player, ArrayList<Long> list);

    void onDSEMixAudioExtraInfoV1(VodPlayer player, ArrayList<MixAudioExtraInfo> list);
}
