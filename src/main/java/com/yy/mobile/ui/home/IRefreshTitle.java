package com.yy.mobile.ui.home;

import com.yy.mobile.ui.home.navto.TopicDetailFragment;

/**
 * The screen around a topic page: the page hands it the topic's name, description and banner once
 * they have loaded, so the screen can show the title and share the banner.
 */
public interface IRefreshTitle {
    void applyBanner(TopicDetailFragment.FeatureBannerHolder holder);
}
