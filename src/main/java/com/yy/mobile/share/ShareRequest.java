/*
 * Mutable description of one share: content fields, the target platform, panel layout and
 * visibility options, listeners and extra logos, all public and read directly. Defaults come from
 * field initializers when the object is built: isPad is true when the system screen layout size is
 * large or extra-large, and notificationIcon copies DEFAULT_ICON at that moment. toString prints
 * only part of the fields, for logging.
 */
package com.yy.mobile.share;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享数据
 *
 */
public class ShareRequest {

    /**
     * Static default copied into notificationIcon by each new request, so changing it affects only
     * requests created afterwards; it starts at 0.
     */
    public static int DEFAULT_ICON;
    /**
     *  平台
     */
    public SharePlatform platform;
    /**
     * 显示面板
     */
    public boolean showPanel = true;
    /**
     * 是否使用平板模式显示
     */
    public boolean isPad = (Resources.getSystem().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    public boolean silent = false;
    /**
     * 通知图标
     */
    public int notificationIcon = DEFAULT_ICON;

    /**
     * notificationTitle, title and site all default to the same text.
     */
    public String notificationTitle = "手机Demo";

    @Deprecated
    public Bitmap imageData;
    /**
     * 标题
     */
    public String title = "手机Demo";
    /**
     * 标题链接
     */
    public String titleUrl = "";
    /**
     * 目标内容的描述
     */
    public String text = "";
    /**
     * 图片的本地路径
     */
    public String imagePath = "";
    /**
     * 图片的URL
     */
    public String imageUrl = "";
    /**
     * 链接
     */
    public String url = "";
    /**
     * Challenge line of a game share (e.g. "I beat 80% of players"), shown beside the link.
     */
    public String challengeText = "";
    /**
     * False when the content may not be shared.
     */
    public boolean sharable = true;
    /**
     * Icon drawable of the shared card; 0 for none.
     */
    public int iconResId;
    /**
     * Link the shared card opens.
     */
    public String targetUrl = "";
    /**
     * Whether the panel offers "copy link".
     */
    public boolean showCopyLink;
    /**
     * Which screen the share comes from (the gallery photo page passes 6).
     */
    public int shareSource;
    /**
     * 文件路径
     */
    public String filePath = "";

    /**
     * 站点地址
     */
    public String siteUrl = "https://www.demo.example/";
    /**
     * 站点名称
     */
    public String site = "手机Demo";

    public List<String> tags;

    public long startTime;
    public long endTime;

    @Deprecated
    public Context context;
    /**
     * 是否展示text
     */
    public boolean showText = true;
    public ShareClickIntercept clickIntercept;
    /**
     * 顶部图展示样式
     */
    public ShareTab tab = ShareTab.NORMAL;

    @Deprecated
    public View customView;

    public View.OnClickListener moreClickListener;

    public OnekeyViewListener oneKeyListener;
    public BaseCopyClickListener copyClickListener;

    /**
     * customLogos starts as an empty list, whereas tags, platformWeights and platforms stay null
     * until set.
     */
    public ArrayList<BaseCustomerLogo> customLogos = new ArrayList<>();
    public HashMap<SharePlatform, Integer> platformWeights;
    public ArrayList<SharePlatform> platforms;

    public View.OnClickListener clickListener;

    /**
     * 自定义面板
     */
    public View headerView;
    public View footerView;
    public String subtitle;

    /**
     * 是否自动消失
     */
    public boolean autoDismiss = false;
    /**
     * 是否可以复制
     */
    public boolean enableCopy = true;
    /**
     * 是否隐藏头部（包括分享图文标题）
     * true:隐藏
     */
    public boolean hideHeader = false;

    /**
     * 头部title
     */
    public String panelTitle = "";

    /**
     * 面板布局自定义属性
     */
    public float minWidth = Float.MAX_VALUE;
    /**
     * minWidth, minHeight and maxColumns default to the extremes of their types rather than 0, so
     * a check against 0 does not tell an unset value apart.
     */
    public float minHeight = Float.MAX_VALUE;
    public int maxColumns = Integer.MIN_VALUE;

    public long createTime;
    public long duration;
    public long expireTime;
    public boolean enableReplay = true;

    /**
     * Values for the tab field, which defaults to NORMAL.
     */
    public enum ShareTab {
        NORMAL, REPLAY, SHORTVIDEO, LIVE
    }

    /**
     * Prints a fixed subset of fields in a fixed order; null strings appear as null and the
     * platform as its enum constant name, which for Sina_Weibo differs from its name field
     * SinaWeibo. Example: a new request shows titleUrl='' and plateform='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ShareRequest{");
        sb.append("silent=").append(silent);
        sb.append(", notificationIcon=").append(notificationIcon);
        sb.append(", notificationTitle='").append(notificationTitle).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", titleUrl='").append(titleUrl).append('\'');
        sb.append(", context=").append(context);
        sb.append(", text='").append(text).append('\'');
        sb.append(", imagePath='").append(imagePath).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        // imageData and context are printed through their own toString.
        sb.append(", imageData=").append(imageData);
        sb.append(", url='").append(url).append('\'');
        sb.append(", filePath='").append(filePath).append('\'');
        sb.append(", site='").append(site).append('\'');
        sb.append(", siteUrl='").append(siteUrl).append('\'');
        sb.append(", showText=").append(showText);
        sb.append(", copyClickListener=").append(copyClickListener);
        // The key is printed as plateform.
        sb.append(", plateform='").append(platform).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
