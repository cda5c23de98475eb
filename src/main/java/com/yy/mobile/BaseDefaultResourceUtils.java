package com.yy.mobile;

import com.yy.union.builtin.R;

/**
 * Layouts of the page status views: 0 loading, 1 network error, 2 no data, 3 no data with a
 * button, 4 no mobile live, 5 reload.
 */
public class BaseDefaultResourceUtils {

    public static int getLayoutResId(int type) {
        switch (type) {
            case 0:
                return R.layout.layout_status_loading;
            case 3:
                return R.layout.layout_status_with_btn;
            default:
                return R.layout.layout_status_default;
        }
    }
}
