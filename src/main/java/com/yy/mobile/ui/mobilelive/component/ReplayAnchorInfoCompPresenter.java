/*
 * Drives the anchor info panel: it requests the anchor's profile, user info and verification data,
 * then fills the view from the bus events that answer. initAnchor records the uid and replay mode
 * and fires the requests. The generated binder is bound in onCreate and unbound in onDestroy, and
 * it delivers answers to the on* handlers, each of which checks uids against mAnchorUid before
 * touching the view. clickFollowAnchor and the subscribe callbacks share mIsFollowed,
 * mFollowClicked and mSubscribeReq to track follow state and to decide when to show the follow
 * toast and push guide.
 */
package com.yy.mobile.ui.mobilelive.component;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_notifyReplayViewCount_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.statistics.audience.IUnionAudienceReport;
import com.yy.minlib.statistics.audience.SubscribeType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthVClient_onGetAuthVList_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.basicfunction.livenotice.MaxExtend;
import com.yy.mobile.ui.pop.IGuidePop;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.utils.OpenPushPermissionHelper;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.artist.IArtistCore;
import com.garvato.core.authv.IAuthVCore;
import com.garvato.core.mobilelive.IMobileLiveReplayCore;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.athena.util.FP;

public class ReplayAnchorInfoCompPresenter extends MvpPresenter<IReplayAnchorInfoCompView> {
    public static final String TAG = "ReplayAnchorInfoCompPresenter";

    /**
     * Required by showPersonalInfoCard, which only logs and returns while this is null. Set
     * through setFragmentManager.
     */
    public FragmentManager mFragmentManager;

    /**
     * Zero until initAnchor runs. Every event handler compares incoming uids against it, and
     * several treat zero as no anchor.
     */
    public long mAnchorUid;
    public String mAnchorIconUrl;
    public String mAnchorNickName;

    public boolean mIsReplay = false;
    public boolean mIsAnchor = false;
    /**
     * mIsFollowed is the known subscribe state, and mFollowClicked is passed to the view alongside
     * it. mSubscribeReq marks a follow started by clickFollowAnchor, so that onSubscribeResult
     * shows the toast and push guide.
     */
    public boolean mFollowClicked = false;
    public boolean mIsFollowed = false;
    public boolean mSubscribeReq = false;

    public EventBinder mEventBinder;

    /**
     * Below 10000 the count is shown in full. From 10000 it is divided by 10000 and passed to
     * MaxExtend.scaleDecimal, so 12345 becomes the string 1.2345 before scaling. If scaleDecimal
     * throws, the text falls back to 0万. Shown callers only pass non-negative counts.
     */
    private String formatFansCount(int fansCount){
        // 粉丝数显示规则要求，X在1W以内完整显示，X在1W及其以上则以W为单位
        if(fansCount<0){
            return "...";
        }else if(fansCount<10000){
            return fansCount+"";
        }else{
            String text = "0";
            try {
                String strNumW = fansCount/(double)10000+"";
                text = MaxExtend.scaleDecimal(strNumW, 1, 4);// 要显示一位小数值
            } catch (Exception e) {
                MLog.error(TAG, "calFansCount: e=" + e);
            }
            return text + "万";
        }
    }
    
    public void resetFollowClicked(){
        mFollowClicked = false;
    }
    
    public boolean getFollowed(){
        return mIsFollowed;
    }
    
    public boolean getFollowClicked(){
        return mFollowClicked;
    }

    /**
     * Only runs when logged in. It calls cancelSubscribeUids on ISubscribeCore with the current
     * user's uid and a one-element list holding mAnchorUid. Called from requestBaseUserInfo and
     * again from onLoginSucceed.
     */
    public void requestSubscribe(){
        MLog.info(TAG, "[requestSubscribe] mAnchorUid = " + mAnchorUid);
        ArrayList<Long> longs = new ArrayList<Long>();
        longs.add(mAnchorUid);
        if (LoginUtil.isLogined()) {
            CoreFactory.getCore(ISubscribeCore.class).cancelSubscribeUids(LoginUtil.getCurrentUid(), longs);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    /**
     * A negative count leaves the text unchanged. The 万 branch uses the same scaling and fallback
     * as formatFansCount: 25000 becomes 2.5 before scaling, and the text ends with 万人观看.
     */
    public void showViewCount(long count){
        MLog.info(TAG, "notifyReplayViewCount: num=" + count);
        if(count < 0){
            return;
        }

        if (count < 10000) {
            getView().setViewCountText(count + "人观看");
        } else {
            String text = "0";
            try {
                String strNumW = count / (double)10000 + "";
                text = MaxExtend.scaleDecimal(strNumW, 1, 4);// 要显示一位小数值
            } catch (Exception e) {
                MLog.error(TAG, "notifyReplayViewCount: e=" + e);
            }
            getView().setViewCountText(text + "万人观看");
        }
    }
    
    /**
     * Fires the profile, user flag, verification and subscribe requests, whose answers come back
     * through the bus event handlers below.
     */
    public void requestBaseUserInfo(long anchorUid){
        MLog.info(TAG, "[requestBaseUserInfo] mUid = " + anchorUid);
        CoreFactory.getCore(IProfileCore.class).requestUserInfo(anchorUid);
        CoreFactory.getCore(IUserCore.class).setUserFlag(anchorUid, false);
        CoreFactory.getCore(IAuthVCore.class).queryAuthV(anchorUid, null);
        requestSubscribe();

        // Outside replay mode, the value from getReplayStartTime is passed to showViewCount when
        // it is positive, so the text is set without waiting for a count event.
        if(!mIsReplay){
            long replayStartTime = CoreFactory.getCore(IMobileLiveReplayCore.class).getReplayStartTime();
            MLog.info(TAG, "[onCreate] num=" + replayStartTime);
            if (replayStartTime > 0) {
                showViewCount(replayStartTime);
            }
        }
    }
    
    public long getAnchorUid(){
        return mAnchorUid;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Binds the RxBus subscriptions for the presenter's lifetime; onDestroy undoes this.
        onEventBind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onEventUnBind();
        // After unbinding, mIsAnchor is cleared, while the other fields keep their values.
        mIsAnchor = false;
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
        // requestSubscribe does nothing while logged out, so it is issued again once login
        // succeeds, together with the user flag for the anchor.
        requestSubscribe();
        CoreFactory.getCore(IUserCore.class).setUserFlag(mAnchorUid, false);
    }

    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs event) {
        long uid = event.getUid();
        Map<Long, Boolean> friendList = event.getBookStatusMap();
        MLog.info(TAG, "onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + friendList);

        // A result for the current user that arrives after logout is dropped.
        if(uid == LoginUtil.getCurrentUid()) {
            if (!LoginUtil.isLogined()) {
                // 回调时已不是登录态, 不再更新关注状态
                return;
            }
        }

        // A result whose uid is the anchor's own hides the follow control.
        if(uid != 0 && uid == mAnchorUid){
            getView().setFollowVisibility(View.GONE);
        }else if(uid != 0 && uid == LoginUtil.getCurrentUid() && !FP.empty(friendList) && uid != mAnchorUid) {
            // 在返回的关注列表中查找当前主播的关注状态
            for (Map.Entry<Long, Boolean> entry : friendList.entrySet()) {
                // The Long key unboxes to a numeric compare with mAnchorUid. The first match
                // updates mIsFollowed and the view and returns, so a list without the anchor
                // leaves state untouched.
                if (entry.getKey() == mAnchorUid) {
                    mIsFollowed = entry.getValue();
                    MLog.debug(TAG, "update mIsFollowed=" + mIsFollowed);
                    getView().updateFollowState(mFollowClicked,mIsFollowed);
                    return;
                }
            }
        }
    }

    public void clickFollowAnchor(){
        if(mIsFollowed) {
            MLog.error(TAG, "clickFollowAnchor: mIsFollowed=true");
            getView().setFollowVisibility(View.GONE);
            return;
        }

        // Set before the request, so the matching onSubscribeResult treats it as started by the
        // user.
        mSubscribeReq = true;
        mFollowClicked = true;

        // The audience report core may be absent, so the subscribe source is only tagged when it
        // exists.
        if (ICoreManagerBase.getCore(IUnionAudienceReport.class) != null) {
            ICoreManagerBase.getCore(IUnionAudienceReport.class).setSubscribeType(SubscribeType.SUBSCRIBE_LEFT_HEAD);
        }
        CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(mAnchorUid);

        // Replay mode sends an extra statistics event with the current uid before the common one.
        if(mIsReplay) {
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(),"50402","0002");
        }
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("50020", "0018");
    }
    
    public void showPersonalInfoCard(){
        if(mFragmentManager == null){
            MLog.info(TAG, "clickFollowAnchor: [Bug], mFragmentManager is null");
            return;
        }

        // markReplay(!(!mIsReplay)) passes mIsReplay unchanged. mAnchorIconUrl stays null until
        // onRequestDetailUserInfo fills it.
        new PersonalInfoCardBuilder(mAnchorUid)
                .setIsAnchor(mIsAnchor)
                .markReplay(!(!mIsReplay))
                .addVisibilityRule(OrignBtn.PrivateChat, false)// 去除私信功能
                .userIconUrl(mAnchorIconUrl)
                .withFragmentManager(mFragmentManager)
                .show();

        if (mIsReplay) {
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(),"50402","0001");
        }
    }
    
    /**
     * Must run before the answers arrive, since every handler filters on mAnchorUid. mIsReplay
     * also decides whether fan counts and requestFollowCount apply.
     */
    public void initAnchor(long uid, final boolean isReplay) {
        mAnchorUid = uid;
        mIsReplay = isReplay;

        requestBaseUserInfo(uid);
    }
    
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs event) {
        EntUserInfo info = event.getUserInfo();
        MLog.debug(TAG, "onRequestProfile: info=" + info);

        if (info != null && mAnchorUid != 0 && info.uid == mAnchorUid) {
            // userType 1 sets the anchor flag, and only in replay mode does that flag choose which
            // follow-count request is sent.
            mIsAnchor = info.userType == 1 ? true : false;
            if(mIsReplay) {
                requestFollowCount(mIsAnchor, mAnchorUid);
            }
        } else if (info != null && info.uid == 0) {
            if (LoginUtil.isLogined()) {
                getView().setFollowVisibility(View.GONE);
            }
        }
    }

    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs event) {
        long event_uId = event.getUid();
        UserInfo info = event.getUserInfo();
        boolean isLocalData = event.getSuccess();
        CoreError error = event.getError();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onRequestDetailUserInfo] info=" + info + " isLocalData=" + isLocalData + " error = "
                    + error);
        }
        // Only error-free answers for the current anchor are applied, and a uid of 0 or below is
        // ignored.
        if (null == error && null != info) {
            if (event_uId > 0 && event_uId == mAnchorUid) {
                // The avatar URL falls back from 100 to 144 to 640 pixels, and to an empty string
                // when all three are empty. The chosen URL is kept for showPersonalInfoCard.
                String anchorIcon = !StringUtils.isEmpty(info.iconUrl_100_100) ? info.iconUrl_100_100 :
                        (!StringUtils.isEmpty(info.iconUrl_144_144) ? info.iconUrl_144_144 :
                                (!StringUtils.isEmpty(info.iconUrl_640_640) ? info.iconUrl_640_640 : ""));

                mAnchorIconUrl = anchorIcon;
                getView().setAnchorIcon(anchorIcon, info.iconIndex);

                // reserve1 takes priority over nickName as the displayed and stored name.
                if (!StringUtils.isEmpty(info.reserve1)) {
                    getView().setAnchorName(info.reserve1);
                    mAnchorNickName = info.reserve1;
                } else {
                    getView().setAnchorName(info.nickName);
                    mAnchorNickName = info.nickName;
                }
            }
        }
    }
    
    public void onGetAuthVList(IAuthVClient_onGetAuthVList_EventArgs event) {
        int retCode = event.getResultCode();
        HashMap<Long, Uint32> list = event.getAuthVMap();
        event.getExtraInfo();

        // Requires result code 0 and a non-empty map. A value of 1 or 2 for the anchor picks one
        // of two badge drawables, and any other value leaves the badge as it was.
        if (retCode == 0 && list != null && list.size() > 0) {
            if (list.containsKey(mAnchorUid)) {
                if(list.get(mAnchorUid).intValue() == 1){
                    getView().setAuthIcon(R.drawable.common_portrait_auth_v_1);
                }else if(list.get(mAnchorUid).intValue() == 2){
                    getView().setAuthIcon(R.drawable.common_portrait_auth_v_10);
                }
            }
        }
    }
    
    public void onNotifyReplayViewCount(IMobileLiveReplayClient_notifyReplayViewCount_EventArgs event){
        long count = event.getViewCount();
        showViewCount(count);
    }
    
    /**
     * Anchors clear cached profile data in IProfileCore, while other users reset signin in
     * IArtistCore.
     */
    private void requestFollowCount(boolean isAnchor, long anchorUid) {
        MLog.info(TAG, "requestFollowCount: isAnchor=" + isAnchor + ", uid=" + anchorUid);
        if (isAnchor) {
            CoreFactory.getCore(IProfileCore.class).clearUserInfo(anchorUid);
        } else {
            CoreFactory.getCore(IArtistCore.class).resetSignin(anchorUid);
        }
    }

    public void onQueryFansNum(IProfileClient_onQueryFansNum_EventArgs event) {
        int result = event.getResult();
        long queryAnchorId = event.getAnchorId();
        int fansNum = event.getFansNum();
        MLog.info(TAG, "onQueryFansNum result=" + result + ", anchorId=" + queryAnchorId+",count="+fansNum);

        // Fan counts replace the watch-count text only in replay mode, and only for a successful,
        // non-negative answer about this anchor. onUserFansNumRsp applies the same rule to the
        // artist-side answer.
        if (result == 0 && queryAnchorId == mAnchorUid && fansNum >=0 && mIsReplay) {
            getView().setViewCountText("粉丝:" + formatFansCount(fansNum));
        }
    }

    public void onUserFansNumRsp(IArtistClient_onUserFansNumRsp_EventArgs event) {
        int result = event.getResult();
        long queryAnchorId = event.getUid();
        int fansNum = event.getFansNum();
        MLog.info(TAG, "onUserFansNumRsp result=" + result + ",uid=" + queryAnchorId + ",count=" + fansNum);

        if (result == 0 && queryAnchorId == mAnchorUid && fansNum >= 0 && mIsReplay) {
            getView().setViewCountText("粉丝:" + formatFansCount(fansNum));
        }
    }

    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs event) {
        long anchorId = event.getAnchorId();
        boolean success = event.getSuccess();
        event.getAnchorId();
        MLog.info(TAG, "onSubscribeResult: anchorUid=" + anchorId + ",success=" + success);

        if(mAnchorUid == 0 || anchorId != mAnchorUid){
            return;
        }

        // mFollowClicked becomes true on any result for this anchor, failed ones included.
        mFollowClicked = true;
        // A repeat success while already followed skips the toast, the guide and the broadcast
        // subscription. The toast is also held back while FollowGuideExpandHelper reports
        // first-time use.
        if(success && !mIsFollowed) {
            if(mSubscribeReq) {
                if (!FollowGuideExpandHelper.isFirstTimeUse()) {
                    SingleToastUtil.showToast(R.string.str_subscribe_succed);
                }
                OpenPushPermissionHelper.showGuidePop(mAnchorUid, mAnchorNickName ,IGuidePop.Companion.getDefaultType());
            }
            mIsFollowed = true;

            CoreFactory.getCore(ISubscribeBroadcastCore.class).subscribeBroadcast(String.valueOf(mAnchorUid));
        }
        
        // The view is updated on every result. mSubscribeReq is then cleared, so a later result
        // not started by a click shows no toast or guide.
        getView().updateFollowState(mFollowClicked, mIsFollowed);
        mSubscribeReq = false;
    }

    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs event) {
        long anchorUid = event.getAnchorId();
        boolean isSuccess = event.getSuccess();


        if (anchorUid == mAnchorUid && mAnchorUid != 0) {
            MLog.info(TAG, "onUnSubscribeResult anchorUid:" + anchorUid + ",success=" + isSuccess);
            // Only a successful unsubscribe resets all three follow flags and updates the view; a
            // failure changes nothing.
            if(isSuccess){
                mIsFollowed = false;
                mFollowClicked = false;
                mSubscribeReq = false;
                getView().updateFollowState(mFollowClicked, mIsFollowed);
                OpenPushPermissionHelper.openPushPermission(mAnchorUid);
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its invoke flag makes repeat bindEvent calls
        // no-ops until that flag is cleared.
        if(mEventBinder == null) {
            mEventBinder = new ReplayAnchorInfoCompPresenter$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that comes before any bind.
        if(mEventBinder != null){
            mEventBinder.unBindEvent();
        }
    }
}
