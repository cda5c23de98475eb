/*
 * Passes a noble identity update for a user straight to the registered IEntIdentityCore, keeping
 * the uid, Uint32 content list and current index as given.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.noble.EntIdentityApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.CoreFactory;
import com.garvato.core.noble.IEntIdentityCore;

import java.util.List;

public class EntIdentityApiImpl extends EntIdentityApi {
    @Override
    public void onEntIdentityUpdate(long uid, List<Uint32> contentList, int currentIndex) {
        CoreFactory.getCore(IEntIdentityCore.class).notifyNobleUsers(uid, contentList, currentIndex);
    }
}
