/*
 * Base for medal models that turn a channel message's Spannable into a decorated Spannable, given
 * context, landscape flag and medal entry; enabled starts true.
 */
package com.yy.mobile.livebizwrapper.bulletscreen.model;

import android.content.Context;
import android.text.Spannable;

import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalBaseEntry;

public abstract class BaseMedalModel {
	public boolean enabled = true;

	public abstract Spannable decorate(Context context, boolean isLandcape, ChannelMessage message, Spannable src, MedalBaseEntry normalMedal);
}
