/*
 * Callback for report page navigation; the state constants are passed to onPageChanged together
 * with the selected type.
 */
package com.yy.mobile.ui.report.listener;

public interface ReportViewPageChangedListener {
    int STATE_IDLE = 0;
    int STATE_DRAGGING = 1;
    int STATE_SETTLING = 2;
    void onPageRefresh();
    void onPageChanged(int state, int type);
    void onPageResult(int index, boolean isFinish, String msg);
}
