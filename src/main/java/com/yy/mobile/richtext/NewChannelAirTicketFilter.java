/*
 * Rewrites ticket links inside a SpannableStringBuilder. Each parsed ticket is replaced by a
 * five-character "{air}" marker followed by a label built from its sid. An image span covers the
 * marker, and an underline and a colored click span cover the whole replacement. Any other
 * Spannable type keeps its text and gets no spans. getTicketDrawable is overridden to decode the
 * inherited image resource and set bounds from its intrinsic size.
 */
package com.yy.mobile.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

import java.util.List;

public class NewChannelAirTicketFilter extends BaseChannelTicketFilter {

	public static final String TAG = "NewChannelAirTicketFilter";

	public static boolean containsTicket(CharSequence cs) {
		return ChannelAirTicketParser.hasChannelTicket(cs);
	}

	public static String replaceTickets(String input, String replace) {
		return ChannelAirTicketParser.replaceTickets(input, replace);
	}


	public NewChannelAirTicketFilter(int ticketImage) {
		super(ticketImage);
	}

	@Override
	public void applyFilter(Context context, Spannable spannable, int type) {

		applyFilterWithData(context, spannable, type, null);
	}

	@Override
	public void applyFilterWithData(Context context, Spannable spannable, int type, Object data) {
		if (!containsTicket(spannable)) {
			return;
		}


		if (ticketDrawable == null) {
			ticketDrawable = getTicketDrawable(context);
		}

		// Unlike ChannelTicketFilter, spans are still applied when the drawable could not be
		// loaded.
		applySpans(context,spannable);
	}

	private void applySpans(Context context,Spannable spannable) {
		try {

			String message = spannable.toString();

			List<ChannelTicketInfo> ticketInfoList = ChannelAirTicketParser.parseTickets(message);


			// Walk from the last ticket back so earlier offsets stay valid after each replacement.
			for (int i = ticketInfoList.size() - 1; i >= 0; i--) {
				ChannelTicketInfo ticketInfo = ticketInfoList.get(i);

				// The label uses sid, so a PD ticket with no digits shows 0.
				String channelTicketMsg = "点击进入"+ticketInfo.sid+"频道";

				// Only a SpannableStringBuilder can be edited in place. Any other Spannable keeps
				// its original text and is left undecorated.
				if (spannable instanceof SpannableStringBuilder){

					((SpannableStringBuilder)spannable).replace(ticketInfo.start, ticketInfo.end,"{air}"+channelTicketMsg);
				} else {
					continue;
				}

				//前5个字符 {air} 显示为图片，其后是文字
				spannable.setSpan(new CustomImageSpan(ticketDrawable, 2, ResolutionUtils.convertDpToPixel(6.0f, context),
						ResolutionUtils.convertDpToPixel(6.0f, context)), ticketInfo.start, ticketInfo.start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// Underline and click span share one range. A ticket starting at 10 with a
				// 9-character label spans 10 to 24.
				spannable.setSpan(new UnderlineSpan(),ticketInfo.start, ticketInfo.start + 5 +channelTicketMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new NewChannelAirTicketClickableSpan(ticketInfo.sid,ticketInfo.subSid), ticketInfo.start, ticketInfo.start + 5 +channelTicketMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			}

		} catch (Throwable e) {
			// Because the loop runs backwards, a failure leaves the later tickets rewritten and
			// the earlier ones untouched.
			MLog.error(TAG, e);
		}

	}


	/**
	 * Inner class of the filter. The color is set after super, so it overrides whatever color the
	 * parent span applies.
	 */
	class NewChannelAirTicketClickableSpan extends ChannelTicketClickSpan {

		public NewChannelAirTicketClickableSpan(long sid, long subSid) {
			super(sid, subSid);

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);

			ds.setColor(Color.parseColor("#ffda81"));

		}
	}

	/**
	 * Decodes the resource again on each call and also stores the result in ticketDrawable as a
	 * side effect. Returns null when the context is null or decoding fails.
	 */
	@Override
	public Drawable getTicketDrawable(Context context) {
		if (context == null) {
			MLog.info(TAG, "getTicketDrawable context:" + null);
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ticketImageRes);
		if (bitmap == null) {
			MLog.info(TAG, "getTicketDrawable bitmap:" + null);
			return null;
		}
		ticketDrawable = new BitmapDrawable(context.getResources(), bitmap);

		int width = ticketDrawable.getIntrinsicWidth();
		int height = ticketDrawable.getIntrinsicHeight();

		// A negative intrinsic size, such as -1, is raised to 0 so the bounds are never negative.
		if (width <= 0) {
			width = 0;
		}

		if (height <= 0) {
			height = 0;
		}

		ticketDrawable.setBounds(0, 0, width, height);
		return ticketDrawable;
	}


}
