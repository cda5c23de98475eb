/*
 * An immutable event payload that carries one ballot count as a long. The count is exposed both as
 * a public final field and through a getter.
 */
package com.yy.mobile.plugin.livebasebiz.event;

/**
 * Event arguments for IMobileLiveClient_onUpateBallotNum
 *
 */
 
 
public final class IMobileLiveClient_onUpateBallotNum_EventArgs  {
    public final long ballotNum;

    public IMobileLiveClient_onUpateBallotNum_EventArgs(long ballotNum) {
        this.ballotNum = ballotNum;
    }

    public long getBallotNum() {
        return ballotNum;
    }

}
