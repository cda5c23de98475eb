/*
 * Finds two-digit noble emotion codes in rich text and reports each one, with its image address,
 * to a listener. Both filter entry points run findGifEmotions on the text. Each code is looked up
 * in NobleEmotionParser's chat emotion list, and the listener given to setListener receives the
 * address and the code's character range.
 */
package com.garvato.core.noble.emotion;

import android.content.Context;
import android.text.Spannable;

import com.yy.mobile.livebizwrapper.chatscreen.parser.ChatEmotion;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NobleEmotionParser;
import com.yy.mobile.richtext.BaseRichTextFilter;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 贵族表情过滤
 */
public class NobleEmotionGifFilter extends BaseRichTextFilter {
    /**
     * Matches '#' followed by exactly two digits, so in "#123" only "#12" matches, over range 0 to
     * 3.
     */
    public Pattern emotionPattern = Pattern.compile("#\\d{2}");
    public GIFInterruptListener listener3;


    public void findGifEmotions(Spannable text) {

        Matcher matcher = emotionPattern.matcher(text);
        // Each match gets its own lookup and listener call, so a text holding three codes produces
        // three calls, in text order.
        while (matcher.find()) {
            String uri = getGifUrl(NobleEmotionParser.getInstance().getChatEmotions(), matcher.group());
            if (MLog.isDebuggable3()) {
                MLog.debug(this,"matcher.group()===" + matcher.group());
            }
            if (MLog.isDebuggable3()) {
                MLog.debug(this,"uri=%s" + uri);
            }

            // Without a listener, the text is still scanned and looked up, but nothing is
            // reported.
            if (listener3 != null) {
                listener3.onEmotionFound(uri, text, matcher.start(), matcher.end());
            }
        }

    }

    public void setListener(GIFInterruptListener listener) {
        listener3 = listener;
    }

    /**
     * Compares the key with every shortcut ignoring case, without stopping at a hit, so the last
     * matching entry supplies the address. A null or empty list, a null key or no match returns
     * "". The list is locked while iterating.
     */
    private String getGifUrl(List<ChatEmotion> list, String key) {
        String uri = "";
        if (list != null && list.size() > 0) {
            if (key != null) {
                synchronized (list) {
                    for (ChatEmotion chatEM : list) {
                        if (key.equalsIgnoreCase(chatEM.getShortcut())) {
                            uri = chatEM.getUrlGifMob();
                        }
                    }
                }
            }
        }
        return uri;
    }

    public interface GIFInterruptListener {
        void onEmotionFound(String uri, Spannable spannable, int overlayStart, int overlayEnd);
    }



    @Override
    public void applyFilter(Context context,Spannable text, int action) {
        applyFilterWithData(context,text,action,null);
    }

    @Override
    public void applyFilterWithData(Context context, Spannable text, int action, Object data) {
        findGifEmotions(text);
    }

}
