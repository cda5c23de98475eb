/*
 * Abstract BaseApi that declares live-room and sharing operations without implementing them. These
 * open chat, live-room setting and management screens for a sid and subSid, and supply
 * JS-supporting popup components or their class. They also read the mobile-live pid, the current
 * top mic id and the share url, and share an image or link into IM for a target uid.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import com.yy.mobile.share.ImShareCallback;
import com.yy.mobile.ui.basicchanneltemplate.component.BaseHalfPopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;

public abstract class BasicFunctionApi extends BaseApi {
    public abstract void toMyChatActivity(Activity baseActivity, boolean isSubChannelId, long sid, long subSid);

    public abstract void navToLiveRoomSetting(Activity baseActivity, long sid, long subSid);

    public abstract void navToLiveRoomManage(Activity baseActivity, long sid, long subSid);

    public abstract String getMobileLiveInfoPid();

    public abstract BasePopupComponent getJsSupporttedComponentInstance();

    public abstract BasePopupComponent getJsSupporttedComponentInstance(int height, int position, int style);

    public abstract BaseHalfPopupComponent getHalfDialogJsSupporttedComponentInstance(int height, int position);

    public abstract Class getJsSupporttedComponentClass();

    public abstract long getCurrentTopMicId();

    public abstract String getShareUrl();

    public abstract void toImByShareImage(Activity activity, String imageUrl, int toUid);

    /**
     * This overload and the longer toImByShareLink add an ImShareCallback to parameter lists that
     * are otherwise identical to their shorter overloads.
     */
    public abstract void toImByShareImage(Activity activity, String imageUrl, int toUid, ImShareCallback imShareCallback);

    public abstract void toImByShareLink(Activity activity, String title, String desc, String imageUrl, String jumpUrl, int ToUid);

    public abstract void toImByShareLink(Activity activity, String title, String desc, String imageUrl, String jumpUrl, int ToUid, ImShareCallback imShareCallback);

    /**
     * Overload of navToLiveRoomManage that adds the isFromSignit flag after sid and subSid.
     */
    public abstract void navToLiveRoomManage(Activity baseActivity, long sid, long subSid, boolean isFromSignit);
}
