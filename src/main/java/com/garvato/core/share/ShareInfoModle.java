/*
 * Builds a ShareInfo (content, url and title) for a content type and a mine/theirs flag. It pulls
 * text pieces from the registered IShareInfoCore through getShareText, replaces missing ones with
 * ShareInfoDefaultconf templates, then fills in the placeholders with the object title, anchor
 * name and share word. getInstance creates the singleton and loads the default templates on first
 * use.
 */
package com.garvato.core.share;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

/**
 * 生成 shareinfo
 *
 */


public class ShareInfoModle {

    /**
     * Assigned by getInstance on its first call.
     */
    public static ShareInfoModle instance;

    public static ShareInfoModle getInstance(){
        if(null == instance) {
            instance = new ShareInfoModle();
            // Forces ShareInfoDefaultconf to load, so its static templates are initialized before
            // any builder call reads them.
            ShareInfoDefaultconf.init();
        }
        return instance;
    }

    // type: 0 直播, 1 神曲, 2 小视频; shareType: 0 自己, 1 他人
    public ShareInfo buildShareInfo(int type, int shareType, String objectTitle, String mAnchorName) {
        // Each call returns a new ShareInfo, so callers may modify the result freely.
        ShareInfo shareInfo = new ShareInfo();





        // The kinds are 0 share word, 2 title format, 4 description format and 5 default
        // description; defaultDesc has no template fallback.
        String shareWords = ICoreManagerBase.getCore(IShareInfoCore.class).getShareText(type, shareType, 0);
        String titleFormat = ICoreManagerBase.getCore(IShareInfoCore.class).getShareText(type, shareType, 2);
        String descFormat = ICoreManagerBase.getCore(IShareInfoCore.class).getShareText(type,shareType,4);
        String defaultDesc = ICoreManagerBase.getCore(IShareInfoCore.class).getShareText(type, shareType, 5);
        //这4个条件，任意一个条件是null，则按照这个状态设置分享时候的文本
        MLog.info("ShareInfoModle","[getShareInfo] shareWords="+shareWords+", titleFormat="+titleFormat+", descFormat="+descFormat+", defaultDesc="+defaultDesc);
        // Templates exist only for types 0 to 2 with shareType 0 or 1. For other inputs a missing
        // server value stays null, and the replace calls below then throw NullPointerException.
        if(FP.isNullOrEmpty(shareWords)){
            shareWords = getDefaultWords(type, shareType);
        }
        if(FP.isNullOrEmpty(descFormat)) {
            descFormat = getDefaultDesc(type, shareType);
        }
        if (FP.isNullOrEmpty(titleFormat)) {
            titleFormat = getDefaultTitle(type, shareType);
        }


        //获取分享的内容
        if (shareType == 0) {
            if (FP.isNullOrEmpty(objectTitle)) {
                // With no object title, the server's default description is used if present,
                // otherwise the extra template.
                shareInfo.content = FP.isNullOrEmpty(defaultDesc)?getDefaultExtra(type, shareType):defaultDesc;
            } else {
                // Example: "X【${objectTitle}】${shareWord}" with title "T" and share word "W" gives
                // "X【T】W".
                shareInfo.content = descFormat.replace(ShareInfoDefaultconf.objectTitlePlaceholder, objectTitle)
                        .replace(ShareInfoDefaultconf.shareWordPlaceholder, shareWords);
            }
        } else {
            // Any shareType other than 0 takes the theirs path. Content falls back to defaults
            // only when both title and anchor name are empty.
            if (FP.isNullOrEmpty(objectTitle) && FP.isNullOrEmpty(mAnchorName)) {
                shareInfo.content = FP.isNullOrEmpty(defaultDesc)?getDefaultExtra(type, shareType):defaultDesc;
            } else if (FP.isNullOrEmpty(objectTitle)) {
                //有名字没节目
                if(type == 1){
                    // The token is removed together with its 《》 and replaced by "！". For
                    // "${anchorName}Y《${objectTitle}》${shareWord}" with anchor "A" and word "W",
                    // this gives "AY！W". A template with other brackets keeps the token literally.
                    shareInfo.content = descFormat.replace("《"+ShareInfoDefaultconf.objectTitlePlaceholder+"》", "！")
                            .replace(ShareInfoDefaultconf.shareWordPlaceholder, shareWords)
                            .replace(ShareInfoDefaultconf.anchorNamePlaceholder, mAnchorName);
                } else {
                    shareInfo.content = descFormat.replace("【"+ShareInfoDefaultconf.objectTitlePlaceholder+"】", "！")
                            .replace(ShareInfoDefaultconf.shareWordPlaceholder, shareWords)
                            .replace(ShareInfoDefaultconf.anchorNamePlaceholder, mAnchorName);
                }
            } else {
                // A null anchor name becomes empty so replace does not throw; the name is
                // legitimately optional once a title exists.
                mAnchorName = mAnchorName == null?"":mAnchorName;
                shareInfo.content = descFormat.replace(ShareInfoDefaultconf.objectTitlePlaceholder, objectTitle)
                        .replace(ShareInfoDefaultconf.shareWordPlaceholder, shareWords)
                        .replace(ShareInfoDefaultconf.anchorNamePlaceholder, mAnchorName);
            }
        }
        //链接是用defaultIcon替代的,
        if(!FP.isNullOrEmpty(ICoreManagerBase.getCore(IShareInfoCore.class).getShareText(type, shareType, 1))){
            // The url slot carries getShareText kind 1, the weibo topic; when that is empty, the
            // icon template is used.
            shareInfo.url = ICoreManagerBase.getCore(IShareInfoCore.class).getShareText(type, shareType, 1);
        } else {
            shareInfo.url = getDefaultIcon(type, shareType);
        }
        // Only songs substitute the object title into the title. For other types only the share
        // word is replaced, so a title token in a server template would remain.
        if(type == 1) {
            if(FP.isNullOrEmpty(objectTitle)){
                // With no title, "《${objectTitle}》${shareWord}" and share word "W" yields "W".
                shareInfo.title = titleFormat.replace(ShareInfoDefaultconf.shareWordPlaceholder, shareWords)
                        .replace("《"+ShareInfoDefaultconf.objectTitlePlaceholder+"》", "");
            } else {
                shareInfo.title = titleFormat.replace(ShareInfoDefaultconf.shareWordPlaceholder, shareWords)
                        .replace(ShareInfoDefaultconf.objectTitlePlaceholder, objectTitle);
            }
        } else {
            shareInfo.title = titleFormat.replace(ShareInfoDefaultconf.shareWordPlaceholder, shareWords);
        }

        return shareInfo;
    }

    /**
     * Returns null for any type outside 0 to 2 or shareType outside 0 and 1; the same mapping
     * holds for the four getters below.
     */
    private String getDefaultDesc(int type, int shareType) {
        switch (type) {
            case 0:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.liveDescMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.liveDescTheirs;
                }
                break;
            case 1:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.songDescMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.songDescTheirs;
                }
                break;
            case 2:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.videoDescMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.videoDescTheirs;
                }
                break;
            default:
                break;
        }
        return null;
    }

    private String getDefaultTitle(int type, int shareType) {
        switch (type) {
            case 0:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.liveTitleMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.liveTitleTheirs;
                }
                break;
            case 1:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.songTitleMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.songTitleTheirs;
                }
                break;
            case 2:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.videoTitleMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.videoTitleTheirs;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Supplies the share word inserted for the share word token when the server gives no share
     * words.
     */
    private String getDefaultWords(int type, int shareType) {
        switch (type) {
            case 0:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.liveWordsMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.liveWordsTheirs;
                }
                break;
            case 1:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.songWordsMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.songWordsTheirs;
                }
                break;
            case 2:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.videoWordsMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.videoWordsTheirs;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Supplies the url fallback, which holds the hashtag-style topic text from the templates.
     */
    private String getDefaultIcon(int type, int shareType) {
        switch (type) {
            case 0:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.liveIconMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.liveIconTheirs;
                }
                break;
            case 1:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.songIconMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.songIconTheirs;
                }
                break;
            case 2:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.videoIconMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.videoIconTheirs;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Supplies the whole content when no title (and, for theirs, no anchor name) is available and
     * the server gives no default description.
     */
    private String getDefaultExtra(int type, int shareType) {
        switch (type) {
            case 0:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.liveExtraMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.liveExtraTheirs;
                }
                break;
            case 1:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.songExtraMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.songExtraTheirs;
                }
                break;
            case 2:
                if (shareType == 0) {
                    return ShareInfoDefaultconf.videoExtraMine;
                } else if (shareType == 1) {
                    return ShareInfoDefaultconf.videoExtraTheirs;
                }
                break;
            default:
                break;
        }
        return null;
    }

}
