// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayoutBgColor, not served).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayoutBgColor {
    void setRefreshLayoutBgColor(int color);
}
