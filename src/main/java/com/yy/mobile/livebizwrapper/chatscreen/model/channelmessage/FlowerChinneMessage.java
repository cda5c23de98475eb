/*
 * A chat message whose text contains placeholder tokens. getSpannableString turns each occurrence
 * of REPLACE_IMGE_FLAG into an image span that shows the given drawable resource at the given
 * width and height.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;

import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Proguard annotation must have for an object:
 * to avoid proguard
 */
@DontProguardClass
public class FlowerChinneMessage extends ChannelMessage{


    public static final String REPLACE_IMGE_FLAG = "REPLACE_IMGE_FLAG";

    public FlowerChinneMessage(){
        super();
    }

    public SpannableString getSpannableString(final Context context, int resId, int viewWidth, int viewHeight) {


        SpannableString msp = new SpannableString(text);

        // The flag has no regex metacharacters, so it matches only its literal text.
        Pattern pat = Pattern.compile(REPLACE_IMGE_FLAG);
        Matcher mat = pat.matcher(text);

        while (mat.find()) {

            // A fresh scaled drawable is fetched for each match, each with bounds of viewWidth by
            // viewHeight.
            BitmapDrawable bd = ImageUtil.getScaledDrawable(viewWidth,viewHeight,resId);

            bd.setBounds(0, 0, viewWidth, viewHeight);
            // The check skips an empty match or one past the end so setSpan does not throw.
            if (mat.start() < mat.end() && mat.end() <= msp.length()) {
                msp.setSpan(new CustomImageSpan(bd, 2.0F), mat.start(), mat.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return msp;
    }
}
