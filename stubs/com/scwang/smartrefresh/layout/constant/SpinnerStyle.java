// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle, not served).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
