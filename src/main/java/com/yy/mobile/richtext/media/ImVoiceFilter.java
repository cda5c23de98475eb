/*
 * Reads and writes voice-message text laid out as an "mm:ss" duration, then the audio URL wrapped
 * in VOICE_START_TAG and VOICE_END_TAG, then any trailing text. buildVoiceTag writes that layout
 * from an ImVoiceInfo, and parseVoiceInfo reads it back using parseTimeToSeconds on the text
 * before the tag. Both filter hooks are no-ops, so this filter puts no spans on text. ImVoiceSpan
 * draws a label beside a drawable, and downloadVoice starts a download of the URL into a folder.
 */
package com.yy.mobile.richtext.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;

import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImVoiceFilter extends MediaFilter {

    public static final String VOICE_START_TAG = "[dyimg][dysnd]";

    public static final String VOICE_END_TAG = "[/dysnd][/dyimg]";

    public static final Pattern VOICE_PATTERN = MediaFilter.buildBracketPattern(VOICE_START_TAG, VOICE_END_TAG);

    public static final Pattern TIME_PATTERN = Pattern.compile("\\d{2}:\\d{2}");

    /**
     * Holds one parsed voice message: source is the whole raw text, and tail is the text after the
     * closing tag.
     */
    public static class ImVoiceInfo {
        public String source;
        public String url;
        public String tail;
        public int seconds;    // seconds
        public ImVoiceInfo() {
        }
        public ImVoiceInfo(int seconds, String url, String tail, String source) {
            this.seconds = seconds;
            this.url = url;
            this.tail = tail;
            this.source = source;
        }
        /**
         * Clamps to at most 60 seconds. 7 gives "00:07", 45 gives "00:45", and anything over 60
         * gives "00:60", which parseTimeToSeconds reads back as 60.
         */
        public String formatDuration() {
            String time;
            if(seconds < 10) {
                time = "00:0" + String.valueOf(seconds);
            } else if(seconds <= 60) {
                time = "00:" + String.valueOf(seconds);
            } else {
                time = "00:60";
            }
            return time;
        }

        /**
         * A null or empty URL fails before MediaFilter.isUrl is consulted.
         */
        public boolean hasValidUrl(){
            if(FP.isNullOrEmpty(url)){
                return false;
            }
            return MediaFilter.isUrl(url);
        }
    }

    /**
     * Null or empty input returns false without running the pattern.
     */
    public static boolean containsVoiceTag(String rawSource) {
        if(FP.isNullOrEmpty(rawSource)) {
            return false;
        }
        return VOICE_PATTERN.matcher(rawSource).find();
    }

    /**
     * Example: 12 seconds, URL "u" and tail "hi" give "00:12" + VOICE_START_TAG + "u" +
     * VOICE_END_TAG + "hi".
     */
    public static String buildVoiceTag(ImVoiceInfo imVoiceInfo) {
        if(imVoiceInfo == null) {
            return null;
        }
        return imVoiceInfo.formatDuration() + VOICE_START_TAG + imVoiceInfo.url + VOICE_END_TAG + imVoiceInfo.tail;
    }

    public static ImVoiceInfo parseVoiceInfo(String rawSource) {
        if(!containsVoiceTag(rawSource)) {
            return null;
        }
        ImVoiceInfo voiceInfo = null;
        Matcher matcher = VOICE_PATTERN.matcher(rawSource);
        // Each match builds a fresh ImVoiceInfo, so when there are several tags only the last one
        // is returned.
        while (matcher.find()) {
            voiceInfo = new ImVoiceInfo();
            voiceInfo.source = rawSource;
            // The duration is read from everything before the tag. The URL is cut out by trimming
            // the tag lengths off the match, which relies on the match starting and ending with
            // the two tags. For the buildVoiceTag example this yields 12 seconds, URL "u" and tail
            // "hi".
            voiceInfo.seconds = parseTimeToSeconds(rawSource.substring(0, matcher.start()));
            voiceInfo.url = rawSource.substring(matcher.start() + VOICE_START_TAG.length(), matcher.end() - VOICE_END_TAG.length());
            voiceInfo.tail = rawSource.substring(matcher.end());
        }
        return voiceInfo;
    }

    // 解析成总秒数
    public static int parseTimeToSeconds(String rawSource) {
        // Uses the first "dd:dd" found anywhere in the text, so "01:05" gives 65. No match or a
        // parse error gives 0.
        if(FP.isNullOrEmpty(rawSource)) {
            return 0;
        }
        Matcher matcher = TIME_PATTERN.matcher(rawSource);
        if (!matcher.find()) {
            return 0;
        }
        try {
            int minute = Integer.parseInt(matcher.group().split(":")[0]);
            int second = Integer.parseInt(matcher.group().split(":")[1]);
            return minute * 60 + second;
        } catch (Exception e) {
            MLog.error("parseTimeStr", "parseTimeStr e = " + e);
            return 0;
        }
    }

    @Override
    public void applyFilter(Context context, Spannable spannable, int progress) {
        // noop
    }

    @Override
    public void applyFilterWithData(Context context, Spannable spannable, int progress, Object data) {
        // noop
    }

    class ImVoiceSpan extends DynamicDrawableSpan {

        public Drawable drawable;
        public String text;

        public ImVoiceSpan(Drawable drawable, String text) {
            this.drawable = drawable;
            this.text = text;
        }

        /**
         * After the base span draws the drawable, the text is drawn at fixed offsets from x and y
         * rather than centered; the computed font height is only logged.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            float height = (float) Math.ceil(fm.descent - fm.ascent);
            float translationX = x + 10;
            float textHeight = y / 2 + 20;
            if (MLog.isDebuggable3()) MLog.debug("hjinw", "top = " + top + ";" + "y = " + y + ";"  + "bottom = " + bottom + ";" + "height = " + height);
            canvas.translate(translationX, textHeight);
            canvas.drawText(this.text, 0, 0, paint);
            canvas.restore();
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }

    /**
     * Downloads imVoiceInfo.url into the path of cacheDir through RequestManager; cacheDir must
     * not be null.
     */
    public void downloadVoice(ImVoiceInfo imVoiceInfo, final Context context, final Spannable spannable, File cacheDir) {
        RequestManager.getInstance().downloadFile(imVoiceInfo.url, cacheDir.getPath(), new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
            }
        }, true, false);
    }
}
