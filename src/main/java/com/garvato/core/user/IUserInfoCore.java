/*
 * Contract for a user's relations and status: friends, blocked users, follows, profile loading,
 * the online flag and the follower count. Only getUserState and getFollowerCount return a value,
 * the count as an Rx Single, and the other calls return nothing. The annotation names
 * UserInfoCoreImpl in the main plugin.
 */
package com.garvato.core.user;

import com.yy.mobile.annotation.ImplementationInfo;

import io.reactivex.Single;

/**
 * 维护用户的关系信息
 */
@ImplementationInfo(implClassName = "UserInfoCoreImpl", pluginName = "main")
public interface IUserInfoCore {

    void addFriend(long uid);

    void removeFriend(long uid);

    void addBlockedUser(long uid);

    void removeBlockedUser(long uid);

    /**
     * 关注某个用户
     */
    void followUser(long uid);

    /**
     * 取消关注某个用户
     */
    void cancelFollow(long uid);

    /**
     * 主动从服务器获取某个用户的信息
     */
    void loadUserInfo(long uid);

    /**
     * 获取指定用户详细信息
     */
    void checkUserInfo(long uid);

    /**
     * 设置用户是否在线
     *
     * @param online 是否在线
     */
    void setUserOnline(long uid, boolean online);

    /**
     * 获取用户状态
     *
     * @return 用户状态
     */
    int getUserState(long uid);

    /**
     * 获取关注数量
     *
     * @return 关注数量
     */
    Single<Integer> getFollowerCount(long uid);

    /**
     * 清除用户信息
     */
    void clearUserInfo();
}
