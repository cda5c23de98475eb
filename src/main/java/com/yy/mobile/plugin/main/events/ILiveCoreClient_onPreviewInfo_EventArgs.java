/*
 * Immutable holder of a return code, a list of items, and refresh and more flags, each with a
 * getter.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.live.livecore.SpeItemInfo;
import java.util.ArrayList;

/**
 * ILiveCoreClient.java interface onPreviewInfo() method's arguments; itemList is null on failure
 */
public final class ILiveCoreClient_onPreviewInfo_EventArgs {

    public final int retCode;
    /**
     * The list reference is stored as passed, so the list itself stays mutable through the field
     * or getter.
     */
    public final ArrayList<SpeItemInfo> itemList;
    public final int refreshFlag;
    public final int moreFlag;

    /**
     * refreshFlag and moreFlag are plain ints taken as given, with no check that they hold only 0
     * or 1.
     */
    public ILiveCoreClient_onPreviewInfo_EventArgs(int retCode, ArrayList<SpeItemInfo> itemList, int refreshFlag, int moreFlag) {
        this.retCode = retCode;
        this.itemList = itemList;
        this.refreshFlag = refreshFlag;
        this.moreFlag = moreFlag;
    }

    public int getRetCode() {
        return retCode;
    }

    public ArrayList<SpeItemInfo> getItemList() {
        return itemList;
    }

    public int getRefreshFlag() {
        return refreshFlag;
    }

    public int getMoreFlag() {
        return moreFlag;
    }
}
