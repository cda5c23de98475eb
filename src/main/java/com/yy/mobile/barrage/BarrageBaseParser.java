/*
 * Turns a received barrage message into displayable form. parse trims the text, then either
 * renders XML-formatted text through NewChannelTextManager with the listed rich-text features or
 * wraps plain text in a SpannableStringBuilder, and finally sets the avatar URL from the icon JSON
 * in the message's ext info. initModel supplies the Context used for rendering and installs
 * BarrageEmotionFilter as the noble emoticon filter; until it runs, context is null.
 */
package com.yy.mobile.barrage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.richtext.NewChannelTextManager;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.richtext.XmlChannelMessage;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class BarrageBaseParser implements IParser {
    public static final String TAG = "BarrageBaseParser";

    /**
     * Key in the message's ext info whose bytes hold the icon JSON.
     */
    public static final int ICON_KEY_INDEX = 8;

    public Context context;

    public NewChannelTextManager channelTextManager = new NewChannelTextManager();

    /**
     * A CopyOnWriteArrayList, so the feature set can be changed from another thread while a parse
     * reads it.
     */
    public List<RichTextManager.Feature> features;


    public BarrageBaseParser() {
        features = new CopyOnWriteArrayList<RichTextManager.Feature>();
        features.add(RichTextManager.Feature.CHANNELAIRTICKET);
        //通用表情  也是可以通过这只 来启动或关闭
        features.add(RichTextManager.Feature.EMOTICON);

        features.add(RichTextManager.Feature.GROUPTICKET);

        // 是否显示贵族表情
        features.add(RichTextManager.Feature.NOBLEEMOTION);

        // 是否显示贵族gif表情
        features.add(RichTextManager.Feature.NOBLEGIFEMOTION);
    }


    /**
     * Tries the keys "iconUrl_100*100", "iconUrl_100x100" and "iconUrl" in that order, and if all
     * are empty formats the friend-head URL string with "iconIndex" (0 when absent). For
     * {"iconIndex":3} the first three lookups give "", so the URL comes from the format with 3. No
     * ext entry or any exception leaves the URL as "", and the URL is set in every case.
     */
    private BarrageMessage parseIcon(BarrageMessage barrageMsg) {
        String barrageUrl = "";
        try {
            if (barrageMsg.getExtInfo() != null && barrageMsg.getExtInfo().get(ICON_KEY_INDEX) != null) {
                byte[] extbytes = barrageMsg.getExtInfo().get(ICON_KEY_INDEX);
                String iconInfo = new String(extbytes);
                if (!FP.isNullOrEmpty(iconInfo)) {
                    JSONObject jsonObject = new JSONObject(iconInfo);
                    barrageUrl = jsonObject.optString("iconUrl_100*100");
                    if (FP.isNullOrEmpty(barrageUrl)) {
                        barrageUrl = new JSONObject(iconInfo).optString("iconUrl_100x100");
                    }
                    if (FP.isNullOrEmpty(barrageUrl)) {
                        barrageUrl = new JSONObject(iconInfo).optString("iconUrl");
                    }
                    if (FP.isNullOrEmpty(barrageUrl)) {
                        int iconIndex = new JSONObject(iconInfo).optInt("iconIndex");
                        barrageUrl = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, iconIndex);
                    }
                    MLog.debugWithObject(TAG, "barrageUrl:%s", barrageUrl);//TODO close log
                }
            }
        } catch (Throwable throwable) {
            MLog.error(TAG, "parseIcon null");
        }
        barrageMsg.setAvatarUrl(barrageUrl);
        return barrageMsg;

    }


    /**
     * If the XML cannot be parsed into a document or a channel message, the message comes back
     * with its msg left as it was.
     */
    private BarrageMessage parseXmlMessage(BarrageMessage barrageMsg) {

        if (XmlFilter.isXmlMessage(barrageMsg.getText().trim())) {
            org.w3c.dom.Document document = XmlFilter.parseDocument(barrageMsg.getText());
            XmlChannelMessage xmlChannelMessage = document == null ? null : XmlFilter.parse(null, document, barrageMsg.getText());
            if (xmlChannelMessage == null) {
                return barrageMsg;
            }
            String newContent = xmlChannelMessage.text;
            MLog.debugWithObject(TAG, "barrageMsg:%s", newContent);//TODO close log
            Spannable builder = channelTextManager.applyFeatures(context, newContent, features);
            barrageMsg.setMsg(builder);
        }
        return barrageMsg;

    }




    @Override
    public boolean parse(final BarrageMessage barrageMsg) {
        MLog.info(TAG, "parse");
        // Trimmed once here so the XML check and later parsing see the same text.
        barrageMsg.setText(barrageMsg.getText().trim());

        if (XmlFilter.isXmlMessage(barrageMsg.getText())) {
            parseXmlMessage(barrageMsg);
        } else {
            barrageMsg.setMsg(new SpannableStringBuilder(barrageMsg.getText()));
        }

        parseIcon(barrageMsg);
        return true;
    }

    /**
     * Each call replaces the context and installs a new BarrageEmotionFilter after resetting the
     * text manager.
     */
    public void initModel(Context context){
        MLog.info(TAG, "initModel");
        this.context = context;
        channelTextManager.reset();
        channelTextManager.setNobleEmoticonFilter(new BarrageEmotionFilter());
    }



}
