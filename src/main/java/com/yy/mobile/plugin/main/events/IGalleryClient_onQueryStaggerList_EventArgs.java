/*
 * Immutable pairing of one grid info object with its page number.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.StaggeredGridInfo;

/**
 * IGalleryClient.java interface onQueryStaggerList() method's arguments; info is null when the query failed
 */
public final class IGalleryClient_onQueryStaggerList_EventArgs {

    public final StaggeredGridInfo info;
    public final int pageNo;

    public IGalleryClient_onQueryStaggerList_EventArgs(StaggeredGridInfo info, int pageNo) {
        this.info = info;
        this.pageNo = pageNo;
    }

    public StaggeredGridInfo getInfo() {
        return info;
    }

    /**
     * getInfo, getStaggeredGridInfo and getStaggeredInfo all return the same info field, so any of
     * them may be used.
     */
    public StaggeredGridInfo getStaggeredGridInfo() {
        return info;
    }

    public StaggeredGridInfo getStaggeredInfo() {
        return info;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * getPage and getPageNo both return pageNo unchanged.
     */
    public int getPage() {
        return pageNo;
    }
}
