/*
 * Keeps the logged-in account's phone-bind state, asks the server for user info and fan counts,
 * caches parsed user info, and announces results as RxBus events. The constructor binds logout and
 * kick-off events, registers the profile protocol classes, and binds this core to their shared max
 * type. The phone-bind path runs from setProfileLoading through queryPhoneBindStateForUid and the
 * auth-status check to notifyPhoneBindState, which posts an event and sets loginPhoneBindState.
 * hasCachedProfile and isProfileEnabled read that flag, and onLogout and onKickOff reset it to
 * false.
 */
package com.garvato.core.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onBroadcastPhoneBindState_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onUpdateProfile_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.report.ReportShowBindPhoneConfig;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.login.baidu.ISpiManagerCore;
import com.yy.mobile.sdkwrapper.login.baidu.IYUserInfoCore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 个人信息 CoreBase
 */

public class ProfileImpl extends AbstractBaseCore implements IProfileCore {

    public static final String TAG = "ProfileImpl";

    /**
     * Created on the first onEventBind and kept afterwards, so a later bind reuses it and its
     * compareAndSet guard makes the repeat a no-op.
     */
    public EventBinder eventBinder;
    /**
     * Holds at most 200 parsed user records keyed by uid, evicting the least recently used; only
     * onProtocolSuccess fills it.
     */
    public LruCache<Long, EntUserInfo> userInfoCache = new LruCache(200);
    /**手机绑定状态*/
    public boolean loginPhoneBindState = false;

    public ProfileImpl() {
        onEventBind();
        ProfileProtocol.registerProtocols();
        // The max type is the one all six ProfileProtocol message classes share.
        ProtosMapper.bindCore(ProfileProtocol.MsgMaxType.value.longValue(), this);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Reused across binds so the same binder is later unbound by onEventUnBind.
        if (eventBinder == null) {
            eventBinder = new ProfileImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Null only when binding never ran, and then there is nothing to unbind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * Picks the uid to check: the parsed SPI token for BAIDU, the current login uid for YY. It
     * returns 0 when the token is empty or the type matches neither branch, and callers treat 0 as
     * "nothing to check".
     */
    private long getBindUid(UidType uidType) {
        if (uidType == UidType.BAIDU) { //百度登录,用SpiToken检查百度UID
            String spiToken = CoreFactory.getCore(ISpiManagerCore.class).getSpiToken();
            if (!TextUtils.isEmpty(spiToken)) {
                return StringUtils.safeParseLong(spiToken);
            }
        } else if (uidType == UidType.YY) { //YY登录, 用userId检查YY帐号绑定
            return LoginUtil.getCurrentUid();
        }
        return 0;
    }

    @Override
    public void setProfileLoading(final boolean broadcast) {
        // The core lookup is null-checked; loaded user info in that core selects the BAIDU uid
        // type, otherwise YY.
        final boolean isBdLogin = CoreFactory.getCore(IYUserInfoCore.class) != null ? CoreFactory.getCore(IYUserInfoCore.class).isUserInfoLoaded() : false;
        MLog.infoTagged(TAG, "reqPhoneBindStateToBind isbdLogin:%s", isBdLogin);
        queryPhoneBindStateForUid(broadcast, isBdLogin ? UidType.BAIDU : UidType.YY);
    }

    @Override
    public boolean hasCachedProfile() {
        // Counts as logged in only when LoginUtil says so and the store also holds a current
        // account.
        boolean isLogin = LoginUtil.isLogined() && YCloudStore.INSTANCE.getState().getCurrentAccount() != null;
        if (isLogin) {
            MLog.infoTagged(TAG, "isPhoneBindState loginPhoneBindState:%s", loginPhoneBindState);
        }
        // True only when logged in and the last bind check reported result 0.
        return isLogin && loginPhoneBindState;
    }

    @Deprecated
    private void requestPhoneBindState(final String url, final boolean broadcast) {
        // The request carries the web token, platform "2", the current uid and the local app
        // version name.
        RequestParam param = new DefaultRequestParam();
        param.put("token", LoginProtocol.Factory.getInstance().getWebToken());
        param.put("platform", "2");
        param.put("uid", String.valueOf(LoginUtil.getCurrentUid()));
        param.put("version", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName());

        RequestManager.getInstance().queryStringCached(url, param, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.infoTagged(TAG, "reqPhoneBindStateToBind isToBind:%s,response:%s", broadcast ,response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    // A nonzero result returns without calling notifyPhoneBindState, so no event
                    // is posted and the flag keeps its old value.
                    if (result != 0) {
                        return;
                    }

                    JSONObject data = jsonObject.getJSONObject("data");
                    int mobileStatus = data.optInt("mobile_status");
                    // mobile_status is passed through unchanged, so the flag becomes true only
                    // when it is 0.
                    notifyPhoneBindState(broadcast, mobileStatus);
                } catch (Throwable e) {
                    MLog.errorWithThrowable(TAG, e);
                }
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.errorWithThrowableTag(TAG, "reqPhoneBindStateToBind error=", error);
                // A network error reports -1, which listeners and the flag treat as not bound.
                notifyPhoneBindState(broadcast, -1);
            }
        }, true);
    }

    private void queryPhoneBindStateForUid(final boolean broadcast, final UidType uidType) {
        long bindUid = getBindUid(uidType);
        // With no uid to check, it returns without posting any event, and loginPhoneBindState
        // keeps its previous value.
        if (bindUid == 0) {
            MLog.infoTagged(TAG, "queryPhoneBindState bindUid: %s", bindUid);
            return;
        }

        MLog.infoTagged(TAG, "queryPhoneBindState uidType: %s, bindUid: %s", uidType, bindUid);
        CoreFactory.getCore(IYUserInfoCore.class).checkAuthStatus(bindUid, uidType)
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isbind) throws Exception {
                MLog.infoTagged(TAG, "reqPhoneBindStateToBind isbind:%s", isbind);
                // The boolean auth result is turned into the same integer code the events use:
                // true becomes 0, false becomes -1.
                if (isbind) {
                    notifyPhoneBindState(broadcast, 0);
                } else {
                    notifyPhoneBindState(broadcast, -1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            	MLog.errorWithThrowableTag(TAG, "reqPhoneBindStateToBind error=", throwable);
                // A failed check is reported exactly like "not bound" (-1), so listeners cannot
                // tell the two apart.
                notifyPhoneBindState(broadcast, -1);
            }
		});
    }

    /**
     * broadcast only chooses which event class carries the result. For example, broadcast=false
     * with result -1 posts IProfileClient_onBroadcastPhoneBindState_EventArgs(-1) and leaves
     * loginPhoneBindState false.
     */
    private void notifyPhoneBindState(boolean broadcast, int result) {
        MLog.infoTagged(TAG, "sendBindPhoneErrorEvent:%s %s", broadcast, result);
        if (broadcast) {
            RxBus.getDefault().post(new IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs(result));
        } else {
            RxBus.getDefault().post(new IProfileClient_onBroadcastPhoneBindState_EventArgs(result));
        }
        loginPhoneBindState = result == 0;
    }

    @Override
    public Single<Boolean> checkUserType(UidType uidType) {
        long bindUid = getBindUid(uidType);
        if (bindUid == 0) {
            MLog.infoTagged(TAG, "queryPhoneBindState bindUid: %s", bindUid);
            return Single.just(false);
        }

        MLog.infoTagged(TAG, "queryPhoneBindState uidType: %s, bindUid: %s", uidType, bindUid);
        return CoreFactory.getCore(IYUserInfoCore.class).checkAuthStatus(bindUid, uidType);
    }

    @Override
    public void setFollowNotified(boolean followNotified) {
        this.loginPhoneBindState = followNotified;
    }

    @Override
    public boolean isProfileEnabled(Context context) {
        if (hasCachedProfile()) {
		    return false;
        }
        ReportShowBindPhoneConfig config = Publess.of(ReportShowBindPhoneConfig.class).getData();
        if(config.isShowBindIfNot() == 0){
            //屏蔽掉绑定弹窗
            return false;
        }
        return  BindPhoneDialog.INSTANCE.showBindPhoneTipDialog(context);
    }

    @Override
    public EntUserInfo getUserInfo(long anchorUid) {
        return userInfoCache.get(anchorUid);
    }

    /**
     * 请求用户资料
     *
     * @param uid 用户YYid
     */
    @Override
    public void requestUserInfo(long uid) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "requestProfile");
        }
        ProfileProtocol.UserInfoReq profileRequest = new ProfileProtocol.UserInfoReq();
        // The result arrives later through onProtocolSuccess, which caches it and posts
        // IProfileClient_onRequestProfile_EventArgs.
        profileRequest.uid = Uint32.toUInt(uid);
        sendEntRequest(profileRequest);
    }

    @Override
    public void handleUserInfoMap(Map<String, String> updates) {
        // A null or empty map sends nothing and at once posts an update event with code 1.
        if ((updates == null) || (updates.isEmpty())) {
            RxBus.getDefault().post(new IProfileClient_onUpdateProfile_EventArgs(1));
            return;
        }
        ProfileProtocol.UserInfoModReq profileModifyRequest = new ProfileProtocol.UserInfoModReq();
        profileModifyRequest.updates = updates;
        sendEntRequest(profileModifyRequest);
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs arg) {
        IEntProtocol varProtocol = arg.getProtocol();
        // Responses are matched by min type; only user-info and fan-count responses are handled,
        // and any other type is ignored.
        if (varProtocol.getMinType().equals(ProfileProtocol.UserInfoRsp.minType)) {
            ProfileProtocol.UserInfoRsp profileResponse = (ProfileProtocol.UserInfoRsp) varProtocol;
            Map<String, String> info = profileResponse.infoMap;
            EntUserInfo result = new EntUserInfo();
            String uid = info.get("uid");
            String anthorLv = info.get("acrLevel");
            String currentLv = info.get("entCurrent");
            String level = info.get("entLevel");
            String nextLv = info.get("entNext");
            String anthorCurrentLv = info.get("acrCurrent");
            String anthorNextLv = info.get("acrNext");
            String topId = info.get("topCid");
            String subId = info.get("subCid");
            String roomId = info.get("roomid");
            String roomIdLong = info.get("long_roomid");
            String lastLiveTime = info.get("lastLiveTime");
            String signOwYY = info.get("signOwYY");

            result.artIntroduce = info.get("brief");
            result.videoUrl = info.get("video");
            result.artName = info.get("anchorName");
            result.signCh = info.get("signch");
            result.signChLong = info.get("long_signch");
            result.signOwName = info.get("signOwName");
            result.signLevelIconUrl = info.get("signOwStarLevelIcon");
            result.gameLevel = StringUtils.safeParseInt(info.get("gameLevel"));
            result.gameLevelIcon = info.get("gameLevelIcon");

            // Only the exact string "1" marks living; null, "0" or any other value gives 0.
            if ((info.get("isliving") == null) || (!info.get("isliving").equals("1"))) {
                result.isLiving = 0;
            } else {
                result.isLiving = 1;
            }
            // Null or empty values leave the field at its default. Any other non-numeric text
            // makes Long.parseLong throw NumberFormatException out of this method, whereas
            // gameLevel above uses safeParseInt.
            if (!(StringUtils.isNullOrEmpty(topId))) {
                result.topId = Long.parseLong(topId);
            }
            if (!(StringUtils.isNullOrEmpty(subId))) {
                result.subId = Long.parseLong(subId);
            }
            if (!(StringUtils.isNullOrEmpty(roomId))) {
                result.roomId = Long.parseLong(roomId);
            }
            if (!(StringUtils.isNullOrEmpty(roomIdLong))) {
                result.roomIdLong = Long.parseLong(roomIdLong);
            }
            if (!TextUtils.isEmpty(lastLiveTime)) {
                result.lastLiveTime = lastLiveTime;
            }
            if (!(StringUtils.isNullOrEmpty(signOwYY))) {
                result.signOwYY = signOwYY;
            }
            // Only a userType of 1 is kept; any other value, such as 2, is stored as 0.
            result.userType = profileResponse.userType.intValue() == 1 ? 1 : 0;
            if (!(StringUtils.isNullOrEmpty(uid))) {
                result.uid = Long.parseLong(uid);
            }
            if (!(StringUtils.isNullOrEmpty(currentLv))) {
                result.currentLv = Integer.parseInt(currentLv);
            }
            if (!(StringUtils.isNullOrEmpty(level))) {
                result.level = Integer.parseInt(level);
            }
            if (!(StringUtils.isNullOrEmpty(nextLv))) {
                result.nextLv = Integer.parseInt(nextLv);
            }
            if (!(StringUtils.isNullOrEmpty(anthorLv))) {
                result.anthorLv = Integer.parseInt(anthorLv);
            }
            if (!(StringUtils.isNullOrEmpty(anthorCurrentLv))) {
                result.anthorCurrentLv = Integer.parseInt(anthorCurrentLv);
            }
            if (!(StringUtils.isNullOrEmpty(anthorNextLv))) {
                result.anthorNextLv = Integer.parseInt(anthorNextLv);
            }
            // The cache key is the uid parsed from the response map, not the uid that was
            // requested.
            userInfoCache.put(result.uid, result);
            RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(result));
            MLog.infoTagged(TAG, "onUserInfoRsp: %s", result);
        } else if (varProtocol.getMinType().equals(ProfileProtocol.FansNumRsp.minType)) {
            ProfileProtocol.FansNumRsp fansNumResponse = (ProfileProtocol.FansNumRsp) varProtocol;
            MLog.info(TAG, "onQueryFansNum:" + fansNumResponse.toString());
            // Unsigned fields are narrowed to int and long for the event: result, anchor id and
            // fan count.
            RxBus.getDefault().post(new IProfileClient_onQueryFansNum_EventArgs(fansNumResponse.result.intValue(), fansNumResponse.anchorId.longValue(), fansNumResponse.count.intValue()));
        }
    }

    @Override
    public void updateUserInfo(EntUserInfo info) {
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(info));
        MLog.info(TAG, "onRequestProfileNotify");
    }

    /**
     * 查询主播粉丝数
     */
    @Override
    public void clearUserInfo(long anchorId) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "queryFansNum--" + "anchorId=" + anchorId);
        }
        ProfileProtocol.FansNumReq fansNumRequest = new ProfileProtocol.FansNumReq();
        fansNumRequest.anchorId = Uint32.toUInt(anchorId);
        sendEntRequest(fansNumRequest);
    }

    /**
     * Reached through the event binder on logout; clears the bind flag so hasCachedProfile turns
     * false.
     */
    public void onLogout(IAuthClient_onLogout_EventArgs args) {
        MLog.info(TAG, "onLogout loginPhoneBindState:" + loginPhoneBindState);
        loginPhoneBindState = false;
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        // Both values are read and discarded; only the flag reset below has an effect.
        args.getData();
        args.getReason();
        MLog.info(TAG, "onKickOff loginPhoneBindState:" + loginPhoneBindState);
        loginPhoneBindState = false;
    }

}
