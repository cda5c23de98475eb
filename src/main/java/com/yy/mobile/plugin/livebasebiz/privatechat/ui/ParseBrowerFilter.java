/*
 * Turns plain URLs in chat text into styled, clickable spans with a trailing icon. applyFilter and
 * applyFilterWithData both lead to applyLinkSpans. It rebuilds the text with markUrls, which
 * appends two spaces and an "a" after every URL match, and stores the result in the text field
 * that getText returns. findMarkedUrls then locates those marked runs. Each URL part gets click,
 * underline and colour spans, and each marker letter gets an ImageSpan, with the colour and
 * drawable picked by a flag that IPrivateChatCore returns for the bare URL. markUrls also
 * registers every URL for which that flag is -1 through setTargetText.
 */
package com.yy.mobile.plugin.livebasebiz.privatechat.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;

import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.yy.mobile.ui.profile.anchor.InfoParseNumberFilter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseBrowerFilter extends InfoParseNumberFilter {
    public final static String TAG = "ParseBrowerFilter";

    public static final String URL_PATTERN_STRING = "(http://|https://|ftp://|www\\.)[-A-Za-z0-9._/~%+&#?!=()@:$*',|]+";

    public static final String MARKED_URL_PATTERN_STRING = URL_PATTERN_STRING + " {2}a";

    public static final String GARVATO_PATTERN_STRING = "yymobile://[a-zA-Z0-9\\-.]+(?::(\\d+))?(?:(?:/[a-zA-Z0-9\\-._?,'+&%$=~*!():@\\\\]*)+)?";

    public static final Pattern URL_PATTERN = Pattern.compile(URL_PATTERN_STRING);

    public static final Pattern MARKED_URL_PATTERN = Pattern.compile(MARKED_URL_PATTERN_STRING);

    public static final Pattern GARVATO_URL_PATTERN = Pattern.compile(GARVATO_PATTERN_STRING);

    /**
     * The marked copy built by the last applyLinkSpans call; it stays null until a filter call
     * runs.
     */
    public Spannable text;

    private void applyLinkSpans(Context context, Spannable spannable) {
        int textColor = context.getResources().getColor(R.color.main_chat_item_link);
        // Reassigning the parameter leaves the caller's spannable untouched, so every span below
        // lands only on the new marked copy.
        spannable = new SpannableString(markUrls(spannable.toString()));
        text = spannable;
        final List<ParseBrowerInfo> infoList = findMarkedUrls(spannable.toString());
        for (ParseBrowerInfo parseBrowerInfo : infoList) {
            ParseBrowerFilterClickSpan clickSpan = new ParseBrowerFilterClickSpan(parseBrowerInfo.url);
            MLog.info(TAG, "setSpannable url = " + parseBrowerInfo.url);
            Drawable drawable = context.getResources().getDrawable(R.drawable.im_wap_url_question);
            setSpans(FP.toList(new Object[]{clickSpan, new UnderlineSpan(), new ForegroundColorSpan(textColor)}), text, parseBrowerInfo.start, parseBrowerInfo.end - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // strip the two spaces and marker letter appended by markUrls
            String urlWithoutMark = parseBrowerInfo.url.substring(0, parseBrowerInfo.url.length() - 3);
            IPrivateChatCore core = CoreFactory.getCore(IPrivateChatCore.class);
            int securityFlag = -1;
            if (core != null) {
                // The value that getUnreadCount returns for the bare URL is used here as the
                // link's safety flag.
                securityFlag = core.getUnreadCount(urlWithoutMark);
            }
            MLog.info(TAG, "setSpannable securityFlag = " + securityFlag);
            // Flag 2 switches to the dangerous drawable and a red foreground. Flags 0, 1 and 3
            // keep the normal link colour and pick the safe, question or official drawable. Each
            // case re-applies its spans over the same range.
            switch (securityFlag) {
                case 1:
                    MLog.info(TAG, "setSpannable no check");
                    drawable = context.getResources().getDrawable(R.drawable.im_wap_url_question);
                    setSpans(FP.toList(new Object[]{clickSpan, new UnderlineSpan(), new ForegroundColorSpan(textColor)}), text, parseBrowerInfo.start, parseBrowerInfo.end - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    MLog.info(TAG, "setSpannable danger link");
                    drawable = context.getResources().getDrawable(R.drawable.im_wap_url_dangerous);
                    setSpans(FP.toList(new Object[]{clickSpan, new UnderlineSpan(), new ForegroundColorSpan(Color.parseColor("#F95B4F"))}), text, parseBrowerInfo.start, parseBrowerInfo.end - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    MLog.info(TAG, "setSpannable official link");
                    drawable = context.getResources().getDrawable(R.drawable.im_wap_url_official);
                    setSpans(FP.toList(new Object[]{clickSpan, new UnderlineSpan(), new ForegroundColorSpan(textColor)}), text, parseBrowerInfo.start, parseBrowerInfo.end - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case 0:
                    MLog.info(TAG, "setSpannable safe link");
                    drawable = context.getResources().getDrawable(R.drawable.im_wap_url_safe);
                    setSpans(FP.toList(new Object[]{clickSpan, new UnderlineSpan(), new ForegroundColorSpan(textColor)}), text, parseBrowerInfo.start, parseBrowerInfo.end - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
            }
            // An ImageSpan drawable needs bounds to be drawn; these use its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Only the marker letter, end-1..end (14..15 in the example), is covered, so the icon
            // stands in for the "a" and the two spaces stay as a gap before it.
            setSpans(FP.toList(new Object[]{new ImageSpan(drawable, 0)}), text, parseBrowerInfo.end - 1, parseBrowerInfo.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Holds one marked match. start and end are offsets into the marked text, with end including
     * the three marker characters, and url keeps that marker tail.
     */
    public static class ParseBrowerInfo implements Parcelable {
        public int start;
        public int end;
        public String url;
        public int safety;

        public ParseBrowerInfo(int start, int end, String url, int safety) {
            this.start = start;
            this.end = end;
            this.url = url;
            this.safety = safety;
        }

        @Override
        public String toString() {
            return "[start = " + start + "; end = " + end + "; id = " + url + ";safety = " + safety + "]";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(start);
            dest.writeInt(end);
            dest.writeInt(safety);
        }

        public ParseBrowerInfo(Parcel parcel) {
            url = parcel.readString();
            start = parcel.readInt();
            end = parcel.readInt();
            safety = parcel.readInt();
        }

        public static final Parcelable.Creator<ParseBrowerInfo> CREATOR = new Parcelable.Creator<ParseBrowerInfo>() {
            @Override
            public ParseBrowerInfo createFromParcel(Parcel in) {
                return new ParseBrowerInfo(in);
            }

            @Override
            public ParseBrowerInfo[] newArray(int size) {
                return new ParseBrowerInfo[size];
            }
        };
    }

    /**
     * Returns a copy of text with two spaces and "a" inserted after each URL match, and registers
     * unknown URLs with the chat core along the way. Text with no match comes back unchanged.
     */
    public static String markUrls(String text) {
        Matcher matcher = URL_PATTERN.matcher(text);
        String markedlinkText = text;
        int inserted = 0;

        // Matching runs over the unmarked input, so each marker goes in at the match end plus the
        // length of the markers already inserted into markedlinkText.
        while (matcher.find()) {
            try {
                String url = text.substring(matcher.start(), matcher.end());
                IPrivateChatCore core = CoreFactory.getCore(IPrivateChatCore.class);
                // Only URLs whose flag from getUnreadCount is -1 are passed to setTargetText.
                if (core != null && core.getUnreadCount(url) == -1) {
                    core.setTargetText(url);
                }
                // For example, with matches ending at 10 and 20 in the input, the first marker
                // goes in at 10 and the second at 20 + 3 = 23.
                int insertAt = matcher.end() + inserted;
                markedlinkText = markedlinkText.substring(0, insertAt) + "  " + "a" + markedlinkText.substring(insertAt);
                inserted += 3;
            } catch (NumberFormatException nfe) {
                MLog.error(TAG, "parseBrowserLine error msg: " + nfe);
            }
        }
        return markedlinkText;
    }


    /**
     * Returns one info per marked URL, with safety set to 1 and the marker tail included in url
     * and end. It returns an empty list when text holds no marked URL.
     */
    public static List<ParseBrowerInfo> findMarkedUrls(String text) {
        List<ParseBrowerInfo> infos = new ArrayList<>();

        Matcher m = MARKED_URL_PATTERN.matcher(text);
        while (m.find()) {
            try {
                String url = text.substring(m.start(), m.end());
                infos.add(new ParseBrowerInfo(m.start(), m.end(), url, 1));
            } catch (NumberFormatException nfe) {
                MLog.error(TAG, "parseBrowserLine1 error msg: " + nfe);
            }
        }
        return infos;
    }

    public Spannable getText() {
        return text;
    }

    /**
     * Carries the URL string it was built with; applyLinkSpans passes parseBrowerInfo.url, so the
     * string still ends in the two spaces and "a".
     */
    public class ParseBrowerFilterClickSpan extends InfoParseNumberFilterClickListener {
        public String url;

        public ParseBrowerFilterClickSpan(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    @Override
    public void applyFilter(Context context, Spannable spannable, int textHandleMode) {
        applyFilterWithData(context, spannable, textHandleMode, null);
    }

    @Override
    public void applyFilterWithData(Context context, Spannable spannable, int textHandleMode, Object data) {
        // textHandleMode and data are ignored, and every call rebuilds text from the spannable
        // passed in.
        applyLinkSpans(context, spannable);
    }

    public static boolean containsUrl(CharSequence text){
        return URL_PATTERN.matcher(text).find() || GARVATO_URL_PATTERN.matcher(text).find();
    }

}
