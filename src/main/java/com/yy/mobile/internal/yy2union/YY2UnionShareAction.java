/*
 * Shows a share dialog for a URL with a title, content, icon and extra info, reports through
 * ShareResultCallback, and cleans up.
 */
package com.yy.mobile.internal.yy2union;

import android.content.Context;
import java.util.Map;

public interface YY2UnionShareAction {
    void showShareDialog(Context context, String url, String title, String content, String iconUrl, ShareResultCallback callback, Map<String, String> extInfo);

    void clean();
}
