// Stand-in for the host app's share kit (outside code: the host's share SDK and the third-party platforms behind it), the
// ShareApi the host hands the plug-in through CoreApiManager. A share starts Android's ACTION_SEND chooser with the title,
// text and link, and the listener hears that it started (or failed, with no context to start it from). No platform is
// authorised; a platform's client counts as installed if its package is; no WeChat SDK, so no mini program or subscription.
package com.yy.mobile.share.hoststandin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garvato.core.EnvUriSetting;
import com.yy.mobile.share.BaseLaunchWxMiniprogramCallback;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.SharePlatform;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.share.WXOnceSubscribeCallback;

import java.util.HashMap;

public class HostShareApi extends ShareApi {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private Context context;

    @Override
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setEnvironment(EnvUriSetting envSetting) {
    }

    @Override
    public void setCredentials(String identity, String key) {
    }

    @Override
    public boolean isAuthorized(SharePlatform platform) {
        return false;
    }

    @Override
    public void getUserInfo(Context context, SharePlatform platform, BasePlatformActionListener listener) {
        listener.onError(getPlatform(platform), ACTION_USER_INFOR, new IllegalStateException("not authorized"));
    }

    @Override
    public void revokeAuthorization(SharePlatform platform) {
    }

    @Override
    public void authorizeWithListener(Context context, SharePlatform platform, BasePlatformActionListener listener) {
        listener.onError(getPlatform(platform), ACTION_AUTHORIZING, new UnsupportedOperationException("no platform sign-in"));
    }

    @Override
    public void authorize(Context context, SharePlatform platform) {
    }

    @Override
    public BasePlatform getPlatform(SharePlatform platform) {
        BasePlatform basePlatform = new BasePlatform();
        basePlatform.setPlatformName(platform != null ? platform.getName() : null);
        return basePlatform;
    }

    @Override
    public boolean isPlatformSupported(String name) {
        for (SharePlatform platform : SharePlatform.values()) {
            if (platform.getName().equals(name)) {
                return isClientInstalled(platform);
            }
        }
        return false;
    }

    @Override
    public boolean isAppInstalled(Context context, String packageName) {
        try {
            return context != null && packageName != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isClientInstalled(SharePlatform platform) {
        return isPlatformInstalled(context, platform);
    }

    @Override
    public boolean isPlatformInstalled(Context context, SharePlatform platform) {
        return isAppInstalled(context, clientPackage(platform));
    }

    private static String clientPackage(SharePlatform platform) {
        switch (platform) {
            case QQ: case QZone: return "com.tencent.mobileqq";
            case Wechat: case WechatMoments: return "com.tencent.mm";
            case Sina_Weibo: return "com.sina.weibo";
            default: return null;
        }
    }

    @Override
    public BasePlatform getPlatformInstance(Context context, SharePlatform platform) {
        return getPlatform(platform);
    }

    @Override
    public void clearSession(Context context) {
    }

    @Override
    public void clearPlatformSession(Context context, SharePlatform platform) {
    }

    @Override
    public void subscribeWxOnce(BasePlatform.WXOnceSubscribeReq req, WXOnceSubscribeCallback listener) {
        listener.onResult(null);
    }

    @Override
    public void sharePlatform(Context context, SharePlatform platform, BasePlatform.ShareParams shareParams, BasePlatformActionListener listener) {
        sharePlatformWithCustomize(context, platform, shareParams, null, listener);
    }

    /** The platform's customize callback runs first when the platform is known (for shareContent only if the request names one). */
    @Override
    public void sharePlatformWithCustomize(Context context, SharePlatform platform, BasePlatform.ShareParams params,
            BaseShareContentCustomizeCallback customizeCallback, BasePlatformActionListener listener) {
        BasePlatform target = getPlatform(platform);
        if (customizeCallback != null && platform != null) {
            customizeCallback.customizeContent(target, params);
        }
        if (context == null) {
            if (listener != null) {
                listener.onError(target, ACTION_SHARE, new IllegalArgumentException("no context to start the share from"));
            }
            return;
        }
        this.context = context.getApplicationContext();
        String link = !TextUtils.isEmpty(params.getUrl()) ? params.getUrl() : params.getTitleUrl();
        String text = TextUtils.isEmpty(link) ? params.getText()
                : TextUtils.isEmpty(params.getText()) ? link : params.getText() + " " + link;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle()).putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, params.getTitle());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(target, ACTION_SHARE, e);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** The share kit's own app id, key, secret, package and user agent: the stand-in has none. */
    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getAppSecret() {
        return null;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    /** The caller fills the launch parameters; with no WeChat SDK nothing is launched. */
    @Override
    public void launchWxMiniProgram(Context context, BaseLaunchWxMiniprogramCallback callback) {
        callback.onLaunch(new BasePlatform.ShareParams());
    }

    @Override
    public void shareContent(Context context, ShareRequest request) {
        shareContentWithListener(context, request, null, null);
    }

    @Override
    public void shareContentWithCustomize(Context context, ShareRequest request, BaseShareContentCustomizeCallback customizeCallback) {
        shareContentWithListener(context, request, customizeCallback, null);
    }

    /** The request's title, text and links go to the chooser; a request's own context serves when none is passed. */
    @Override
    public void shareContentWithListener(Context context, ShareRequest request, BaseShareContentCustomizeCallback customizeCallback,
            BasePlatformActionListener listener) {
        BasePlatform.ShareParams params = new BasePlatform.ShareParams();
        params.setTitle(request.title);
        params.setText(request.text);
        params.setTitleUrl(request.titleUrl);
        params.setUrl(request.url);
        params.setImageUrl(request.imageUrl);
        params.setImagePath(request.imagePath);
        sharePlatformWithCustomize(context != null ? context : request.context, request.platform, params, customizeCallback, listener);
    }

    @Override
    public void release() {
    }
}
