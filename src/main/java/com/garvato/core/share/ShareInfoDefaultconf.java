/*
 * Holds the built-in share text templates that ShareInfoModle uses whenever the server config
 * gives no value. Templates come per content kind (live, song, video) and per mine/theirs, in
 * groups for title, description, share words, icon and extra text. The three placeholder tokens
 * are filled in later by literal string replacement.
 */
package com.garvato.core.share;

/**
 * 所有的默认配置
 *
 */

public class ShareInfoDefaultconf {

    /**
     * Tokens are matched exactly by String.replace in buildShareInfo, so server templates must use
     * the same spelling.
     */
    public static String objectTitlePlaceholder = "${objectTitle}";
    public static String anchorNamePlaceholder = "${anchorName}";
    public static String shareWordPlaceholder = "${shareWord}";
    public static String liveAppName = "YY直播";
    public static String liveExtraMine = "我行我直播，你行你也来！我正在YY直播，快来点赞围观呀";
    /**
     * The title is just the share word; with share word "W" it becomes "W".
     */
    public static String liveTitleMine = shareWordPlaceholder;
    /**
     * The description embeds the object title in 【】 and then the share word. The theirs variants
     * also begin with the anchor name token.
     */
    public static String liveDescMine = "我正在YY直播【" + objectTitlePlaceholder + "】" + shareWordPlaceholder;
    public static String liveWordsMine = "我行我直播，你行你也来！";
    public static String liveIconMine = "#YY直播#";
    public static String liveName = "YY直播";
    public static String liveTitleTheirs = shareWordPlaceholder;
    public static String liveExtraTheirs = "这个YY直播有点意思！明明有才华，偏要靠颜值！";
    public static String liveDescTheirs = anchorNamePlaceholder + "带你走进Ta的直播【" + objectTitlePlaceholder + "】" + shareWordPlaceholder;
    public static String liveWordsTheirs = "明明有才华，偏要靠颜值！";
    public static String liveIconTheirs = "#YY直播#";

    //神曲
    public static String songAppName = "YY神曲";
    /**
     * Song titles wrap the object title in 《》; buildShareInfo removes the brackets together with
     * the token when no title is given.
     */
    public static String songTitleMine = "《" + objectTitlePlaceholder + "》" + shareWordPlaceholder;
    public static String songExtraMine = "我的歌声，就是这个世界最动人的情话！YY神曲，最赞的音乐试听盛宴！";
    public static String songDescMine = "我正在YY唱神曲《" + objectTitlePlaceholder + "》" + shareWordPlaceholder;
    public static String songWordsMine = "YY神曲，最赞的音乐试听盛宴！";
    public static String songIconMine = "#YY神曲#";
    public static String songName = "YY神曲";
    public static String songTitleTheirs = "《" + objectTitlePlaceholder + "》" + shareWordPlaceholder;
    public static String songExtraTheirs = "这首YY神曲超好听！YY神曲，最赞的音乐试听盛宴！";
    public static String songDescTheirs = anchorNamePlaceholder + "正在唱神曲《" + objectTitlePlaceholder + "》" + shareWordPlaceholder;
    public static String songWordsTheirs = "YY神曲，最赞的音乐试听盛宴！";
    public static String songIconTheirs = "#YY神曲#";

    //小视频
    public static String videoAppName = "YY小视频";
    public static String videoTitleMine = shareWordPlaceholder;
    public static String videoExtraMine = "我在YY发了个小视频！路人一秒转粉，快来帮我点赞！YY直播20秒拍出生活好戏";
    /**
     * Video templates use 【】 like live ones, so the no-title branch for theirs replaces the
     * bracketed token with "！".
     */
    public static String videoDescMine = "我正在YY小视频【" + objectTitlePlaceholder + "】" + shareWordPlaceholder;
    public static String videoWordsMine = "YY直播20秒拍出生活好戏！";
    public static String videoIconMine = "#手机YY#";
    public static String videoName = "YY小视频";
    public static String videoTitleTheirs = shareWordPlaceholder;
    public static String videoExtraTheirs = "这个YY小视频太好玩了！赶紧来围观！YY直播20秒拍出生活好戏！";
    public static String videoDescTheirs = anchorNamePlaceholder + "正在小视频【" + objectTitlePlaceholder + "】" + shareWordPlaceholder;
    public static String videoWordsTheirs = "YY小视频20秒拍出生活好戏！";
    public static String videoIconTheirs = "#手机YY#";


    /**
     * 调用时触发类加载，从而初始化所有的默认配置
     */
    public static void init() {
    }
}
