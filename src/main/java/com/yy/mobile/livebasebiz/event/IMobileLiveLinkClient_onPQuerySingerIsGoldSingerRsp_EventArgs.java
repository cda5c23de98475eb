/*
 * Immutable reply data: ret, uid and state are set once by the constructor and read back by the
 * getters.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * Reply to the gold-singer query for a user.
 */
public final class IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs {
    /**
     * ret and state are separate ints; this class gives neither a meaning, so callers read them as
     * sent.
     */
    public final int ret;
    public final long uid;
    public final int state;

    public IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs(int ret, long uid, int state) {
        this.ret = ret;
        this.uid = uid;
        this.state = state;
    }

    public int getRet() {
        return ret;
    }

    public long getUid() {
        return uid;
    }

    public int getState() {
        return state;
    }
}
