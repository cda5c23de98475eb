/*
 * Host-side contract for YYSDKWrapper: the wrapper calls the query methods when the SDK asks for
 * login state, open id, nickname or a token, and the on… methods to report join, chat, gift, vote
 * and balance results. A getOpenAccessToken request is answered through YYSDKWrapper.oauthSuccess
 * or oauthFailed.
 */
package com.baidu.xirang.yywrapper;

import com.yy.ent.metaversevote.domain.pb.nano.MetaverseVote;
import com.yy.union.channel.SimpleChannelMessage;
import com.garvato.core.gift.XiRangGiftInfo;

import java.util.List;

public interface YYSDKCallback {
    void getOpenAccessToken(boolean makeUserChoose);
    boolean isHostLogined();
    String getOpenId();
    String getNickname();
    void onJoinChannelResp(int code, String reason);

    void onChatInfoBroadcast(SimpleChannelMessage message);
    void onSendMessageResp(int code, String reason);
    void onGiftListNotify(List<XiRangGiftInfo> giftList);
    void onGiftComboNotify(int giftId, int comboNum);
    void onSendGiftResp(int code, String reason);
    void onVoteInfoNotify(MetaverseVote.VoteInfo[] voteInfos);
    void onYYBalanceResult(long balance, String errorReason);
}
