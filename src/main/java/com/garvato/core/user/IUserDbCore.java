/*
 * Local store contract whose queries take a transaction id, so asynchronous results can be matched
 * to their request.
 */
package com.garvato.core.user;

import java.util.List;

public interface IUserDbCore {

    /**
     * 查询用户详细信息
     */
    void queryDetailUserInfo(long uid, String transactionId);

    /**
     * 保存用户详细信息
     */
    void saveDetailUserInfo(UserInfo userInfo);

    /**
     * 查询用户基础信息
     */
    void queryBasicUserInfo(List<Long> uid, String transactionId);
}
