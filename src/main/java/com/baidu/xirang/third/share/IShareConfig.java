/*
 * Contract behind ShareHelper: one initConfig call, six share methods keyed by a ShareHelper
 * platform constant that report outcomes through an IShareListener, and getters for per-platform
 * keys.
 */
package com.baidu.xirang.third.share;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import org.json.JSONObject;

public interface IShareConfig {

    /**
     * init config
     */
    void initConfig();

    /**
     * platformType takes the ShareHelper TYPE_SHARE_ constants; listener receives one of the
     * SHARE_RESULT_ codes.
     */
    void shareText(int platformType, String title, String comment, ShareHelper.IShareListener listener);

    void shareUrl(int platformType, String title, String comment, String url, Bitmap bitmap, String action, ShareHelper.IShareListener listener);

    void shareImageUri(int platformType, String title, String comment, Uri imageUri, ShareHelper.IShareListener listener);

    void shareImageFile(int platformType, String title, String comment, File imageFile, ShareHelper.IShareListener listener);

    void shareVideoUri(int platformType, String title, String comment, Uri videoUri, ShareHelper.IShareListener listener);

    void shareSwan(int platformType, Bitmap bitmap, JSONObject shareData, ShareHelper.IShareListener listener);


    /**
     * 微信的分享有两个key
     */
    String getWeChatPrimaryKey();

    /**
     * ShareHelper exposes this and the other key getters only as protected static wrappers.
     */
    String getWeChatSecondKey();

    String getSinaWeiboKey();

    String getQQKey();


}
