/*
 * Event listing uids removed from a blacklist, with an sid and an int type. The constructor order
 * is list, sid, type, unlike the field order, and the list is stored as passed.
 */
package com.garvato.core.im.event;

import java.util.List;

public  class RemoveOutBlackListEventArgs {
	public final long sid;
	public final List<Long> uidList;
	public final int type;
	
	public RemoveOutBlackListEventArgs(List<Long> uidList, long sid, int type) {
		super();
		this.sid = sid;
		this.uidList = uidList;
		this.type = type;
	}
	public int getType() {
		return type;
	}

	public long getSid() {
		return sid;
	}
	public List<Long> getUidList() {
		return uidList;
	}

}
