package com.yy.mobile.ui.home;

import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

/**
 * Both overloads report a sub-item click. One carries page, module and page-id details; the other
 * carries an origin string and a position in the parent.
 */
public interface IMultiLineCallback {
    void onSubItemClick(LiveNavInfo liveNavInfo, SubLiveNavItem subItem, int pageNum, int subPageIndex, int moduleId, String pageId);

    void onSubItemClick(LiveNavInfo liveNavInfo, SubLiveNavItem subItem, String from, int posistionInParent, int subPageIndex);
}
