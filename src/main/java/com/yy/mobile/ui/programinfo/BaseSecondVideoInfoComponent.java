/*
 * Base for components that show the nickname and follow state of the user on the second video,
 * whose uid the subclass supplies through getSecondMicUid. requestData caches that uid in
 * mSecondMicUid. It then takes the name from the user cache or flags the uid for loading, and
 * takes the follow state from the subscription cache. Later answers arrive as bus events through
 * the binder made in onEventBind and are applied only when they match that uid. Subclasses draw
 * the results through setNickName and setFollowState. mCurrentClickUid marks a click made in this
 * component, so that only the matching result shows a toast.
 */
package com.yy.mobile.ui.programinfo;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.pop.IGuidePop;
import com.yy.mobile.ui.utils.OpenPushPermissionHelper;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.emoji.EmojiReader;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.QueryResult;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.util.Map;

/**
 * @description 双视频布局中显示主播信息的Component的基类
 */


public abstract class BaseSecondVideoInfoComponent extends Component {
    public static final String TAG = "BaseSecondVideoInfoComponent";
    /**
     * Created on the first onEventBind and reused on every later bind.
     */
    public EventBinder mEventBinder;
    /**
     * Last UserInfo accepted by onRequestDetailUserInfo; while it is null, parseName returns ""
     * for the guide pop.
     */
    public UserInfo mUserInfo;
    /**
     * Uid of the second-video user, copied from getSecondMicUid in requestData and reset to 0 in
     * onDestroy; the event handlers compare incoming uids against it.
     */
    public long mSecondMicUid;


    /**
     * Cuts at six characters as EmojiReader counts them; for example, an eight-character name
     * becomes its first six plus "...", while a name of exactly six is returned unchanged.
     */
    private String parseEmojiStr(String str) {
        // 长度大于六才有限制。
        if (EmojiReader.INSTANCE.getTextLength(str) > 6) {
            String nickShort = EmojiReader.INSTANCE.subSequence(str, 6).toString();
            return nickShort + "...";
        }
        return str;
    }

    /**
     * Prefers reserve1 over nickName, and returns "" for a null UserInfo or when both fields are
     * null or empty.
     */
    private String parseName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        if (!FP.isNullOrEmpty(userInfo.reserve1)) {
            return parseEmojiStr(userInfo.reserve1);
        }
        if (!FP.isNullOrEmpty(userInfo.nickName)) {
            return parseEmojiStr(userInfo.nickName);
        }
        return "";
    }

    public abstract void setNickName(String nickName);

    public abstract void setFollowState(boolean isFollowed);

    /**
     * When logged out, the view always shows not followed. A Subscribe or NoSubscribe result sets
     * the state directly, while NoCache only calls removeLegacySubscription and leaves the view as
     * it is, as does any other result.
     */
    private void queryShowFollowInfo() {

        if (!LoginUtil.isLogined()) {
            setFollowState(false);
            return;
        }

        // Reads mSecondMicUid, so requestData must have set it first.
        QueryResult queryResult = CoreFactory.getCore(ISubscribeCore.class).querySubscribeResult(mSecondMicUid);
        if (queryResult == QueryResult.Subscribe) {
            setFollowState(true);
        } else if (queryResult == QueryResult.NoSubscribe) {
            setFollowState(false);
        } else if (queryResult == QueryResult.NoCache) {
            CoreFactory.getCore(ISubscribeCore.class).removeLegacySubscription(mSecondMicUid);
        }
    }

    /**
     * A cache hit sets the name at once; a miss calls setUserFlag(uid, true) and sets no name
     * here, which leaves onRequestDetailUserInfo to fill it when a matching result arrives.
     */
    private void queryShowUserInfo() {
        UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(mSecondMicUid);
        if (userInfo != null) {
            MLog.info(TAG, "queryShowUserInfo called, set cache userName: " + userInfo);
            setNickName(parseName(userInfo));
        } else {
            MLog.info(TAG, "queryShowUserInfo called, uid: %d", mSecondMicUid);
            CoreFactory.getCore(IUserCore.class).setUserFlag(mSecondMicUid, true);
        }
    }

    /**
     * -1 means no pending click. clickProfileAnchor sets it, and the matching subscribe or
     * unsubscribe result, or onDestroy, resets it to -1.
     */
    public long mCurrentClickUid = -1;

    public void clickProfileAnchor() {
        mCurrentClickUid = mSecondMicUid;
        CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(mSecondMicUid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the uid at 0, onSubscribeResult drops any late result, since it requires
        // mSecondMicUid > 0.
        mSecondMicUid = 0;
        mCurrentClickUid = -1;
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        // The state may have been forced to not followed while logged out, so it is queried again
        // after login.
        queryShowFollowInfo();
    }

    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs args) {
        long uid = args.getUid();
        Map<Long, Boolean> bookAnchorMap = args.getBookStatusMap();
        MLog.debug(TAG, "onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + bookAnchorMap + "secUid = " + mSecondMicUid);
        // Skips results with uid 0, results for an account other than the logged-in one, results
        // with no map, and results whose querying uid is the second-video user; otherwise it looks
        // for mSecondMicUid among the map's anchors.
        if (uid == 0 || uid != LoginUtil.getCurrentUid() || bookAnchorMap == null || uid == mSecondMicUid) {

        } else {
            for (Map.Entry<Long, Boolean> friendInfo : bookAnchorMap.entrySet()) {
                Long anchor = friendInfo.getKey();
                // The Long key is unboxed here, so this compares values rather than object
                // identity.
                if (anchor == mSecondMicUid) {
                    Boolean state = friendInfo.getValue();
                    MLog.info(TAG, "setFollowState mSecondMicUid =%d value =%s", mSecondMicUid, state);
                    setFollowState(friendInfo.getValue());
                    break;
                }
            }
        }

    }

    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        args.getUid();
        final UserInfo userInfo = args.getUserInfo();
        boolean isLocalData = args.getSuccess();
        CoreError coreError = args.getError();
        // Copied once so that the log line and the match below use the same uid.
        final long secUid = mSecondMicUid;

        MLog.debug(TAG, "onRequestDetailUserInfo " + " secUid =  " + secUid + " info =" + (userInfo == null ? " is null" : (userInfo.userId + " : " + userInfo.nickName)) + " isLocalData=" + isLocalData + " error = " + coreError);

        // Applied only with no error, a positive userId and a userId equal to the second-video
        // uid; isLocalData is only logged.
        if (coreError == null) {
            if (userInfo != null && userInfo.userId > 0) {
                if (userInfo.userId == secUid) {
                    mUserInfo = userInfo;
                    setNickName(parseName(userInfo));
                }
            }
        }
    }


    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs args) {
        // Returns early when checkActivityValid fails.
        if (!checkActivityValid()) {
            return;
        }
        long uid = args.getAnchorId();
        boolean success = args.getSuccess();
        args.getExtraInfo();
        MLog.debug(TAG, "onSubscribeResult: anchorUid=%s, secUid=%s, mCurrentFousUid=%s",
                uid, mSecondMicUid, mCurrentClickUid);
        // Only results for the current positive second-video uid are handled; for example, anchor
        // 1001 while mSecondMicUid is 2002 is dropped.
        if (uid != mSecondMicUid || mSecondMicUid <= 0 || uid <= 0) {
            return;
        }

        // Both branches do nothing while getUserVisibleHint is false. On success, the click marker
        // is cleared before the toast, so a repeated result shows the toast only once, and the
        // guide pop takes its name from mUserInfo. On failure, the view goes back to not followed.
        if (success) {
            if (getUserVisibleHint()) {
                if (mCurrentClickUid == mSecondMicUid) {
                    mCurrentClickUid = -1;
                    toast("关注成功！");
                    OpenPushPermissionHelper.showGuidePop(mSecondMicUid, parseName(mUserInfo), IGuidePop.Companion.getDefaultType());
                }
                setFollowState(true);
            }
        } else {
            if (getUserVisibleHint()) {
                if (mCurrentClickUid == mSecondMicUid) {
                    mCurrentClickUid = -1;
                }
                setFollowState(false);
            }
        }
    }

    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs args) {
        if (!checkActivityValid()) {
            return;
        }
        long uid = args.getAnchorId();
        boolean success = args.getSuccess();
        // Unlike onSubscribeResult, this reads the uid from getSecondMicUid() at call time, so the
        // reset in onDestroy does not block it.
        long secUid = getSecondMicUid();
        MLog.debug(TAG, "onUnSubscribeResult: anchorUid=%s, secUid=%s, mCurrentClickUid=%s",
                uid, mSecondMicUid, mCurrentClickUid);
        if (uid != secUid || secUid <= 0 || uid <= 0) {
            return;
        }

        // Mirrors onSubscribeResult: success shows not followed (with a toast for this component's
        // own click), and failure restores followed.
        if (success) {
            if (getUserVisibleHint()) {
                if (mCurrentClickUid == secUid) {
                    mCurrentClickUid = -1;
                    toast("取消关注成功！");
                }
                setFollowState(false);
            }
        } else {
            if (getUserVisibleHint()) {
                if (mCurrentClickUid == secUid) {
                    mCurrentClickUid = -1;
                }
                setFollowState(true);
            }
        }
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new com.yy.mobile.ui.programinfo.BaseSecondVideoInfoComponent$$EventBinder();
        }
        // Calling this again is harmless, because the binder ignores bindEvent once its invoke
        // flag is set.
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * The uid must be stored before the two queries, because both read mSecondMicUid.
     */
    public void requestData() {
        mSecondMicUid = getSecondMicUid();
        MLog.debug(TAG, "requestData  mSecondMicUid = %d ", mSecondMicUid);
        queryShowUserInfo();
        queryShowFollowInfo();
    }

    public abstract void hideComponentLayout();

    public abstract void showComponentLayout();

    public abstract long getSecondMicUid();


    /**
     * Passes mSecondMicUid as the auto-follow target only when isFollow is true, otherwise 0L. Any
     * Throwable while building or showing the login fragment falls back to a short toast, and
     * nothing happens when checkActivityValid fails.
     */
    public void showLoginDialog(boolean isFollow) {
        if (checkActivityValid()) {
            try {
                BaseFragmentApi.LoginFragmentBuilder.create(getActivity())
                        .setAutoFollowTargetUid(isFollow ? mSecondMicUid : 0L)
                        .setAutoFollowSource("3")
                        .setLoginEntrance(LoginEntranceType.LIVE_FOLLOW)
                        .show();
            } catch (Throwable th) {
                Toast.makeText(getActivity(), "登录后才能使用该功能", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
