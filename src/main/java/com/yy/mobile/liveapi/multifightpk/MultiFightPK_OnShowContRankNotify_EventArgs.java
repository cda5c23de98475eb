/*
 * Event payload that shows or hides a rank display for one cont id, where rankType uses 1 for show
 * and 2 for hide.
 */
package com.yy.mobile.liveapi.multifightpk;

/**
 * 多人PK EventArgs
 *
 */
public class MultiFightPK_OnShowContRankNotify_EventArgs {

    public static final int RANK_TYPE_SHOW = 1;
    public static final int RANK_TYPE_HIDE = 2;

    public int rankType;
    public long contId;

    public MultiFightPK_OnShowContRankNotify_EventArgs(int rankType, long contId) {
        this.rankType = rankType;
        this.contId = contId;
    }
}
