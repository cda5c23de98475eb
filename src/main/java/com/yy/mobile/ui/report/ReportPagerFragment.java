/*
 * Abstract fragment base whose subclasses must accept a ReportViewPageChangedListener, used to
 * report page results.
 */
package com.yy.mobile.ui.report;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;

public abstract class ReportPagerFragment extends BaseLinkFragment {
    public abstract void setPageChangedListener(ReportViewPageChangedListener listener);
}
