/*
 * Mutable holder for one IdentityGrabbingInfo notice that can be replaced through setNotice;
 * toString renders a null notice as "notice=null".
 */
package com.yy.live.module.svga.event;

import com.garvato.core.sponsor.bean.IdentityGrabbingInfo;

public final class TopEvent {
    public IdentityGrabbingInfo notice;

    public TopEvent(IdentityGrabbingInfo notice) {
        this.notice = notice;
    }

    public IdentityGrabbingInfo getNotice() {
        return notice;
    }

    @Override
    public String toString() {
        return "TopEvent{" +
                "notice=" + notice +
                '}';
    }

	public void setNotice(IdentityGrabbingInfo notice) {
		this.notice = notice;
	}
}
