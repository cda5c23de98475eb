/*
 * Holds a noble level-up notice whose text contains image placeholders, and turns that text into a
 * SpannableString with an icon over each placeholder. imageUri and sex are stored and copied, but
 * the rendering method does not read them.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.ResolutionUtils;
import com.garvato.core.channel.ChannelMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@DontProguardClass
public class NobleLevelUpgradeChannelMessage extends ChannelMessage {
	/** image icon uri. */
	public String imageUri;
	/** male or female. */
	public int sex;
	
	public static final String REPLACE_IMGE_FLAG = "REPLACE_IMGE_FLAG";


	public NobleLevelUpgradeChannelMessage(){
		
	}
	
	/**
	 * Requires text to be set. The flag has no regex metacharacters, so the pattern matches it
	 * literally, and each match gets its own image span from a freshly loaded drawable of resId.
	 * For example, in "ab REPLACE_IMGE_FLAG" the 17-character flag gets a span from 3 to 20, and
	 * text with no flag comes back with no spans.
	 */
	public SpannableString getSpannableString(final Context context, int resId) {
		SpannableString sp = new SpannableString(text);
		Pattern p = Pattern.compile(REPLACE_IMGE_FLAG);
		Matcher m = p.matcher(text);
		while (m.find()) {
			Drawable d = context.getResources().getDrawable(resId);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			CustomImageSpan customImageSpan = new CustomImageSpan(d, 2, ResolutionUtils.convertDpToPixel(5.0F, context));
			sp.setSpan(customImageSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return sp;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ChannelMessage{ ")
				.append("nickname='").append(nickname).append('\'')
				.append(", text='").append(text).append('\'')
				.append(", uid=").append(uid)
				.append(", sid=").append(sid)
				.append(", nobleLevel=").append(nobleLevel)
				.append(", imageUri=").append(imageUri)
				.append(", sex=").append(sex)
				.append("}");
		return builder.toString();
	}

	public NobleLevelUpgradeChannelMessage(NobleLevelUpgradeChannelMessage copy) {
		super(copy);
		imageUri = copy.imageUri;
		sex = copy.sex;
	}
}
