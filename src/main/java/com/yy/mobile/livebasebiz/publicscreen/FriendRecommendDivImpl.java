/*
 * Implements IFriendRecommend with empty methods, so refreshing, removing or clearing
 * recommendations does nothing and the uid and isFriend arguments are ignored.
 */
package com.yy.mobile.livebasebiz.publicscreen;

import com.yy.mobile.livebasebiz.IFriendRecommend;

public class FriendRecommendDivImpl implements IFriendRecommend {

    @Override
    public void refreshRecommend() {
    }

    @Override
    public void removeRecommend(long uid, int isFriend) {
    }

    @Override
    public void clearRecommend() {
    }
}
