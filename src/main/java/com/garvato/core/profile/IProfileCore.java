/*
 * Contract for a profile service that caches, requests, updates and clears EntUserInfo by uid and
 * builds it from a string map. It also sets loading and follow-notification flags, and
 * checkUserType answers asynchronously through an RxJava Single.
 */
package com.garvato.core.profile;

import android.content.Context;

import io.reactivex.Single;

import java.util.Map;

public interface IProfileCore {

    EntUserInfo getUserInfo(long uid);

    void updateUserInfo(EntUserInfo userInfo);

    /**
     * 请求用户信息
     *
     * @param uid 用户Id
     */
    void requestUserInfo(long uid);

    boolean isProfileEnabled(Context context);

    void setProfileLoading(boolean loading);

    void setFollowNotified(boolean notified);

    void handleUserInfoMap(Map<String, String> userInfoMap);

    void clearUserInfo(long uid);

    /**
     * @param type 查询数据类型
     */
    Single<Boolean> checkUserType(UidType type);

    boolean hasCachedProfile();
}
