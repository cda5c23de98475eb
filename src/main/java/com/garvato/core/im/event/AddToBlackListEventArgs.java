package com.garvato.core.im.event;

/**
 * The result of putting uid on the user's blacklist: resultCode 200 on success, -1 on failure.
 */
public class AddToBlackListEventArgs {
	private final long uid;
	private final int resultCode;

	public AddToBlackListEventArgs(long uid, int resultCode) {
		this.uid = uid;
		this.resultCode = resultCode;
	}

	public long getUid() {
		return uid;
	}

	public int getResultCode() {
		return resultCode;
	}
}
