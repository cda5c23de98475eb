/*
 * Mutable holder for one anchor uid. The public field, getter and setter share the same value, so
 * any holder can change it.
 */
package com.garvato.event.infocard;

public final class AnchorInfoCardPopupCreateArgs {
    public long anchorUid;

    public AnchorInfoCardPopupCreateArgs(long anchorUid) {
        this.anchorUid = anchorUid;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public void setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
    }
}
