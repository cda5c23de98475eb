/*
 * Builds the title, content and url of a ShareInfo for sharing a live stream or a replay. Text
 * comes from a personal template, a server-configured default template (looked up through
 * IShareInfoCore) or hardcoded Chinese texts. Templates may hold ${anchorName} and ${objectTitle}.
 * A template is used only when every placeholder it contains has a non-empty value; otherwise the
 * next source down the chain is tried. Personal builders fall back to resolveShareInfo, which
 * falls back to buildDefaultShareInfo or buildLiveShareInfo, and both of those end in
 * buildShareInfo and shortenName. All methods are static and share no state.
 */
package com.yy.mobile.ui.basicfunction;

import com.yy.mobile.util.FP;
import com.garvato.core.CoreFactory;
import com.garvato.core.share.IShareInfoCore;
import com.garvato.core.share.ShareInfo;
import com.garvato.core.share.ShareLanguageDefaultInfo;
import com.garvato.core.share.ShareLanguagePersonalInfo;

/**
 * describe: 分享模块
 */

public class ShareModuleUtils {
    /**
     * Cuts names longer than 5 chars to their first 5 plus "...", so "ABCDEFGH" becomes
     * "ABCDE...". Names of length 5 or less, empty names and null are returned unchanged.
     */
    public static String shortenName(String paramAnchorName) {
        String resAnchorName =paramAnchorName;
        if (!FP.isNullOrEmpty(paramAnchorName) && paramAnchorName.length() > 5) {
            resAnchorName = paramAnchorName.substring(0, 5) + "...";
        }
        return resAnchorName;
    }


    /**
     * shareType 1 selects the replay wording and any other value selects the live wording. The
     * def* texts are templates. The p* texts contain no placeholders and serve as the fallback
     * when a value the templates need is empty.
     */
    public static ShareInfo buildLiveShareInfo(int shareType, String anchorName, String title) {

        String defTitle="";
        String defSummary="";

        String pTitle="";
        String pSummary="";
        if (shareType == 1) {
            defTitle ="【${objectTitle}】之前没赶上，现在速速来～";
            defSummary="【${anchorName}】的精彩回放【${objectTitle}】，让你笑出苹果肌！";
            pTitle ="这个直播之前没赶上，现在速速来～";
            pSummary="这个YY直播，让你笑出苹果肌！";
        } else {
            defTitle ="我在YY直播【${objectTitle}】等你来围观。";
            defSummary="围观我的直播【${objectTitle}】上YY陪你一起玩！";
            pTitle ="我在YY直播新玩意，等你来围观。";
            pSummary="来YY直播，一起玩！";
        }

        // The templates fill buildShareInfo's template slots and the p* texts fill its fallback
        // slots. For example, with shareType 1 and an empty anchorName, defSummary needs
        // ${anchorName}, so pTitle and pSummary are returned.
        ShareInfo shareInfo = buildShareInfo(anchorName, title,
                defTitle,
                defSummary,
                pTitle,
                pSummary);

        // Sets url to the literal hashtag text rather than a link.
        shareInfo.url = "#YY直播#";

        return shareInfo;
    }

    /**
     * Looks up the server default language by (shareObjType, 0, shareType); note the argument
     * order differs from this method's. shareObjType 1 falls back to buildDefaultShareInfo and 2
     * falls back to buildLiveShareInfo. Any other shareObjType never reaches a hardcoded fallback.
     */
    public static ShareInfo resolveShareInfo(int shareType, int shareObjType, String anchorName, String title) {

        ShareInfo shareInfo;

        // The same lookup is repeated in getShareInfoId, so both methods see the same config entry
        // for a given pair.
        ShareLanguageDefaultInfo defaultInfo = CoreFactory.getCore(IShareInfoCore.class).getDefaultShareLanguage(shareObjType,0,shareType);
        if ( null == defaultInfo ) {
            //取默认模版
            if ( shareObjType == 1 ) {
                return buildDefaultShareInfo( shareType,  anchorName,  title);
            } else if ( shareObjType == 2 ) {
                return  buildLiveShareInfo( shareType,  anchorName,  title);
            }
        }
        // With a null defaultInfo this is reached only for a shareObjType other than 1 or 2, and
        // the ShareInfo is returned with every field unset.
        shareInfo = new ShareInfo();
        if (null != defaultInfo) {

            // Priority is shareTitle/shareSummary first, then pTextTitle/pTextSummary, then the
            // hardcoded fallback. Each pair is used only if both of its strings are non-empty.
            if (FP.isNullOrEmpty(defaultInfo.shareTitle)
                    || FP.isNullOrEmpty(defaultInfo.shareSummary)) {
                //没有配置分享语言
                if (FP.isNullOrEmpty(defaultInfo.pTextTitle)
                        || FP.isNullOrEmpty(defaultInfo.pTextSummary)) {
                    //没有配置个性化分享语言
                    if ( shareObjType == 1 ) {
                        return buildDefaultShareInfo( shareType,  anchorName,  title);
                    } else if ( shareObjType == 2 ) {
                        return  buildLiveShareInfo( shareType,  anchorName,  title);
                    }
                } else {
                    //有个性化分享语言
                    shareInfo.title = defaultInfo.pTextTitle;
                    // Personal texts are copied as they are, with no placeholder replacement. For
                    // a shareObjType other than 1 or 2 whose config has no texts, control also
                    // falls through to the url assignment with title and content unset.
                    shareInfo.content = defaultInfo.pTextSummary;
                }
            } else {
                //配置了分享语言
                if (defaultInfo.shareTitle.contains("${anchorName}")
                        && FP.isNullOrEmpty(anchorName)
                        || defaultInfo.shareTitle.contains("${objectTitle}")
                        && FP.isNullOrEmpty(title)
                        || defaultInfo.shareSummary.contains("${anchorName}")
                        && FP.isNullOrEmpty(anchorName)
                        || defaultInfo.shareSummary.contains("${objectTitle}")
                        && FP.isNullOrEmpty(title)) {
                    //配置了模版但缺参数,取默认逻辑返回
                    if ( shareObjType == 1 ) {
                        return buildDefaultShareInfo( shareType,  anchorName,  title);
                    } else if ( shareObjType == 2 ) {
                        return  buildLiveShareInfo( shareType,  anchorName,  title);
                    }
                } else {
                    //配置了模版并有所有参数
                    shareInfo.title = defaultInfo.shareTitle;
                    shareInfo.content = defaultInfo.shareSummary;
                    //替换模版参数
                    if (!FP.isNullOrEmpty(anchorName)) {
                        // The anchor name is shortened before substitution, so it appears as at
                        // most 5 chars plus "..." in both texts. The title is inserted at full
                        // length.
                        anchorName = shortenName(anchorName);
                        shareInfo.title = shareInfo.title.replace("${anchorName}", anchorName);
                        shareInfo.content = shareInfo.content.replace("${anchorName}", anchorName);
                    }
                    if (!FP.isNullOrEmpty(title)) {
                        shareInfo.title = shareInfo.title.replace("${objectTitle}", title);
                        shareInfo.content = shareInfo.content.replace("${objectTitle}", title);
                    }
                }
            }
            // The url comes from weiboTitle on every path that reaches here, including the pText
            // branch.
            shareInfo.url = defaultInfo.weiboTitle;
        }
        return shareInfo;
    }

    /**
     * Pure delegation to resolveShareInfo, used as the fallback of createPersonalShareInfo.
     */
    public static ShareInfo resolveShareInfoFallback(int shareTypeParam, int shareObjTypeParam, String anchorName, String title) {
        return resolveShareInfo(shareTypeParam, shareObjTypeParam, anchorName, title);
    }



    /**
     * Returns the id of the configured default language, or 0 when no config exists for this pair.
     */
    public static int getShareInfoId(int shareType, int shareObjType)
    {
        ShareLanguageDefaultInfo defaultInfo = CoreFactory.getCore(IShareInfoCore.class).getDefaultShareLanguage(shareObjType, 0, shareType);
        if (null != defaultInfo) {
            return defaultInfo.id;
        }
        return 0;
    }

    /**
     * Returns null for a null personalInfo, without any fallback. Empty personal templates, or
     * templates missing a needed value, delegate to the server-default chain. Unlike
     * resolvePersonalShareInfo, the caller's title is never replaced by personalInfo.title.
     */
    public static ShareInfo createPersonalShareInfo(int shareTypeParam,int shareObjTypeParam, String anchorName, String title, ShareLanguagePersonalInfo personalInfo)
    {
        ShareInfo shareInfo = null;

        if (personalInfo == null) {
            return shareInfo;
        } else if (FP.isNullOrEmpty(personalInfo.shareTitle)
                || FP.isNullOrEmpty(personalInfo.shareSummary)) {
            //没有配置模版,取默认逻辑返回
            return resolveShareInfoFallback(shareTypeParam, shareObjTypeParam, anchorName, title);
        } else {
            //配置了模版
            shareInfo = new ShareInfo();
            // This is the same placeholder check as in resolveShareInfo. A placeholder without a
            // value sends the whole request to the default chain.
            if (personalInfo.shareTitle.contains("${anchorName}") && FP.isNullOrEmpty(anchorName) || personalInfo.shareTitle.contains("${objectTitle}") && FP.isNullOrEmpty(title) || personalInfo.shareSummary.contains("${anchorName}") && FP.isNullOrEmpty(anchorName) || personalInfo.shareSummary.contains("${objectTitle}") && FP.isNullOrEmpty(title)) {
                return resolveShareInfoFallback(shareTypeParam, shareObjTypeParam, anchorName, title);
            } else {
                //配置了模版并有所有参数
                shareInfo.title = personalInfo.shareTitle;
                shareInfo.content = personalInfo.shareSummary;
                //替换模版参数
                if (!FP.isNullOrEmpty(anchorName)) {
                    anchorName = shortenName(anchorName);
                    shareInfo.title = shareInfo.title.replace("${anchorName}", anchorName);
                    shareInfo.content = shareInfo.content.replace("${anchorName}", anchorName);
                }
                if (!FP.isNullOrEmpty(title)) {
                    shareInfo.title = shareInfo.title.replace("${objectTitle}", title);
                    shareInfo.content = shareInfo.content.replace("${objectTitle}", title);
                }
                // The url here is taken from the personal config's weiboTitle, not the server
                // default.
                shareInfo.url = personalInfo.weiboTitle;

            }
        }
        return shareInfo;
    }

    /**
     * 创建分享信息，如果模版需要的anchorName或title为空，则返回默认的
     */
    public static  ShareInfo buildShareInfo(String anchorName, String title,
                                                          String langSummaryFriendsEmpty,
                                                          String langSummaryFriendsAvaiable,
                                                          String defSummaryGeneral,
                                                          String defSummaryWeibo ) {
        // The first two string parameters are templates and the last two are the fallback title
        // and content used verbatim. ${objectTitle} is replaced before ${anchorName}, so a title
        // containing the text "${anchorName}" gets the shortened name inserted as well.
        ShareInfo shareInfo = new ShareInfo();
        if (langSummaryFriendsEmpty.contains("${anchorName}") && FP.isNullOrEmpty(anchorName)
                || langSummaryFriendsEmpty.contains("${objectTitle}") && FP.isNullOrEmpty(title)
                || langSummaryFriendsAvaiable.contains("${anchorName}") && FP.isNullOrEmpty(anchorName)
                || langSummaryFriendsAvaiable.contains("${objectTitle}") && FP.isNullOrEmpty(title)) {

            // The fallback strings are returned untouched; callers pass fallbacks that contain no
            // placeholders.
            shareInfo.title = defSummaryGeneral;
            shareInfo.content = defSummaryWeibo;
        } else {
            shareInfo.title = langSummaryFriendsEmpty;
            shareInfo.content = langSummaryFriendsAvaiable;

            if (!FP.isNullOrEmpty(title)) {
                shareInfo.title = shareInfo.title.replace("${objectTitle}", title);
                shareInfo.content = shareInfo.content.replace("${objectTitle}", title);
            }
            if (!FP.isNullOrEmpty(anchorName)) {
                anchorName = shortenName(anchorName);
                shareInfo.title = shareInfo.title.replace("${anchorName}", anchorName);
                shareInfo.content = shareInfo.content.replace("${anchorName}", anchorName);
            }
        }

        return shareInfo;
    }



    /**
     * type 1 uses wording about the anchor and any other value uses first-person wording. The
     * third and fourth texts contain no placeholders, so the result never shows a raw placeholder
     * for missing values.
     */
    public static ShareInfo buildDefaultShareInfo(int type, String nickName, String title) {
        ShareInfo shareInfo = buildShareInfo(nickName, title,
                type == 1 ? "【${objectTitle}】正在直播，速来围观哦！" : "我在直播【${objectTitle}】速来围观哦！",
                type == 1 ? "【${anchorName}】正在YY直播【${objectTitle}】，来YY，打开世界！" : "我正在YY直播【${objectTitle}】，来YY，打开世界！",
                type == 1 ? "有你来围观，主播美得不要不要哒～" : "我在直播，来围观的都好美！",
                type == 1 ? "来YY，打开世界，速来围观吧！" : "来YY，打开世界。我正在YY直播，速来围观吧！");

        shareInfo.url = "#YY直播#";

        return shareInfo;
    }


    /**
     * Pure delegation to resolveShareInfo with the nickname as anchorName.
     */
    public static ShareInfo resolveDefaultShareInfo(int shareType,
                                                int shareObjType,
                                                String nickName,
                                                String title)
    {
        return resolveShareInfo(shareType, shareObjType, nickName, title);
    }

    /**
     * Same flow as createPersonalShareInfo, except a non-empty personalInfo.title replaces the
     * caller's title first. The default chain is then also built from that replaced title.
     */
    public static ShareInfo resolvePersonalShareInfo(int shareTypeParam,int shareObjTypeParam, String anchorName, String title, ShareLanguagePersonalInfo personalInfo)
    {
        ShareInfo shareInfo = null;

        if (personalInfo == null) {
            return shareInfo;
        } else
            {

            // Replacing the title before the checks means a personal title can satisfy
            // ${objectTitle} when the caller passed none.
            if (!FP.isNullOrEmpty(personalInfo.title)) {
                title = personalInfo.title;
            }

            if (FP.isNullOrEmpty(personalInfo.shareTitle)
                    || FP.isNullOrEmpty(personalInfo.shareSummary)) {
                //没有配置模版,取默认逻辑返回
                return resolveDefaultShareInfo(shareTypeParam, shareObjTypeParam, anchorName, title);
            } else {
                //配置了模版
                shareInfo = new ShareInfo();
                if (personalInfo.shareTitle.contains("${anchorName}") && FP.isNullOrEmpty(anchorName) || personalInfo.shareTitle.contains("${objectTitle}") && FP.isNullOrEmpty(title) || personalInfo.shareSummary.contains("${anchorName}") && FP.isNullOrEmpty(anchorName) || personalInfo.shareSummary.contains("${objectTitle}") && FP.isNullOrEmpty(title)) {
                    return resolveDefaultShareInfo(shareTypeParam, shareObjTypeParam, anchorName, title);
                } else {
                    //配置了模版并有所有参数
                    shareInfo.title = personalInfo.shareTitle;
                    shareInfo.content = personalInfo.shareSummary;
                    //替换模版参数
                    if (!FP.isNullOrEmpty(anchorName)) {
                        anchorName = shortenName(anchorName);
                        shareInfo.title = shareInfo.title.replace("${anchorName}", anchorName);
                        shareInfo.content = shareInfo.content.replace("${anchorName}", anchorName);
                    }
                    if (!FP.isNullOrEmpty(title)) {
                        shareInfo.title = shareInfo.title.replace("${objectTitle}", title);
                        shareInfo.content = shareInfo.content.replace("${objectTitle}", title);
                    }
                    shareInfo.url = personalInfo.weiboTitle;

                }
            }
        }
        return shareInfo;
    }
    /**
     * 按模版替换主播名和标题，参数不全时返回默认文案
     */
    public static String pickShareText(int type,String pickedString,String nickName, String title) {
        // Returns the default when pickedString, nickName or title is empty, even if the template
        // uses neither placeholder.
        String defaultString = type == 1 ? "有你来围观，主播美得不要不要哒～" : "我在直播，来围观的都好美！";
        if (FP.isNullOrEmpty(pickedString) || FP.isNullOrEmpty(nickName) || FP.isNullOrEmpty(title)) {
            return defaultString;
        }

        // This method uses ${title} rather than ${objectTitle} and does not shorten nickName, so
        // templates meant for the other builders keep their ${objectTitle} text.
        if (pickedString.contains("${anchorName}")) {
            pickedString = pickedString.replace("${anchorName}", nickName);
        }

        if (pickedString.contains("${title}")) {
            pickedString = pickedString.replace("${title}", title);
        }

        return pickedString;
    }

}
