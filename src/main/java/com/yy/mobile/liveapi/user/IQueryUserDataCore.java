/*
 * Core service that queries a user's data by uid with a caller string map.
 */
package com.yy.mobile.liveapi.user;

import com.garvato.core.IBaseCore;

import java.util.Map;

public interface IQueryUserDataCore extends IBaseCore {

    void queryUserData(long uid, Map<String, String> caller);
}
