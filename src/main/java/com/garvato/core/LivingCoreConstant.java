/*
 * Gathers constants for live-room navigation and builds the request URLs for nav tabs, paged
 * modules and tags from the base URLs in UrlSettings. serviceBaseUrl maps a SubLiveNavItem's serv
 * code to a host. navUri and pageUri append biz and sub to that host, inserting EnvUriSetting's
 * app type segment for every serv except 2. The remaining helpers are pure checks on integer type
 * codes and on a nav's biz strings.
 */
package com.garvato.core;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.live.livedata.ILivingCoreConstant;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

/**
 * <p> 直播相关常量配置定义
 * <p>
 */
public class LivingCoreConstant implements ILivingCoreConstant {

    /**
     * navIndexKey and pageIndexKey hold the same string "idx", so the two cannot be told apart by
     * value.
     */
    public static final String navIndexKey = "idx";
    public static final String pageIndexKey = "idx";
    public static final String subKey = "sub";
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeSix = 6;
    public static final int typeSeven = 7;
    public static final int typeMaxCode = 10000;
    public static final String moreFragmentTag = "fragment_tag_more";
    public static final String labelFragmentTag = "fragment_tag_label";
    public static final String discoverBiz = "discover";
    /**
     * 需要客户端额外特殊加以biz识别的发现顶导
     */
    public static final String discover2Biz = "discover2";
    public static final String nearBiz = "near";
    public static final String nearbyLabel = "附近";
    public static final String danceBiz = "dance";
    public static final String danceCityBiz = "dance_city";
    public static final String allBiz = "All";
    public static final int typeCodeEight = 8;
    public static final int invalidCode  = -100;
    /**
     * Equal to typeTwo. serviceBaseUrl uses it as the case for serv 2, and navUri and pageUri
     * compare against it to decide whether to drop the app type segment.
     */
    public static final int defaultServ = 2;
    public static final String typeStringOne = "1";
    public static final String typeStringTwo = "2";
    public static final int pageSizeLimit = 1000;

    public static boolean isLiveTypeSupported(final int type) {
        // Accepts exactly ten codes. Every code isLiveTypeSimple accepts (1, 4 and 8) is among
        // them.
        return type == 6 || type == 12 || type == 21 || type == 2028 || type == 8 || type == 9 || type == 1 || type == 2
                || type == 3 || type == 4;
    }

    /**
     * 是否是狭义上的直播类型
     *
     * @param type 类型
     * @return true:直播，false：非直播
     */
    public static boolean isLiveTypeSimple(final int type) {
        return type == 1 || type == 4 || type == 8;
    }

    public static String tagUri(final String tag, final int page) {
        // tagUri("dance", 3) gives dataBaseUrl + "/" + appType + "/tag/dance/3". The tag is
        // concatenated as is, with no URL encoding.
        return UrlSettings.dataBaseUrl + "/" + EnvUriSetting.getUriAppType() + "/tag/" + tag + "/" + page;
    }

    /**
     * 按服务类型取基础地址
     */
    public static String serviceBaseUrl(final int type) {
        // Codes 3 and 4 share threeGHostUrl. Codes 0, 5, 8 and any other unlisted code fall
        // through to dataBaseUrl.
        switch (type) {
            case typeOne:
                return UrlSettings.idxBaseUrl;
            case typeFour:
            case typeThree:
                return UrlSettings.threeGHostUrl;
            case defaultServ:
                return UrlSettings.rubiksBaseUrl;
            case typeSix:
                return UrlSettings.followUrl;
            case typeSeven:
                return UrlSettings.discoveryHostUrl;
            default:
                break;
        }
        return UrlSettings.dataBaseUrl;
    }

    public static String serviceUrlByType(int type) {
        // Unlike serviceBaseUrl, code 2 here resolves to dataBaseUrl rather than rubiksBaseUrl;
        // only code 1 gets a different host.
        switch (type) {
            case typeOne:
                return UrlSettings.idxBaseUrl;

            case defaultServ:
                return UrlSettings.dataBaseUrl;
            default:
                return UrlSettings.dataBaseUrl;
        }
    }

    /**
     * 导航栏跳转地址
     * <p>
     * jumpUrl的格式为: {serv}/nav/{biz}/{sub},biz为<code>LiveNavInfo.biz</code>，而<code>SubLiveNavItem.serv</code>则为导航组的基础路由<br/>
     * serv=2:     {serv}/nav/{biz}/{sub}<br/>
     * 其他serv:   {serv}/{area}/nav/{biz}/{sub}<br/>
     *
     * @param liveNavInfo
     * @param subLiveNavItem {@link LivingCoreConstant#typeTwo},{@link LivingCoreConstant#typeThree}
     * @return
     */
    public static String navUri(LiveNavInfo liveNavInfo, SubLiveNavItem subLiveNavItem) {
        // If either argument is null, the method returns an empty string rather than a partial
        // URL.
        if (liveNavInfo == null || subLiveNavItem == null) {
            return "";
        }

        String biz = liveNavInfo.biz;
        String sub = subLiveNavItem.biz;
        String serv = serviceBaseUrl(subLiveNavItem.serv);
        // Example with biz "discover" and sub "Hot": serv 2 gives rubiksBaseUrl +
        // "/nav/discover/Hot", while serv 6 gives followUrl + "/" + appType + "/nav/discover/Hot".
        if (subLiveNavItem.serv == defaultServ) {
            return serv + "/nav/" + biz + "/" + sub;
        } else {
            return serv + "/" + EnvUriSetting.getUriAppType() + "/nav/" + biz + "/" + sub;
        }
    }

    /**
     * 导航栏分页地址
     * <p/>
     * 导航栏分页的跳转地址为: /{area}/module/{biz}/{sub}/{mId}<br/>
     *
     * <pre>
     * /{area}/module/discover/Hot/0
     * /{area}/module/discover/Hot/2?page=1
     * /{area}/module/near/ent/2?page=5
     * </pre>
     *
     * @param liveNavInfo
     * @param subLiveNavItem {@link LivingCoreConstant#typeTwo},{@link LivingCoreConstant#typeThree}
     * @param mId            模块id
     * @param page           页码
     * @return
     */
    public static String pageUri(LiveNavInfo liveNavInfo, SubLiveNavItem subLiveNavItem, int mId, int page) {
        if (liveNavInfo == null || subLiveNavItem == null) {
            return "";
        }

        String serv = serviceBaseUrl(subLiveNavItem.serv);
        String biz = liveNavInfo.biz;
        String sub = subLiveNavItem.biz;
        // For serv 2 the path segment is "nav" and no app type is added, so mId 2 and page 1 give
        // rubiksBaseUrl + "/nav/discover/Hot/2?page=1". Other servs use "/{appType}/module/".
        if (subLiveNavItem.serv == defaultServ) {
            return serv + "/nav/" + biz + "/" + sub + "/" + mId + "?page=" + page;
        } else {
            return serv + "/" + EnvUriSetting.getUriAppType() + "/module/" + biz + "/" + sub + "/" + mId + "?page=" + page;
        }
    }

    public static boolean isNearNav(LiveNavInfo liveNavInfo, SubLiveNavItem item) {
        // item must be non-null even when the answer depends only on liveNavInfo's biz.
        if (liveNavInfo == null || item == null) {
            return false;
        }

        if (nearBiz.equals(liveNavInfo.biz)) {
            return true;
        }

        // A top nav without sub-navs (null or empty) counts as near only for the discover or
        // discover2 biz. A top nav with sub-navs is near only if the chosen item's biz is "near".
        if (FP.isNullOrEmpty(liveNavInfo.navs)) {
            if (discoverBiz.equals(liveNavInfo.biz) || discover2Biz.equals(liveNavInfo.biz)) {
                return true;
            }
        } else {
            if (nearBiz.equals(item.biz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 定位code 排除用法
     */
    @Deprecated
    public static boolean isLocationCodeValid(int locationCode){
        // The seven listed codes return false; every other code, including negative ones, returns
        // true. Both paths log only when MLog.isDebuggable3() is true.
        switch (locationCode) {
            case 0:
            case 167:
            case 505:
            case 62:
            case 63:
            case 67:
            case 68:
                if (MLog.isDebuggable3()) {
                    MLog.debug("BDLocation", "err code : " + locationCode);
                }
                return false;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug("BDLocation", "default : " + locationCode);
        }
        return true;
    }
}
