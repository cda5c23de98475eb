package com.yy.mobile.ui.home;

import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

/**
 * Both overloads report a sub-item click. One carries page, module and page-id details; the other
 * carries an origin string and a position in the parent. Each page overrides the calls it serves.
 */
public interface IMultiLineCallback {
    default void onSubItemClick(LiveNavInfo liveNavInfo, SubLiveNavItem subItem, int pageNum, int subPageIndex, int moduleId, String pageId) {
    }

    default void onSubItemClick(LiveNavInfo liveNavInfo, SubLiveNavItem subItem, String from, int posistionInParent, int subPageIndex) {
    }

    /** The list asks for a page of a module beyond the first. */
    default void onSubItemPageRequest(LiveNavInfo liveNavInfo, SubLiveNavItem subItem, int position, int dataType, int lineType, String pageId) {
    }

    /** The list has no data yet and asks its page to load the first page. */
    default void requestFirstPage(LiveNavInfo liveNavInfo, SubLiveNavItem subItem, String pageId, int position, int page) {
    }

    /** The list was scrolled to its end and asks for the next page. */
    default void requestMorePage(LiveNavInfo liveNavInfo, SubLiveNavItem subItem, int moduleId, int pageIndex, int page, String pageId) {
    }
}
