/*
 * Contract that maps identity and rank, or a group id, to icon ids.
 */
package com.yy.mobile.liveapi.mobilelive.api;

import com.garvato.core.IBaseCore;

public interface EntIdentityIconSetApi extends IBaseCore {
    int getIdentityIcon(int identity, int rankLevel);

    int getIdentityIconByLevel(int groupId);
}
