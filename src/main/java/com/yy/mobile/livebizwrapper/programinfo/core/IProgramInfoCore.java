/*
 * Declares the core service for a program info panel. A caller attaches and detaches a root view,
 * toggles the loading, contribution and advertisement displays, queries and reads an anchor
 * profile, and registers a listener that receives contribution changes.
 */
package com.yy.mobile.livebizwrapper.programinfo.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.yy.mobile.livebizwrapper.programinfo.data.ProfileInfo;
import com.garvato.core.IBaseCore;

public interface IProgramInfoCore extends IBaseCore {
    /**
     * OfficialLiveInfoPresenter implements this listener: an empty sub-id, or a negative value or
     * count, makes its text fall back to zero.
     */
    interface OnContributionListener {
        /**
         * 贡献值数据发生改变时触发回调
         */
        void onContributionChanged(long contributionValue, long contributionCount, String busiSubId);
    }

    void refresh();

    @Deprecated
    void setTopBarVisible(boolean visible);

    /**
     * 是否关注了主播
     */
    @Deprecated
    boolean isFollowing();

    void setLoading(boolean isLoading);

    boolean isChannelEnabled();

    void setContributionVisible(boolean visible);

    void setAdvertisementShown(boolean shown);

    /**
     * 添加贡献值监听
     */
    void addContributionListener(OnContributionListener contributionListener);

    /**
     * 获取贡献值监听
     */
    OnContributionListener getContributionListener();

    Drawable getAdvertisementDrawable();

    void queryProfile(long anchor_id, boolean clickSender, boolean isHost);

    void destroy();

    void attachView(View root);

    void setContributionView(View texture);

    void clearContributions();

    void detachView(View root);

    void showAdvertisement(Drawable drawable);

    boolean isProfileLoaded();

    /**
     * 获取个人资料
     */
    ProfileInfo getProfileInfo();

    void updateOnlineCount();
}
