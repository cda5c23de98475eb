/*
 * Constants for link-share text: placeholder tokens, and ready-made share phrases that embed some
 * of those tokens. Interface fields are implicitly public static final, so each phrase is built
 * once when the class is initialised, with the tokens still in it as literal text. Replacing the
 * tokens is left to the code that uses these strings.
 */
package com.yy.mobile.ui.basicfunction;

public interface ILinkShareModule {

    /**
     * Tokens in ${name} form that appear word for word inside the share texts below.
     */
    String shareWordTemplate = "${shareWord}";
    String objectTitleTemplate = "${objectTitle}";
    String anchorNameTemplate = "${anchorName}";
    String titleTemplate = "${title}";
    String startTimeTemplate = "${startTime}";

    String SHARE_TEXT_3 = "YY直播";
    String SHARE_TEXT_4 = "这个YY直播有点意思！明明有才华，偏要靠颜值！";
    String SHARE_TEXT_5 = "明明有才华，偏要靠颜值！";
    String SHARE_TEXT_6 = "#YY直播#";
    String SHARE_TEXT_7 = "YY精彩直播";

    String SHARE_TEXT_8 = shareWordTemplate;
    /**
     * Built from the anchor token, a fixed phrase, the title token inside 【】 brackets and then the
     * share-word token, so this one string needs three replacements.
     */
    String SHARE_TEXT_9 = anchorNameTemplate + "带你走进Ta的直播【" + objectTitleTemplate +"】" + shareWordTemplate;
    String SHARE_TEXT_10 = "有你来围观，主播美得不要不要哒～";
    String SHARE_TEXT_11 = "来YY，打开世界，速来围观吧！";

    String SHARE_TEXT_12 = "【" + objectTitleTemplate+"】正在直播，速来围观哦！";
    String SHARE_TEXT_13 = "【"  + anchorNameTemplate+"】" + "正在YY直播" + "【" + objectTitleTemplate+ "】，来YY，打开世界！";
    String SHARE_TEXT_14 = "我在直播，来围观的都好美！";
    String SHARE_TEXT_15 = "来YY，打开世界。我正在YY直播，速来围观吧！";
    String SHARE_TEXT_16 = "我在直播【" + objectTitleTemplate + "】速来围观哦！";
    String SHARE_TEXT_17 = "我正在YY直播【" + objectTitleTemplate + "】，来YY，打开世界！";
    String SHARE_TEXT_18 = "这个直播之前没赶上，现在速速来～";

    String SHARE_TEXT_19 = "这个YY直播，让你笑出苹果肌！";
    String SHARE_TEXT_20 = "【" + objectTitleTemplate+"】之前没赶上，现在速速来～";
    String SHARE_TEXT_21 = "【"  + anchorNameTemplate+"】" + "的精彩回放" + "【" + objectTitleTemplate+ "】" + "，让你笑出苹果肌！";
    String SHARE_TEXT_22 = "我在YY直播新玩意，等你来围观。";
    String SHARE_TEXT_23 = "来YY直播，一起玩！";
    String SHARE_TEXT_25 = "我在YY直播【" + objectTitleTemplate + "】等你来围观。";
    String SHARE_TEXT_26 = "围观我的直播【" + objectTitleTemplate + "】上YY陪你一起玩！";
}
