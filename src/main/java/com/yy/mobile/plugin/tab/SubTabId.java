/*
 * Lists plugin tab pages as enum constants, each pairing a router path with a string resource for
 * its title, and implements ITabId on top of that pair. getTabId maps an incoming path back to a
 * constant by prefix. getFragment resolves the constant's path to a Fragment class through ARouter
 * and caches the result on the constant. The remaining ITabId methods return fixed defaults: no
 * alias, service id 0, no lazy loading, no loading fragment and no drawables.
 */
package com.yy.mobile.plugin.tab;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.home.ITabId;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 插件Fragment ID
 *
 */
public enum SubTabId implements ITabId {

    // ---------------- 短视频  -----------------
    VIDEOATTENTION("/TinyVideo/Attention", R.string.moment),
    VIDEOSQUARE("/TinyVideo/Square", R.string.square),
    VIDEOSHENQU("/TinyVideo/Shenqu", R.string.shenqu),
    VIDEOMUSIC("/TinyVideo/Music", R.string.music),
    VIDEO_SAME_CITY("/TinyVideo/SameCity", R.string.small_video_same_city),
    VIDEO_MERGE_TAB("/TinyVideo/MergeTab", R.string.small_video_merge_tab),
    VIDEO_FUN("/TinyVideo/TopicGroup", R.string.small_video_tab_fun),
    YY_NEWS("/TinyVideo/YYNews", R.string.web_view_y_yue),
    SMALLVIDEO_WEBPAGE("/TinyVideo/WebPage", R.string.web_view_y_common),
    VIDEO_STAR("/TinyVideo/StarTab", R.string.web_view_star_tab),
    // --------------------------------------

    //--------------------------------
    // 发现模块
    WEBVIEW("/Web/Features", R.string.web_view),
    DISCOVERNEAR("/Nearby/Home", R.string.nearby),
    PLAYTOGETHER("/PayOne/Hall", R.string.play_together),
    MORE("/Discovery/More", R.string.discovery),
    // 狼人杀
    WOLF("/WolfGame/Home", R.string.werewolf),
    PVPSQUARE("/Discovery/PvpSquare", R.string.pvp_square),
    MOMENT("/Moment/Page", R.string.subscribe_moment),
    /**
     * DISCOVER and DISCOVERNEWSTYLE share the path /Discovery/NewDiscover, and getTabId scans in
     * declaration order, so that path always resolves to DISCOVER.
     */
    DISCOVER("/Discovery/NewDiscover", R.string.tab_discover),
    // 发现页新样式
    DISCOVERNEWSTYLE("/Discovery/NewDiscover", R.string.tab_discover_newstyle),
    // 电影频道
    MOVIECHANNEL("/Discovery/MovieChannel", R.string.movie_channel),


    NEW_DISCOVER("/NewDiscovery/Home", R.string.hp_ico_discover),
    DISCOVER_LIVE("/Discovery/Live", R.string.hp_ico_live),
    ;


    public static final String TAG = "SubTabId";

    /**
     * tab id
     * */
    public String id;
    /**
     * module name id
     * */
    public int fragmentNameId;

    /**
     * Cached Fragment class filled by getFragment; it stays null until a route lookup yields a
     * destination, and it is shared by every user of the constant.
     */
    public Class mFragment;

    SubTabId(String id, int fragmentNameId) {
        this.id = id;
        this.fragmentNameId = fragmentNameId;
    }

    /**
     * Scans the constants in declaration order and returns the first whose path is a prefix of id,
     * or null if none matches. For example, "/TinyVideo/Music/abc" gives VIDEOMUSIC and
     * "/Discovery/MoreTab" gives MORE. id must be non-null, since startsWith is called on it.
     */
    public static SubTabId getTabId(String id) {
        SubTabId[] tabIds = SubTabId.values();
        for (int i = 0; i < tabIds.length; i++) {
            SubTabId tabId = tabIds[i];
            if (id.startsWith(tabId.getId())) {
                return tabId;
            }
        }
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAlias() {
        return null;
    }

    @Override
    public int getFragmentNameId() {
        return fragmentNameId;
    }

    @Override
    public Class<? extends Fragment> getFragment() {
        // The router is only consulted while nothing is cached, so a successful lookup happens
        // once per constant.
        if (null == mFragment) {
            Postcard postcard = null;
            String path = getId();
            try {
                // build creates the Postcard for the path, and completion fills in its route data,
                // including the destination class; both route exceptions are logged and swallowed,
                // so callers just see null.
                postcard = ARouter.getInstance().build(path);
                LogisticsCenter.completion(postcard);
            } catch (NoRouteFoundException exp) {
                MLog.errorWithThrowableTag(TAG, "NoRouteFoundException, id: " + path, exp);
            } catch (HandlerException handlerExp) {
                MLog.errorWithThrowableTag(TAG, "HandlerException, id: " + path, handlerExp);
            }
            // postcard is non-null whenever build returned, even if completion then threw; a null
            // destination leaves mFragment null, so the next call tries the lookup again.
            if (postcard != null) {
                mFragment = postcard.getDestination();
            }
        }
        return mFragment;
    }

    /**
     * These ITabId values are constants shared by every tab in this enum.
     */
    @Override
    public int getServiceId() {
        return 0;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public Class<? extends Fragment> getDefaultLodingFragment() {
        return null;
    }

    @Override
    public int getDrawableId() {
        return 0;
    }

    @Override
    public int getDrawableRefreshId() {
        return 0;
    }
}
