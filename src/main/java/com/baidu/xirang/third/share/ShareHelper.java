/*
 * Static facade that forwards share requests to a single IShareConfig stored by init. Each method
 * that reads that config first runs ensureConfigSetup, which throws a RuntimeException while none
 * is set, so init must come before any of them. Platform types and result codes are the int
 * constants declared here, and implementations report outcomes through IShareListener.
 */
package com.baidu.xirang.third.share;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import org.json.JSONObject;

/**
 * 分享帮助类，调用该类前需要先调用 init(IShareConfig)
 */
public class ShareHelper {

    /**
     * Platform types; BaseShareConfig.getPlatform has no case for TYPE_SHARE_SAVE_IMAGE, so its
     * text, URL, image-file and swan shares report SHARE_RESULT_NOT_INSTALL there.
     */
    public static final int TYPE_SHARE_SAVE_IMAGE = 1;
    public static final int TYPE_SHARE_WECHAT_TIMELINE = 2;
    public static final int TYPE_SHARE_WECHAT_FRIEND = 3;
    public static final int TYPE_SHARE_QQ_FRIEND = 4;
    public static final int TYPE_SHARE_SINA_WEIBO = 5;


    /**
     * BaseShareConfig also returns SHARE_RESULT_NOT_INSTALL for an unmapped type or null swan
     * data, not only a missing client.
     */
    public static final int SHARE_RESULT_OK = 0;
    public static final int SHARE_RESULT_CANCEL = 1;
    public static final int SHARE_RESULT_FAILED = 2;
    public static final int SHARE_RESULT_NOT_INSTALL = 3;

    /**
     * One process-wide config; init replaces it, and init(null) returns the helper to the state
     * where the checked methods throw.
     */
    private static IShareConfig sConfig;

    private static void ensureConfigSetup() {
        if (sConfig == null) {
            throw new RuntimeException("share lib not configured");
        }
    }

    public static void init(IShareConfig config) {
        // Replaces any earlier config; the last call wins.
        sConfig = config;
    }

    public static void initConfig() {
        ensureConfigSetup();
        // BaseShareConfig initialises MobSDK here, so this must follow init.
        sConfig.initConfig();
    }

    /**
     * 分享文本信息到某一个App
     *
     * @param platformType int
     *                            1. TYPE_SHARE_WECHAT_TIMELINE
     *                            2. TYPE_SHARE_WECHAT_FRIEND
     *                            3. TYPE_SHARE_QQ_FRIEND
     *                            4. TYPE_SHARE_SINA_WEIBO
     * @param title               标题，如果是分享title有效
     * @param comment             分享内容文本
     * @param listener            回调
     */
    public static void shareText(int platformType, String title, String comment,
                                 IShareListener listener) {
        ensureConfigSetup();
        // With BaseShareConfig the listener may be called before this returns, when the platform
        // is not available.
        sConfig.shareText(platformType, title, comment, listener);
    }

    /**
     * 分享链接到App
     *
     * @param platformType int
     *                            1. TYPE_SHARE_WECHAT_TIMELINE
     *                            2. TYPE_SHARE_WECHAT_FRIEND
     *                            3. TYPE_SHARE_QQ_FRIEND
     *                            4. TYPE_SHARE_SINA_WEIBO
     * @param title               标题，如果是分享title有效
     * @param comment             分享内容文本
     * @param url                 要分享的地址
     * @param bitmap              要分享的缩略图
     * @param action              备注操作
     * @param listener            回调
     */
    public static void shareUrl(int platformType, String title, String comment,
                                String url, Bitmap bitmap, String action,
                                IShareListener listener) {
        ensureConfigSetup();
        // With BaseShareConfig these go out as a web-page share, and action is set as the share
        // comment.
        sConfig.shareUrl(platformType, title, comment, url, bitmap, action, listener);
    }


    /**
     * 分享图片到App
     *
     */
    public static void shareImageUri(int platformType, String title, String comment,
                                     Uri imageUri, IShareListener listener) {
        ensureConfigSetup();
        sConfig.shareImageUri(platformType, title, comment, imageUri, listener);
    }


    /**
     * 分享图片到App
     *
     * @param platformType int
     *                            1. TYPE_SHARE_WECHAT_TIMELINE
     *                            2. TYPE_SHARE_WECHAT_FRIEND
     *                            3. TYPE_SHARE_QQ_FRIEND
     *                            4. TYPE_SHARE_SINA_WEIBO
     * @param title               标题，如果是分享title有效
     * @param comment             分享内容文本
     */
    public static void shareImageFile(int platformType, String title, String comment,
                                      File imageFile, IShareListener listener) {
        ensureConfigSetup();
        // With BaseShareConfig, title is not used and comment reaches only Sina Weibo.
        sConfig.shareImageFile(platformType, title, comment, imageFile, listener);
    }

    /**
     * 分享视频到App
     *
     * @param platformType int
     *                            1. TYPE_SHARE_WECHAT_TIMELINE
     *                            2. TYPE_SHARE_WECHAT_FRIEND
     *                            3. TYPE_SHARE_QQ_FRIEND
     *                            4. TYPE_SHARE_SINA_WEIBO
     * @param title               标题，如果是分享title有效
     * @param comment             分享内容文本
     * @param videoUri            待分享视频的Uri
     */
    public static void shareVideoUri(int platformType, String title, String comment,
                                     Uri videoUri, IShareListener listener) {
        ensureConfigSetup();
        sConfig.shareVideoUri(platformType, title, comment, videoUri, listener);
    }

    public static void shareSwan(int platformType, Bitmap bitmap,
                                JSONObject shareData, IShareListener listener) {
        ensureConfigSetup();
        // BaseShareConfig reads the title, content, imageUrl, linkUrl and iconUrl keys from
        // shareData and treats a null object as SHARE_RESULT_NOT_INSTALL.
        sConfig.shareSwan(platformType, bitmap, shareData, listener);
    }

    protected static String getWeChatPrimaryKey() {
        // The key getters are protected, so only this package and subclasses can call them, and
        // each still requires init.
        ensureConfigSetup();
        return sConfig.getWeChatPrimaryKey();
    }

    protected static String getWeChatSecondKey() {
        ensureConfigSetup();
        return sConfig.getWeChatSecondKey();
    }

    protected static String getSinaWeiboKey() {
        ensureConfigSetup();
        return sConfig.getSinaWeiboKey();
    }
    protected static String getQQKey() {
        ensureConfigSetup();
        return sConfig.getQQKey();
    }
    protected static String getBaiduKey() {
        // Unlike the other key getters it needs no config and always returns null.
        return null;
    }

    /**
     * Implemented by callers; BaseShareConfig passes null as resultString in every call.
     */
    public interface IShareListener {
        /**
         * 分享结果回调
         *
         * @param resultCode   操作完成之后的回调 SHARE_RESULT_OK
         *                     1. SHARE_RESULT_OK
         *                     2. SHARE_RESULT_CANCEL
         *                     3. SHARE_RESULT_FAILED
         *                     4. SHARE_RESULT_NOT_INSTALL
         * @param resultString String result message;
         */
        void onShareResult(int resultCode, String resultString);
    }
}
