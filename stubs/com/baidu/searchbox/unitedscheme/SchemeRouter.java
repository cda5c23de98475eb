// Stand-in for the host's scheme router: there is no router in this build, so no scheme is handled (false).
package com.baidu.searchbox.unitedscheme;

import android.content.Context;

public final class SchemeRouter {
    private SchemeRouter() {
    }

    public static boolean invoke(Context context, String scheme) {
        return false;
    }
}
