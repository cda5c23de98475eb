/*
 * Carries one page of an anchor invite list for trans-channel lian mai: the page index, page size,
 * total count, a status value and a Vector of anchor entries. Every field is final and set only by
 * the constructor. Final fixes only the Vector reference, so holders of that Vector can still
 * change its contents.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiProtocol;

import java.util.Vector;

public final class ITransChannelLianMaiClient_onReqTransChannelLianMaiInviteList_EventArgs {

	public final int pageIndex;

	public final int pageSize;

	public final int totalCount;

	/**
	 * 连麦状态下发的连麦目标主播的连麦状态
	 */
	public final int status;

	public final Vector<ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo> anchorList;

	public ITransChannelLianMaiClient_onReqTransChannelLianMaiInviteList_EventArgs(int pageIndex, int pageSize, int totalCount, int status, Vector<ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo> anchorList) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.totalCount = totalCount;
		this.status = status;
		this.anchorList = anchorList;
	}

	public Vector<ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo> getAnchorList() {
		return anchorList;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getStatus() {
		return status;
	}
}
