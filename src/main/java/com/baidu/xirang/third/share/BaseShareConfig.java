/*
 * Implements IShareConfig on top of ShareSDK. The text, URL, image-file and swan methods first
 * resolve a Platform for the ShareHelper type through getPlatform; when none matches or its client
 * is not valid, the listener gets SHARE_RESULT_NOT_INSTALL at once, before the method returns.
 * Otherwise ShareParams are filled for the content kind, a BdShareListener is attached and the SDK
 * shares. initConfig initialises MobSDK with the application context.
 */
package com.baidu.xirang.third.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseShareConfig implements IShareConfig {

    private static final boolean ENABLE_LOG = false;
    private static final String SHARE_CONFIG_FILE = "share_config.json";
    private static final String SHARE_URL = "https://app.example/product/share";
    private final Context mContext;

    public BaseShareConfig(Context context) {
        // Holds the application context, so the config does not keep a passed-in Activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void initConfig() {
        MobSDK.init(mContext);
        MobSDK.submitPolicyGrantResult(true, null);
    }

    @Override
    public void shareText(int platformType, String title, String comment,
                          ShareHelper.IShareListener listener) {
        final Platform platform = getPlatform(platformType);
        // getPlatform returns null for types without a case, such as TYPE_SHARE_SAVE_IMAGE (1),
        // and that is reported the same way as a missing client.
        if (platform == null || !platform.isClientValid()) {
            listener.onShareResult(ShareHelper.SHARE_RESULT_NOT_INSTALL, null);
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(comment);
        shareParams.setShareType(Platform.SHARE_TEXT);
        // Set on the Platform right before share, so this call's listener receives the outcome.
        platform.setPlatformActionListener(new BdShareListener(listener));
        platform.share(shareParams);
    }

    @Override
    public void shareUrl(int platformType, String title, String comment, String url, Bitmap bitmap,
                         String action, ShareHelper.IShareListener listener) {
        final Platform platform = getPlatform(platformType);
        if (platform == null || !platform.isClientValid()) {
            listener.onShareResult(ShareHelper.SHARE_RESULT_NOT_INSTALL, null);
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(comment);
        // The url argument is passed as the page link with share type SHARE_WEBPAGE, and the
        // bitmap as its thumbnail.
        shareParams.setUrl(url);
        shareParams.setTitleUrl(url);
        shareParams.setImageData(bitmap);
        shareParams.setComment(action);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(new BdShareListener(listener));
        platform.share(shareParams);
    }

    @Override
    public void shareImageUri(int platformType, String title, String comment, Uri imageUri,
                              ShareHelper.IShareListener listener) {
    }

    @Override
    public void shareImageFile(int platformType, String title, String comment, File imageFile,
                               ShareHelper.IShareListener listener) {
        final Platform platform = getPlatform(platformType);
        if (platform == null || !platform.isClientValid()) {
            listener.onShareResult(ShareHelper.SHARE_RESULT_NOT_INSTALL, null);
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Only Sina Weibo gets the comment text; for the other platforms the share carries the
        // image alone and title is never used.
        if (ShareHelper.TYPE_SHARE_SINA_WEIBO == platformType) {
            shareParams.setText(comment);
        }
        // A null imageFile throws NullPointerException here, after the platform check has passed.
        shareParams.setImagePath(imageFile.getAbsolutePath());
        shareParams.setShareType(Platform.SHARE_IMAGE);
        platform.setPlatformActionListener(new BdShareListener(listener));
        platform.share(shareParams);
    }

    @Override
    public void shareVideoUri(int platformType, String title, String comment, Uri videoUri,
                              ShareHelper.IShareListener listener) {
        listener.onShareResult(ShareHelper.SHARE_RESULT_FAILED, null);
    }

    @Override
    public void shareSwan(int platformType, Bitmap bitmap, JSONObject shareData,
                          ShareHelper.IShareListener listener) {
        final Platform platform = getPlatform(platformType);
        // A null shareData is reported as SHARE_RESULT_NOT_INSTALL too, the same code as a missing
        // client.
        if (shareData == null || platform == null || !platform.isClientValid()) {
            listener.onShareResult(ShareHelper.SHARE_RESULT_NOT_INSTALL, null);
            return;
        }
        // optString returns an empty string for a missing key, so absent fields arrive as empty
        // text, not null.
        String title = shareData.optString("title");
        String content = shareData.optString("content");
        String imageUrl = shareData.optString("imageUrl");
        String linkUrl = shareData.optString("linkUrl");
        String webUrl = shareData.optString("path");
        String iconUrl = shareData.optString("iconUrl");
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        // Prefers linkUrl, then imageUrl, then iconUrl: linkUrl empty and imageUrl "a.png" gives
        // "a.png"; all three empty gives iconUrl's empty string.
        String url = TextUtils.isEmpty(linkUrl) ? TextUtils.isEmpty(imageUrl) ? iconUrl : imageUrl
                : linkUrl;
        // Both WeChat types set the same fields; QQ gets the link only as its title URL, and Weibo
        // gets the image URL and link but no bitmap.
        if (ShareHelper.TYPE_SHARE_WECHAT_FRIEND == platformType) {
            shareParams.setImageUrl(imageUrl);
            shareParams.setImageData(bitmap);
            shareParams.setUrl(url);
        } else if (ShareHelper.TYPE_SHARE_WECHAT_TIMELINE == platformType) {
            shareParams.setImageUrl(imageUrl);
            shareParams.setImageData(bitmap);
            shareParams.setUrl(url);

        } else if (ShareHelper.TYPE_SHARE_QQ_FRIEND == platformType) {
            shareParams.setTitleUrl(url);
        } else if (ShareHelper.TYPE_SHARE_SINA_WEIBO == platformType) {
            shareParams.setImageUrl(imageUrl);
            shareParams.setUrl(url);
        }
        // Each swan share goes out as a web page, whichever branch above ran.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        platform.setPlatformActionListener(new BdShareListener(listener));
        platform.share(shareParams);
    }

    /**
     * Registers dev info for the chosen platform with setPlatformDevInfo and then fetches it,
     * doing both on every call; each case builds a fresh map of id, sort id, credential and
     * client-sharing flags. Unlisted types, including TYPE_SHARE_SAVE_IMAGE, return null.
     */
    private Platform getPlatform(int platformType) {
        Platform mPlatform = null;
        HashMap<String, Object> map = new HashMap<>();
        switch (platformType) {
            case ShareHelper.TYPE_SHARE_WECHAT_TIMELINE:
                map.put("Id", "5");
                map.put("SortId", "5");
                map.put("AppId", "YOUR_WECHAT_APP_ID");
                map.put("ShareByAppClient", "true");
                map.put("BypassApproval", "false");
                map.put("Enable", "true");
                ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map);
                mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case ShareHelper.TYPE_SHARE_WECHAT_FRIEND:
                map.put("Id", "4");
                map.put("SortId", "4");
                map.put("AppId", "YOUR_WECHAT_APP_ID");
                map.put("ShareByAppClient", "true");
                map.put("BypassApproval", "false");
                map.put("Enable", "true");
                ShareSDK.setPlatformDevInfo(Wechat.NAME, map);
                mPlatform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case ShareHelper.TYPE_SHARE_QQ_FRIEND:
                map.put("Id", "7");
                map.put("SortId", "7");
                map.put("AppId", "YOUR_QQ_APP_ID");
                map.put("ShareByAppClient", "true");
                map.put("BypassApproval", "false");
                map.put("Enable", "true");
                ShareSDK.setPlatformDevInfo(QQ.NAME, map);
                mPlatform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case ShareHelper.TYPE_SHARE_SINA_WEIBO:
                map.put("Id", "1");
                map.put("SortId", "59");
                // Weibo registers an AppKey entry where the other three cases use AppId.
                map.put("AppKey", "YOUR_WEIBO_APP_KEY");
                map.put("ShareByAppClient", "true");
                map.put("BypassApproval", "false");
                map.put("Enable", "true");
                ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, map);
                mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
        }
        return mPlatform;
    }

    /**
     * Maps ShareSDK callbacks onto the caller's IShareListener: completion, error and cancel
     * become SHARE_RESULT_OK, SHARE_RESULT_FAILED and SHARE_RESULT_CANCEL, each with a null result
     * string, and the platform, action code, result map and throwable are not passed on.
     */
    private class BdShareListener implements PlatformActionListener {
        final ShareHelper.IShareListener mIShareListener;

        public BdShareListener(ShareHelper.IShareListener listener) {
            this.mIShareListener = listener;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            mIShareListener.onShareResult(ShareHelper.SHARE_RESULT_OK, null);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            mIShareListener.onShareResult(ShareHelper.SHARE_RESULT_FAILED, null);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            mIShareListener.onShareResult(ShareHelper.SHARE_RESULT_CANCEL, null);
        }
    }

}
