/*
 * Carries one user uid, one anchor uid and a TrueLoveUserData object, all final and set in the
 * constructor.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.businesstranport.TrueLoveInfo;

/**
 * ITrueLoveClient.java interface onQueryIsTLOverDue() method's arguments
 */
public final class ITrueLoveClient_onQueryIsTLOverDue_EventArgs {

    public final long userUid;
    public final long anchorUid;
    public final TrueLoveInfo.TrueLoveUserData userData;

    /**
     * The user uid comes first, then the anchor uid; both are long, so a swap compiles and mixes
     * them up, and the data object is stored by reference with no null check.
     */
    public ITrueLoveClient_onQueryIsTLOverDue_EventArgs(long userUid, long anchorUid, TrueLoveInfo.TrueLoveUserData userData) {
        this.userUid = userUid;
        this.anchorUid = anchorUid;
        this.userData = userData;
    }

    public long getAnchorUid() {
        return this.anchorUid;
    }

    public long getUserUid() {
        return this.userUid;
    }

    public TrueLoveInfo.TrueLoveUserData getUserData() {
        return this.userData;
    }

}
