/*
 * Fetches a user's basic or entertainment profile for one uid and hands it to a caller-supplied
 * listener. The result comes either at once from the core's cache or later, when the matching bus
 * event arrives through PersonInfoHandler$$EventBinder. The fields uid, the listener references
 * and the optional dialog manager are per-request state that the event handlers read, so each
 * instance tracks only its most recent request. On every delivered result the handler calls
 * ICoreManagerBase.unbindEvent(this), and onEventBind and onEventUnBind create and drive the
 * binder.
 */
package com.yy.mobile.ui.utils;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi;
import com.garvato.core.CoreError;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.user.UserInfo;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Use RxEvent
 */
public class PersonInfoHandler extends EmptyEventCompat {
    public static final String TAG = "PersonInfoHandler";

    public EventBinder eventBinder;

    /**
     * If the listener is collected before the result arrives, the result is logged and dropped and
     * the handler stays bound.
     */
    public SoftReference<PersonInfoHandlerApi.EntInfoListener> entInfoListenerRef;
    public WeakReference<PersonInfoHandlerApi.UserInfoListener> userInfoListenerRef;

    public UserInfo userInfo;
    public EntUserInfo entUserInfo;

    public long uid;

    /**
     * Set only when a progress dialog was shown, and read through the weak reference so a
     * collected manager is skipped when dismissing.
     */
    public WeakReference<DialogManager> dialogManagerRef;

    public PersonInfoHandler() {
        ICoreManagerBase.bindEvent(this);
    }

    public static PersonInfoHandler newInstance() {
        return new PersonInfoHandler();
    }

    public void requestEntUserInfo2(long uid, PersonInfoHandlerApi.EntInfoListener entInfoListener) {
        requestEntUserInfoWithDialog(null, false, uid, entInfoListener);
    }

    /**
     * On a cache hit the listener is called synchronously and any progress dialog is dismissed. On
     * a miss the profile core is asked to request the profile, and onProfileInfoReceived completes
     * the call.
     */
    public void requestEntUserInfoWithDialog(DialogManager dialogManager, boolean withDialog, long uid, PersonInfoHandlerApi.EntInfoListener entInfoListener) {
        MLog.info(TAG, "requestEntUserInfo() called , uid : " + uid);
        if (withDialog && dialogManager != null) {
            dialogManager.showDialog(new ProgressDialog());
            dialogManagerRef = new WeakReference<>(dialogManager);
        }
        // Stored before the lookup because onProfileInfoReceived compares each event's uid against
        // this field.
        this.uid = uid;
        this.entInfoListenerRef = new SoftReference<>(entInfoListener);
        entUserInfo = ICoreManagerBase.getCore(IProfileCore.class).getUserInfo(uid);
        if (entUserInfo == null) {
            ICoreManagerBase.getCore(IProfileCore.class).requestUserInfo(uid);
        } else {
            entInfoListener.onRetrieve(entUserInfo);
            ICoreManagerBase.unbindEvent(this);
            DialogManager dialogManager1 = null;
            if (dialogManagerRef != null)
                dialogManager1 = dialogManagerRef.get();
            if (dialogManagerRef != null && dialogManager1 != null) {
                dialogManager1.dismissDialog();
            }
        }
    }

    public void requestUserInfo2(long uid, PersonInfoHandlerApi.UserInfoListener userInfoListener) {
        MLog.info(TAG, "requestUserInfo() called , uid : " + uid);
        this.uid = uid;
        this.userInfoListenerRef = new WeakReference<>(userInfoListener);
        userInfo = ICoreManagerBase.getUserCore().getUserInfo(uid);
        // On a miss the user core's flag for this uid is set to true unless the network is
        // reported unusual, and the result is expected later through
        // onRequestDetailUserInfoResult.
        if (userInfo == null) {
            boolean isNetworkUnusual = LoginProtocol.Factory.getInstance().isNetworkUnusual();
            ICoreManagerBase.getUserCore().setUserFlag(uid, !isNetworkUnusual);
            MLog.infoTagged(TAG, "requestDetailUserInfo networkUnusual:%s", isNetworkUnusual);
        } else {
            MLog.info(TAG, "requestUserInfo() getDataFromCache");
            userInfoListener.onRetrieve(userInfo);
            ICoreManagerBase.unbindEvent(this);
        }
    }

    public void onRequestDetailUserInfo2(IUserClient_onRequestDetailUserInfo_EventArgs arg) {
        onRequestDetailUserInfoResult(arg.getUid(), arg.getUserInfo(), arg.getSuccess(), arg.getError());
    }

    public void onRequestDetailUserInfoResult(long uid, UserInfo userInfo, boolean success, CoreError error) {
        PersonInfoHandlerApi.UserInfoListener userInfoListener = null;
        if (userInfoListenerRef != null) {
            userInfoListener = userInfoListenerRef.get();
        }
        // Any mismatch drops the event without unbinding. For example, after requestUserInfo2(42,
        // l), an event for userId 7, a non-null error or a collected listener is only logged, and
        // the handler keeps waiting for uid 42.
        if (error != null || userInfo == null || userInfo.userId != this.uid || userInfoListenerRef == null || userInfoListener == null) {
            MLog.infoTagged(TAG, "onRequestDetailUserInfo() : errorCode:%s || uid:%s || mUserInfoListener:%s || info:%s", error, this.uid, userInfoListener, userInfo);
            return;
        }
        MLog.info(TAG, "onRequestDetailUserInfo() : " + userInfo.toString());
        userInfoListener.onRetrieve(userInfo);
        ICoreManagerBase.unbindEvent(this);
    }

    public void onRequestProfile2(IProfileClient_onRequestProfile_EventArgs arg) {
        onProfileInfoReceived(arg.getUserInfo());
    }

    public void onProfileInfoReceived(EntUserInfo info) {
        DialogManager dialogManager = null;
        // Only a profile for the requested uid with a live listener is delivered; any other
        // profile is logged and ignored.
        if (info.uid == this.uid && entInfoListenerRef != null && entInfoListenerRef.get() != null) {
            MLog.info(TAG, "onRequestProfile() : " + info.toString());
            // Errors thrown by the listener are caught and logged, so unbinding and dialog
            // dismissal below still run.
            try {
                entInfoListenerRef.get().onRetrieve(info);
            } catch (Throwable throwable) {
                MLog.errorWithThrowableTag(TAG, "Attempt to invoke interface method onRetrieve() on a null object reference!", throwable);
            }
            ICoreManagerBase.unbindEvent(this);
        } else {
            PersonInfoHandlerApi.EntInfoListener entInfoListenerSoft = null;
            if (entInfoListenerRef != null && entInfoListenerRef.get() != null) {
                entInfoListenerSoft = entInfoListenerRef.get();
            }
            MLog.infoTagged(TAG, "onRequestProfile() : mEntInfoListenerRef:%s -> uid:%s not matches or info==%s", entInfoListenerSoft, this.uid, info);
        }
        // The dialog is dismissed after every profile event, matched or not.
        if (dialogManagerRef != null) {
            dialogManager = dialogManagerRef.get();
        }
        if (dialogManagerRef != null && dialogManager != null) {
            dialogManager.dismissDialog();
        }

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused across rebinds.
        if (eventBinder == null) {
            eventBinder = new PersonInfoHandler$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
