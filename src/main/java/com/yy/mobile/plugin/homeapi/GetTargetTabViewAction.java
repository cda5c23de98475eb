/*
 * Request action whose result type is TabViewDesc; it names the target tab with tabName and
 * carries a selectTab flag for the handler.
 */
package com.yy.mobile.plugin.homeapi;

import com.yy.mobile.model.ReqAction;
import com.yy.mobile.plugin.homeapi.tab.TabViewDesc;

public final class GetTargetTabViewAction implements ReqAction<TabViewDesc> {
    public String tabName;
    public boolean selectTab;

    public GetTargetTabViewAction(String tabName, boolean selectTab) {
        this.tabName = tabName;
        this.selectTab = selectTab;
    }
}
