/*
 * Contract for a core that exposes a user-id-to-UserInfo map and can empty it.
 */
package com.garvato.core.mic;

import com.garvato.core.IBaseCore;
import com.garvato.core.user.UserInfo;

import java.util.Map;

public interface IMicCore extends IBaseCore {

    Map<Long, UserInfo> getMicUserInfoMap();

    void clear();
}
