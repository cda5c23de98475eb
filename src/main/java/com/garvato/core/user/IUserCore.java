/*
 * Contract for the current-user and user-info service. It offers synchronous lookups by uid, Rx
 * Maybe, Single and Observable forms for asynchronous results, and updates keyed by uid, account,
 * raw key bytes or an integer-keyed byte map. Login state can be polled with isLogin or watched as
 * a stream, and holders registered here expose releaseUser to drop their logged-in data.
 */
package com.garvato.core.user;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;
import com.yy.mobile.annotation.ImplementationInfo;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * The annotation names UserCoreImpl in the main plugin as the implementing class.
 */
@FlavorDiffApi
@ImplementationInfo(implClassName = "UserCoreImpl", pluginName = "main")
public interface IUserCore {

    UserInfo getCurrentUserInfo();

    UserInfo getUserInfo(long uid);

    Maybe<UserInfo> getUserInfoMaybe(long uid);

    boolean isCurrentUserValid();

    boolean isLogin();

    /**
     * 观察用户是否成功登录
     */
    Observable<Boolean> observeLoginState();

    void clearCurrentUser();

    @Deprecated
    void setCurrentUserInfo(UserInfo ui);

    /**
     * 更新用户信息
     */
    void updateUserInfo(long uid, UserInfo userInfo);

    void updateUserInfoByAccount(String account, UserInfo userInfo);

    void updateUserInfoByKey(byte[] keyBytes, UserInfo userInfo);

    void updateUserInfoMap(Map<Integer, byte[]> map);

    /**
     * 注册第三方用户信息持有者
     */
    void registerThirdPartyHolder(IThirdPartyUserHolder holder);

    void clearUserCache();

    /**
     * 构建用户ID参数
     *
     * @param uid           用户ID列表
     * @param filterInvalid 是否过滤
     */
    String buildUserIdsParam(List<Long> uid, boolean filterInvalid);

    Single<RoleInfoEntity> getRoleInfo(Long uid);

    void setUserFlag(long topCid, boolean notLogin);

    Single<List<Long>> filterUserIds(List<Long> uid);
}
