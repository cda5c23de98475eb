package com.garvato.core.im.event;

/**
 * The server's answer whether uid is on the user's blacklist; resultCode 200 is a valid answer.
 */
public class IsInBlackListByServerEventArgs {
	private final int resultCode;
	private final long uid;
	private final boolean inBlackList;

	public IsInBlackListByServerEventArgs(int resultCode, long uid, boolean inBlackList) {
		this.resultCode = resultCode;
		this.uid = uid;
		this.inBlackList = inBlackList;
	}

	public int getResultCode() {
		return resultCode;
	}

	public long getUid() {
		return uid;
	}

	public boolean isInBlackList() {
		return inBlackList;
	}
}
