/*
 * Renders one bullet-screen message into a bitmap: it measures the nickname and content, widens
 * the bitmap by the emoticon width when the content has emoticons, then draws the nickname and the
 * content beside it. The result goes into the inherited bitmap and width fields, and the inherited
 * nickName field is rewritten while drawing.
 */
package com.yy.mobile.playerproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.yy.mobile.bizmodel.login.LoginUtilHomeApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.util.DimenConverter;

public class LightGunPower extends GunNewPower {

    public LightGunPower(String content, long senderUid) {
        super(content, senderUid);
    }

    public LightGunPower(String content, int width, int showTimeLength, long senderUid) {
        super(content, width, showTimeLength, senderUid);
    }

    /**
     * Opaque black, passed to both drawEmoticonText calls as the text shadow color.
     */
    public int shadowColor = 0xFF000000;

    /** The parsed message text, with its emoticon and ticket spans. */
    public android.text.Spannable span;

    @Override
    public void createPowertoShell(Context mContext) {
        TextPaint paintNickName = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintNickName.setTextSize(DimenConverter.spToPx(BasicConfig.getInstance().getAppContext(), mTextNicknameSize));
        paintNickName.setColor(Color.WHITE);
        paintNickName.setTextAlign(Paint.Align.LEFT);
        TextPaint paintContent = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintContent.setTextSize(DimenConverter.spToPx(BasicConfig.getInstance().getAppContext(), mTextSize));
        paintContent.setColor(Color.WHITE);
        paintContent.setTextAlign(Paint.Align.LEFT);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#99000000"));
        // Baseline sits the ascent height down plus 7.5px; when the sender is the current valid
        // uid it moves up to ascent plus 0.5px.
        int contentY = (int) (-paintContent.ascent() + 7.5f);
        if (senderUid == LoginUtilHomeApi.getValidUid()){
            contentY = (int) (-paintContent.ascent() + 0.5f);
        }
        int rightX = 0;
        if (!TextUtils.isEmpty(nickName)) {
            // Width of the joined text rounded to the nearest pixel; e.g. a 120.4px measurement
            // gives 120.
            rightX = (int) (paintContent.measureText(nickName + ": " + content) + 0.5f);
        } else {
            rightX = (int) (paintContent.measureText(content) + 0.5f);
        }
        // Lower bound for drawing: baseline plus descent plus 4.5px, truncated to int.
        int rightTextY = (int) (contentY + paintContent.descent() + 4.5f);
        // geRen shifts drawing right (see translate) and, with geRenYinying, adds 8dp to each side
        // of the width; geRenSize is the fixed bitmap height.
        int geRen = DimenConverter.dpToPx(BasicConfig.getInstance().getAppContext(), 8f);
        int geRenYinying = DimenConverter.dpToPx(BasicConfig.getInstance().getAppContext(), 8f);
        int geRenSize = DimenConverter.dpToPx(BasicConfig.getInstance().getAppContext(), 28f);
        //计算表情图片占据的长度
        float emoSizeF = EmoticonFilter.measureEmoticonWidth(BasicConfig.getInstance().getAppContext(), nickName + ": " + content, 0f,
                contentY, rightX, rightTextY, paintContent, 2);

        int Width;
        String result = null;
        result = content;
        // Emoticon width is added only when the content contains emoticons; e.g. 8 + 24 + 8 + 100
        // gives 140px for a 24px emoticon width.
        if (result != null && EmoticonFilter.containsEmoticon(result, BasicConfig.getInstance().getAppContext())) {
            //图文混排
            Width = (int) (geRen + emoSizeF + geRenYinying + rightX);
        } else {
            //普通文本
            Width = geRenYinying + rightX + geRen;
        }
        bitmap = Bitmap.createBitmap(Width, geRenSize, Bitmap.Config.ARGB_8888);
        width = Width;
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // Saved so the shift by geRen is undone by restoreToCount after drawing.
        int save = canvas.save();
        canvas.translate(geRen, 0);
        if (!TextUtils.isEmpty(nickName)) {
            // nickName itself is overwritten, so each call appends another " : " to a non-empty
            // name.
            nickName = nickName + " : ";
        } else {
            nickName = "";
        }
        EmoticonFilter.drawEmoticonText(BasicConfig.getInstance().getAppContext(), canvas, nickName, 0, contentY,
                (int) emoSizeF, rightTextY, paintNickName, shadowColor, 1);
        // Content starts where the nickname ends, measured with the nickname paint.
        EmoticonFilter.drawEmoticonText(BasicConfig.getInstance().getAppContext(), canvas, content, (int) paintNickName.measureText(nickName),
                contentY, (int) emoSizeF, rightTextY, paintContent, shadowColor, 1);
        canvas.restoreToCount(save);
    }
}
