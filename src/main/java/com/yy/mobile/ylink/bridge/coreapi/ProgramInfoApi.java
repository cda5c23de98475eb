/*
 * Abstract BaseApi that opens a user's gallery, duanpai, profile and replay screens by uid, and
 * opens push settings. It also requests an anchor's nickname by IM without returning it.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public abstract class ProgramInfoApi extends BaseApi {
    public abstract void showUserGalleryActivity(Context context, long uid);

    public abstract void showUserDuanpaiActivity(Context context, long uid);

    public abstract void showProfileActivity(Context context, long uid, int playCount, boolean isLive);

    public abstract void showUserReplayActivity(Context context, long uid);

    public abstract void showPushSettingActivity(Context context);

    public abstract void getAnchorNickNameByIM(long anchorUid);
}
