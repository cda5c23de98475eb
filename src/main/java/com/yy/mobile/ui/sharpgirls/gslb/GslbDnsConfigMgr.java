/*
 * Holds a remotely pulled GSLB DNS config and decides, per WebView request, whether that request
 * should use it. pullConfig fetches the config asynchronously and stores it in mConfigData; until
 * a pull succeeds, every check returns false. shouldUseGslbDns combines four conditions, and all
 * of them must hold: the config's enable switch, a host whitelist, the WebviewGslbDnsABTest flag
 * and a URL ignore list.
 */
package com.yy.mobile.ui.sharpgirls.gslb;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.yy.mobile.abtest.webviewgslbdns.WebviewGslbDnsABTest;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class GslbDnsConfigMgr {
    public static final String TAG = GslbDnsConfigMgr.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the public
     * constructor still allows other instances, each with its own config.
     */
    public volatile static GslbDnsConfigMgr instance = new GslbDnsConfigMgr();
    /**
     * Replaced as a whole by pullConfig's subscriber and read without locking; it stays null until
     * the first successful pull.
     */
    public GslbDnsConfig mConfigData;

    public static GslbDnsConfigMgr getInstance() {
        return instance;
    }

    public GslbDnsConfigMgr() {
        MLog.debug(TAG, "[GslbDnsBiz] GslbConfigMgr init");
    }

    public boolean isGslbSwitchOpen() {
        if (mConfigData == null) {
            return false;
        }
        MLog.info(TAG, "[GslbDnsBiz] isGslbSwitchOpen mConfigData.enable= " + mConfigData.enable);
        return mConfigData.enable;
    }

    public void pullConfig() {
        MLog.info(TAG, "[GslbDnsBiz] pullConfig");
        // Subscribes on the io scheduler. After an error it resubscribes up to 3 times, so there
        // are 4 attempts in all before the error consumer logs the failure. An earlier config
        // stays in place if every attempt fails.
        Publess.of(GslbDnsConfig.class)
                .pull()
                .subscribeOn(Schedulers.io())
                .retry(3)
                .subscribe(new Consumer<GslbDnsConfig>() {
                    @Override
                    public void accept(GslbDnsConfig gslbConfig) throws Exception {
                        MLog.info(TAG, "[GslbDnsBiz] pullConfig= " + gslbConfig);
                        mConfigData = gslbConfig;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable != null) {
                            MLog.errorWithThrowableTag(TAG, "[GslbDnsBiz] error throwable=%s", throwable);
                        }
                    }
                });
    }

    public boolean shouldUseGslbDns(WebResourceRequest request) {
        if (request == null) {
            MLog.error(TAG, "[GslbDnsBiz] WebResourceRequest==null");
            return false;
        }
        String url = request.getUrl().toString();
        String host = request.getUrl().getHost();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            MLog.error(TAG, "[GslbDnsBiz] url==null or host==null");
            return false;
        }
        MLog.info(TAG, "[GslbDnsBiz] WebviewGslbDnsABTest isMatch= " + Kinds.of(WebviewGslbDnsABTest.class).isGslbEnabled());
        // Conditions are checked left to right and stop at the first false. With no config, the
        // switch check alone returns false, and the A/B flag and ignore list are never consulted.
        return isGslbSwitchOpen() && isInWhiteList(host)
                && Kinds.of(WebviewGslbDnsABTest.class).isGslbEnabled() && !isInIgnoreList(request.getUrl());
    }


    /**
     * 不用解析 dns 的 host 列表
     */
    public boolean isInIgnoreList(Uri uri) {
        if (uri == null) {
            return false;
        }
        String host = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        if (mConfigData != null
                && mConfigData.ignoreUrl != null
                && mConfigData.ignoreUrl.size() > 0) {
            for (String white : mConfigData.ignoreUrl) {
                if (host.equalsIgnoreCase(white) || host.startsWith(white)) {
                    MLog.info(TAG, "[GslbDnsBiz] inIgnoreList= TURE ,host=" + host);
                    return true;
                }
            }
            MLog.info(TAG, "[GslbDnsBiz] inIgnoreList= FALSE ,host=" + host);
            return false;
        } else {
            MLog.info(TAG, "[GslbDnsBiz] inIgnoreList 无配置数据");
        }
        return false;
    }

    public boolean isInWhiteList(String host) {
        MLog.info(TAG, "[GslbDnsBiz] requestUrl host=" + host);
        if (mConfigData != null
                && mConfigData.whiteList != null
                && mConfigData.whiteList.size() > 0) {
            for (String white : mConfigData.whiteList) {
                if (host.equalsIgnoreCase(white)) {
                    MLog.info(TAG, "[GslbDnsBiz] inWhiteList= TURE ,host=" + host);
                    return true;
                }
            }
            MLog.info(TAG, "[GslbDnsBiz] inWhiteList= FALSE ,host=" + host);
            return false;
        } else {
            MLog.info(TAG, "[GslbDnsBiz] inWhiteList= FALSE DATA_ERROR");
        }
        return false;
    }

}
