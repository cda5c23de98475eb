/*
 * Contract to start, send to WeChat and dismiss a share flow.
 */
package com.yy.mobile.liveapi.mobilelive.api;

import android.app.Activity;

public interface ILinkShareModuleApi {
    void startShare(Activity activity);

    void shareToWeChat();

    void dismissShare();
}
