/*
 * Finds image emoticons written as [Image]...[/Image] in plain strings and replaces them with an
 * indicator. The span filter methods are empty, so the class does its work only through its static
 * methods.
 */
package com.yy.mobile.richtext;

import android.content.Context;
import android.text.Spannable;

import com.yy.mobile.util.log.MLog;

import java.util.regex.Pattern;

/**
 * 过滤富文本中包含的图片表情 [Image] XXXX [/Image]
 * <b>Note :</b>{@link #applyFilterWithData(Context, Spannable, int, Object)}不具有任何功能；
 * <b>Recommend :</b>使用{@link #replaceChannelImageEmoticonWithGivenStr(String, String)}屏蔽;
 */
public class ChannelImageEmoticonFilter extends BaseRichTextFilter {

    public static final String TAG = "ChannelImageEmoticonFilter";

    /**
     * 起始标记
     */
    public static final String IMAGE_OPEN = "[Image]";

    /**
     * 闭合标记
     */
    public static final String IMAGE_CLOSE = "[/Image]";

    /**
     * Label used on client to indicate what the string represent
     */
    public static final String IMAGE_LABEL = "[图片]";

    /**
     * 匹配所有字符
     */
    public static final String ANY_CHARS_REGEX = ".*?"; // ？ 非贪婪匹配


    /**
     * Built when the class loads. The resulting regex is \[Image\].*?\[/Image\].
     */
    public static final Pattern EMOTICON_PATTERN = buildPattern();

    /**
     * 生成包含表情的模式（pattern）
     */
    public static Pattern buildPattern(){

        StringBuilder regexBuilder = new StringBuilder();
        regexBuilder.append(escapeRegex(IMAGE_OPEN))
                .append(escapeRegex(ANY_CHARS_REGEX))
                .append(escapeRegex(IMAGE_CLOSE));

        return Pattern.compile(regexBuilder.toString());
    }

    /**
     * 转义给出字符串中的方括号
     */
    public static String escapeRegex(String regex){

        // Only square brackets are escaped, so any other regex metacharacters in the input keep
        // their meaning. For example, "[Image]" becomes "\[Image\]".
        return regex.replace("[", "\\[")
                .replace("]", "\\]");
    }


    /**
     * msg must be non-null.
     */
    public static boolean includeChannelImageEmoticon(String msg) {

        return EMOTICON_PATTERN.matcher(msg).find();
    }


    /**
     *
     * 替换所有的图片表情
     */
    public static String replaceChannelImageEmoticonWithGivenStr(String msg, String indicator) {

        if (MLog.isDebugMode()) {
            MLog.debug(TAG, "replaceChannelImageEmoticonWithGivenStr start message = " + msg);
        }

        if (!includeChannelImageEmoticon(msg)) {
            return msg;
        }

        String messageReplce = EMOTICON_PATTERN.matcher(msg).replaceAll(indicator).trim();

        //表情替换后多次出现提示文案
        messageReplce = messageReplce.replaceAll(escapeRegex(indicator), "").trim();

        if (messageReplce==null || messageReplce.isEmpty()){

            messageReplce = indicator;
        }

        if (MLog.isDebugMode()) {
            MLog.debug(TAG, "replaceChannelImageEmoticonWithGivenStr end messageReplce = " + messageReplce);
        }

        return messageReplce;
    }

    /**
     * Does nothing, and applyFilter only reaches this method, so using this class as a span filter
     * leaves the text untouched.
     */
    @Override
    public void applyFilterWithData(Context context, Spannable spannable, int type, Object data) {

    }

    @Override
    public void applyFilter(Context context, Spannable spannable, int type) {

        applyFilterWithData(context, spannable, type, null);
    }

}
