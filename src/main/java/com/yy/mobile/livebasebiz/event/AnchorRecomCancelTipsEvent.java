/*
 * Immutable event holding a single int type, exposed both as a public final field and through
 * getType.
 */
package com.yy.mobile.livebasebiz.event;

public class AnchorRecomCancelTipsEvent {
    public final int type;
    public AnchorRecomCancelTipsEvent(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
