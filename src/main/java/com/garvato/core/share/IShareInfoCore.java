/*
 * Declares the share classification codes and the lookups that turn them into share text and share
 * details. Each constant group (type, kind, scene, channel, language type, status) is its own
 * small int range. The annotation names the implementing class and plugin. Callers pass these
 * codes to the four methods to get default wording, a ShareInfo, the share text or the current
 * time.
 */
package com.garvato.core.share;

import com.yy.mobile.annotation.ImplementationInfo;

@ImplementationInfo(implClassName="ShareInfoCoreImpl", pluginName="main")
public interface IShareInfoCore {

    static final int SHARE_TYPE_GAME_ANCHOR = 5;//游戏主播
    static final int SHARE_TYPE_NONE = 0;//后台无分类
    static final int SHARE_TYPE_NORMAL = 1;//普通分享
    static final int SHARE_TYPE_ENTERTAINMENT_ANCHOR = 2;//娱乐主播
    /**
     * Kind values 0–4 overlap the type and channel numbers. Only the parameter position tells
     * which group a bare int belongs to.
     */
    static final int SHARE_KIND_VIDEO_LIVE = 0;//纯视频直播
    static final int SHARE_KIND_GAME_LIVE = 1;//游戏直播
    static final int SHARE_KIND_UGC_VIDEO = 2;//UGC视频
    static final int SHARE_KIND_MUSIC_RADIO = 3;//音乐电台
    static final int SHARE_KIND_BROADCAST = 4;//广播
    static final int SHARE_SCENE_LOCAL = 0;//本地资源信息
    static final int SHARE_SCENE_NETWORK = 1;//网络拉取
    static final int SHARE_CHANNEL_UNKNOWN = 0;//未知
    static final int SHARE_CHANNEL_WECHAT = 1;//微信
    static final int SHARE_CHANNEL_WECHAT_MOMENTS = 2;//朋友圈
    static final int SHARE_CHANNEL_QQ = 3;//qq
    static final int SHARE_CHANNEL_QZONE = 4;//qq空间
    static final int SHARE_CHANNEL_WEIBO = 5;//微博
    static final int SHARE_CHANNEL_SYSTEM = 6;//系统通用分享
    static final int SHARE_LANGUAGE_TYPE_1 = 1;
    static final int SHARE_LANGUAGE_TYPE_2 = 2;
    static final int SHARE_LANGUAGE_TYPE_3 = 3;
    static final int SHARE_LANGUAGE_TYPE_4 = 4;
    static final int SHARE_LANGUAGE_TYPE_5 = 5;
    static final int SHARE_LANGUAGE_TYPE_6 = 6;
    static final int SHARE_LANGUAGE_TYPE_7 = 7;
    static final int SHARE_STATUS_FAILURE = 0;//分享失败
    static final int SHARE_STATUS_SUCCESS = 1;//分享成功
    static final int SHARE_STATUS_CANCEL = 2;//分享取消
    static final int SHARE_STATUS_NO_LOGIN_CANCEL = 3;//未登录取消分享
    static final int SHARE_STATUS_CHANNEL_PRESENT = 4;//share_channel_present
    /**
     * The argument order differs between methods: getShareText takes kind before type, while the
     * other two take type first.
     */
    ShareLanguageDefaultInfo getDefaultShareLanguage(int shareType, int shareKind, int actionTime);
    ShareInfo getShareInfo(int shareType, int ishareKind, String title, String content);
    String getShareText(int ishareKind, int shareType, int isShareScene);
    long getCurrentTime();
}
