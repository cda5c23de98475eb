/*
 * Flavor-dependent core API to refresh recommendations, remove one by id and type, or clear them
 * all.
 */
package com.yy.mobile.livebasebiz;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;
import com.garvato.core.IBaseCore;

@FlavorDiffApi
public interface IFriendRecommend extends IBaseCore {
    void refreshRecommend();

    void removeRecommend(long id, int type);

    void clearRecommend();
}
