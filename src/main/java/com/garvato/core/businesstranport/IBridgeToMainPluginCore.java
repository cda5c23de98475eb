/*
 * Declares the calls for creating and looking up web-view fragments, showing web popups, dialogs
 * and activities, entering channels or live rooms, opening true-love screens and sending true-love
 * requests, and updating or querying room and user data. It holds only signatures, so the
 * behaviour described by each name comes from whatever class implements it.
 */
package com.garvato.core.businesstranport;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewDismissCallback;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewTitleFragmentInterface;

public interface IBridgeToMainPluginCore {
    BaseLinkFragment createWebViewFragment(String url, boolean flag);

    BaseLinkFragment createWebViewFragmentWithListener(String url, boolean flag, IWebViewEventListener listener, boolean secondFlag, boolean thirdFlag);

    /**
     * The plain, silent and flagged channel-entry calls all take the same top and sub channel id
     * pair; only enterChannelWithFlag adds a boolean, placed after the ids.
     */
    void enterChannel(Activity activity, long topSid, long subSid);

    void enterChannelSilently(Activity activity, long topSid, long subSid);

    void enterChannelWithFlag(Activity activity, long topSid, long subSid, boolean flag);

    /**
     * Here the boolean comes before the two ids, the reverse of enterChannelWithFlag, so check the
     * argument order when switching between them.
     */
    void enterLiveRoom(Activity activity, boolean flag, long topSid, long subSid);

    BaseLinkFragment getCurrentWebFragment();

    /**
     * Both this and getWebViewFragmentInterface take a BaseLinkFragment, such as one returned by
     * createWebViewFragment or getCurrentWebFragment, and expose it through the named interface.
     */
    IWebViewTitleFragmentInterface getTitleFragmentInterface(BaseLinkFragment fragment);

    IWebViewFragmentInterface getWebViewFragmentInterface(BaseLinkFragment fragment);

    void handleActivityReady(Activity activity);

    /**
     * The anchor and room ids here are boxed Long values, unlike the primitive long ids used by
     * the other methods.
     */
    void openTrueLoveFragment(FragmentActivity activity, Long anchorUid);

    void openTrueLoveFragmentWithRoom(FragmentActivity activity, Long anchorUid, Long roomId);

    void sendTrueLoveRequest(long uid, int type, int count);

    /**
     * Unlike showWebViewDialog, this returns the created PopupComponent and reports dismissal
     * through the given callback instead of an event listener.
     */
    PopupComponent showPopupComponent(FragmentActivity activity, String url, int width, int height, IWebViewDismissCallback dismissCallback);

    void showWebViewDialog(FragmentActivity activity, String url, int width, int height, boolean flag, IWebViewEventListener listener);

    void startWebActivity(Context context, String url, String title, String extra1, String extra2, String extra3, String extra4);

    void updateRoomInfo(long topSid, long subSid);

    /**
     * Asks for the channel's preview (viewer) count; the answer comes as
     * ILiveCoreClient_onChanelPreviewCount_EventArgs.
     */
    void queryChannelPreviewCount(long topSid, long subSid);

    /**
     * Refreshes the user's info; the two ints are passed on by callers as 0 and are not read.
     */
    void requestUserInfo(long uid, int type, int flag);
}
