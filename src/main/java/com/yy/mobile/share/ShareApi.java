package com.yy.mobile.share;

import android.content.Context;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;
import com.garvato.core.EnvUriSetting;

/**
 * Abstract share entry point. A subclass must implement every method, deprecated ones included.
 */
public abstract class ShareApi extends BaseApi {

    /**
     * 初始化
     *
     * @param context
     */
    public abstract void initialize(Context context);

    /**
     * 设置sdk的运行环境
     *
     * @param envSetting
     */
    public abstract void setEnvironment(EnvUriSetting envSetting);

    /**
     * 设置验证key
     *
     * @param identity
     * @param key
     */
    @Deprecated
    public abstract void setCredentials(String identity, String key);

    /**
     * 检查该平台是否已经授权
     *
     * @param platform
     * @return
     */
    public abstract boolean isAuthorized(SharePlatform platform);

    /**
     * 获取用户信息
     *
     * @param context
     * @param platform
     */
    public abstract void getUserInfo(Context context, SharePlatform platform, BasePlatformActionListener platformActionListener);

    /**
     * 移除授权本地保存信息
     *
     * @param platform
     */
    public abstract void revokeAuthorization(SharePlatform platform);

    /**
     * 授权 (监听回调)
     *
     * @param context
     * @param platform
     */
    public abstract void authorizeWithListener(Context context, SharePlatform platform, BasePlatformActionListener platformActionListener);

    /**
     * 授权
     *
     * @param context
     * @param platform
     */
    public abstract void authorize(Context context, SharePlatform platform);

    /**
     * 获得指定平台
     *
     * @param platform
     * @return
     */
    public abstract BasePlatform getPlatform(SharePlatform platform);

    /**
     * 获取分享渠道是否可用
     *
     * @param string
     * @return
     */
    public abstract boolean isPlatformSupported(String string);

    /**
     * 查询APP是否已安装
     *
     * @param identify
     * @return
     */
    @Deprecated
    public abstract boolean isAppInstalled(Context context, String identify);

    /**
     * 分享客户端是否安装
     *
     * @param platform
     * @return
     */
    public abstract boolean isClientInstalled(SharePlatform platform);

    /**
     * 分享客户端是否安装
     *
     * @param context
     * @param platform
     */
    @Deprecated
    public abstract boolean isPlatformInstalled(Context context, SharePlatform platform);


    /**
     * 获取平台类
     *
     * @return
     */
    @Deprecated
    public abstract BasePlatform getPlatformInstance(Context context, SharePlatform platform);

    /**
     * 删除session
     *
     * @param context
     */
    @Deprecated
    public abstract void clearSession(Context context);

    /**
     * Per-platform form of clearSession, likewise deprecated.
     */
    @Deprecated
    public abstract void clearPlatformSession(Context context, SharePlatform platform);

    /**
     * 微信一次性订阅消息
     *
     * @param wxOnceSubscribeReq
     */
    public abstract void subscribeWxOnce(BasePlatform.WXOnceSubscribeReq wxOnceSubscribeReq, WXOnceSubscribeCallback listener);


    /**
     * 分享
     *
     * @param context            上下文
     * @param platform           平台类型
     * @param shareParams        分享参数
     * @param platformactionlistener       回调监听
     */
    public abstract void sharePlatform(Context context, SharePlatform platform, BasePlatform.ShareParams shareParams, BasePlatformActionListener platformactionlistener);

    /**
     * Same as sharePlatform, plus a callback that receives the platform and share params to
     * customize.
     */
    public abstract void sharePlatformWithCustomize(Context context, SharePlatform platform, BasePlatform.ShareParams paramShareParams2, BaseShareContentCustomizeCallback shareContentCustomizeCallback, BasePlatformActionListener platformactionlistener);

    /**
     * 获取appid
     */
    public abstract String getAppId();

    /**
     * 获取appKey
     */
    public abstract String getAppKey();

    public abstract String getPackageName();

    public abstract String getAppSecret();

    public abstract String getUserAgent();

    /**
     * 打开微信小程序
     *
     * @param context
     * @param callback  回调
     */
    public abstract void launchWxMiniProgram(Context context, BaseLaunchWxMiniprogramCallback callback);

    /**
     * 展示全平台分享
     *
     * @param context
     * @param request
     */
    public abstract void shareContent(Context context, ShareRequest request);

    /**
     * Same as shareContent, plus a customize callback.
     */
    public abstract void shareContentWithCustomize(Context context, ShareRequest request, BaseShareContentCustomizeCallback paramShareContentCustomizeCallback);

    /**
     * Same as shareContentWithCustomize, also reporting results to a BasePlatformActionListener.
     */
    public abstract void shareContentWithListener(Context context, ShareRequest request, BaseShareContentCustomizeCallback shareContentCustomizeCallback, BasePlatformActionListener BasePlatformActionListener);

    /**
     * 销毁
     */
    public abstract void release();
}
