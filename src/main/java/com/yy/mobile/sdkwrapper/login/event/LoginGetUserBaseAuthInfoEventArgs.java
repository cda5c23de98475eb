/*
 * Turns an audio-permission query result into an AuthCode plus a notice string. A nonzero resCode
 * gives AUTH_NONE without looking at permission. When resCode is 0, the permission value is
 * compared with four known types, and any other value becomes AUTH_FAIL_OTHER_REASON.
 */
package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.util.log.MLog;
import com.bratevik.outlet.LoginEvent;

/**
 * 查询用户语音权限结果的封装类
 */

public class LoginGetUserBaseAuthInfoEventArgs {

    public static final String TAG = "LoginGetUserBaseAuthInfoEventArgs";

    /**
     * Every constructor branch assigns this exactly once, as a final field requires.
     */
    public final AuthCode authCode;
    public final String notice;

    public LoginGetUserBaseAuthInfoEventArgs(LoginEvent.ETQueryAudioPermissionRes et) {
        // Example: resCode 0 with the unbind-phone permission yields AUTH_UNBIND_PHONE, while
        // resCode 5 yields AUTH_NONE whatever the permission is.
        if (et.resCode == 0) {
            long permission = et.permission;
            if (permission == LoginEvent.QueryAudioPermissionType.Res_RES_PERMISSION_PASS) {
                MLog.info(TAG, "user has auth");
                authCode = AuthCode.AUTH_OK;
            } else if (permission == LoginEvent.QueryAudioPermissionType.Res_RES_PERMISSION_UNBIND_PHONE) {
                MLog.info(TAG, "user not bind phone:" + et.msg);
                authCode = AuthCode.AUTH_UNBIND_PHONE;
            } else if (permission == LoginEvent.QueryAudioPermissionType.Res_RES_PERMISSION_NOT_IN_TERRITORY_IP_RANGE) {
                MLog.info(TAG, "overseas ip:" + et.msg);
                authCode = AuthCode.AUTH_IP_OVERSEAS;
            } else if (permission == LoginEvent.QueryAudioPermissionType.Res_RES_PERMISSION_DISABLE_VOICE_ALL_PLATFORM) {
                MLog.info(TAG, "disable voice all platform:" + et.msg);
                authCode = AuthCode.AUTH_DISABLE_VOICE_ALL_PLATFORM;
            } else {
                MLog.info(TAG, "parse permission error:" + et.permission);
                authCode = AuthCode.AUTH_FAIL_OTHER_REASON;
            }
        } else {
            MLog.info(TAG, "resCode is:" + et.resCode + ", msg:" + et.msg);
            authCode = AuthCode.AUTH_NONE;
        }
        // The notice is the same constant text for every outcome, including AUTH_OK.
        notice = "系统维护中，部分发言功能受限，十分抱歉。";
    }

    public enum AuthCode {
        AUTH_NONE, //查询权限失败
        AUTH_OK, //有权限
        AUTH_UNBIND_PHONE, //没有绑定手机号
        AUTH_IP_OVERSEAS, //境外IP
        AUTH_DISABLE_VOICE_ALL_PLATFORM, //全平台封禁
        AUTH_FAIL_OTHER_REASON //其他原因
    }
}
