/*
 * Implements the basic-function bridge by handing each request to app-side helpers. Navigation
 * goes through NavigationUtils, channel and live data are read from cores obtained via
 * ICoreManagerBase, and the popup factories return new JsSupporttedPopupComponent or
 * JsSupporttedHalfPopupComponent instances. The IM share overloads that take a callback first
 * store it in the shared ImShareCallbackProxy singleton and then open the chat screen. The class
 * keeps no state of its own.
 */
package com.yy.mobile.ui.ylink.bridge;

import android.app.Activity;

import com.yy.mobile.share.ImShareCallback;
import com.yy.mobile.share.im.ImShareCallbackProxy;
import com.yy.mobile.ui.basicchanneltemplate.component.BaseHalfPopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.popupwebview.JsSupporttedHalfPopupComponent;
import com.yy.mobile.ui.popupwebview.JsSupporttedPopupComponent;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.UriProvider;
import com.garvato.core.mobilelive.IMobileLiveCore;

public class BasicFunctionApiImpl extends BasicFunctionApi {
    @Override
    public void toMyChatActivity(Activity baseActivity, boolean isSubChannelId, long sid, long subSid) {
        NavigationUtils.toMyChatWithChannel(baseActivity, isSubChannelId, sid, subSid);
    }

    @Override
    public void navToLiveRoomSetting(Activity baseActivity, long sid, long subSid) {
        // The old order-manage URL gets its parameters appended after '&', so it depends on that
        // URL already holding a query string: sid 5 and subSid 7 add &sid=5&ssid=7. The trailing
        // 7100, 1, 0 are passed unchanged, and all three room pages use the same values.
        NavigationUtils.openWebViewPositionShort(baseActivity,LinkUriProvider.orderManageOldUrl+"&sid="+sid+"&ssid="+subSid,7100,1,0);
    }

    @Override
    public void navToLiveRoomManage(Activity baseActivity, long sid, long subSid) {
        // Unlike the settings page, this query starts with '?', so sid 5 and subSid 7 give
        // orderManageUrl?sid=5&ssid=7.
        NavigationUtils.openWebViewPositionShort(baseActivity,LinkUriProvider.orderManageUrl+"?sid="+sid+"&ssid="+subSid,7100,1,0);
    }

    @Override
    public String getMobileLiveInfoPid() {
        // Returns programId from the live info that the mobile live core holds at the time of the
        // call; nothing is cached here.
        return ICoreManagerBase.getCore(IMobileLiveCore.class).getLiveInfo().programId;
    }

    @Override
    public BasePopupComponent getJsSupporttedComponentInstance() {
        return new JsSupporttedPopupComponent();
    }

    @Override
    public BasePopupComponent getJsSupporttedComponentInstance(int height, int position, int style) {
        return new JsSupporttedPopupComponent(height,position,style);
    }

    @Override
    public BaseHalfPopupComponent getHalfDialogJsSupporttedComponentInstance(int height, int position) {
        return new JsSupporttedHalfPopupComponent(height,position);
    }

    @Override
    public Class getJsSupporttedComponentClass() {
        return JsSupporttedPopupComponent.class;
    }


    @Override
    public long getCurrentTopMicId() {
        return ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
    }

    @Override
    public String getShareUrl() {
        return UriProvider.shareX;
    }

    @Override
    public void toImByShareImage(Activity activity, String imageUrl, int toUid) {
       NavigationUtils.toMyChatImage(activity,imageUrl,toUid);
    }

    /**
     * The callback is stored in the proxy singleton before navigation. The overload without a
     * callback never touches the proxy, so an earlier callback stays stored there.
     */
    @Override
    public void toImByShareImage(Activity activity, String imageUrl, int toUid, ImShareCallback imShareCallback){
        ImShareCallbackProxy.INSTANCE.setCallback(imShareCallback);
        NavigationUtils.toMyChatImage(activity,imageUrl,toUid);
    }

    @Override
    public void toImByShareLink(Activity activity,String title, String desc, String imageUrl, String jumpUrl, int ToUid){
        NavigationUtils.toMyChatWithYyLinkShare(activity, title, desc, imageUrl, jumpUrl, ToUid);
    }

    @Override
    public void toImByShareLink(Activity activity, String title, String desc, String imageUrl, String jumpUrl, int ToUid, ImShareCallback imShareCallback) {
        ImShareCallbackProxy.INSTANCE.setCallback(imShareCallback);
        NavigationUtils.toMyChatWithYyLinkShare(activity, title, desc, imageUrl, jumpUrl, ToUid);
    }

    /**
     * Opens the same manage page as the two-id overload with &guide=1 appended, so sid 5 and
     * subSid 7 give orderManageUrl?sid=5&ssid=7&guide=1.
     */
    @Override
    public void navToLiveRoomManage(Activity baseActivity, long sid, long subSid, boolean isFromSignit) {
        NavigationUtils.openWebViewPositionShort(baseActivity,LinkUriProvider.orderManageUrl+"?sid="+sid+"&ssid="+subSid+"&guide=1",7100,1,0);
    }
}
