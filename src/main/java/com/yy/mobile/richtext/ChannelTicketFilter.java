/*
 * Decorates ticket links in a Spannable without changing its text. If the text holds a ticket, the
 * inherited ticketDrawable is loaded on first use. Each ticket parsed by ChannelAirTicketParser
 * then gets an AirTicketSpan image and a ChannelTicketClickSpan over its matched range, placed
 * through the base class's setSpans.
 */
package com.yy.mobile.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.List;

public class ChannelTicketFilter extends BaseChannelTicketFilter {

	public static final String TAG = "ChannelTicketFilter";



	public static boolean containsTicket(CharSequence cs) {
		return ChannelAirTicketParser.hasChannelTicket(cs);
	}

	public static String replaceTickets(String input, String replace) {
		return ChannelAirTicketParser.replaceTickets(input, replace);
	}


	public ChannelTicketFilter(int ticketImage) {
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

		// The drawable is cached after the first successful load. A null result is tried again on
		// the next call.
		if (ticketDrawable == null) {
			ticketDrawable = getTicketDrawable(context);
		}

		if (ticketDrawable != null) {
			applySpans(spannable);
		} else {
			// If no drawable can be loaded, no spans are applied at all.
			MLog.info(TAG, "ticketDrawable:" + null);
		}
	}

	private void applySpans(Spannable spannable) {
		try {
			// The string has the same characters as spannable, so the parsed offsets apply to the
			// spannable directly.
			String message = spannable.toString();

			List<ChannelTicketInfo> ticketInfoList = ChannelAirTicketParser.parseTickets(message);

			for (ChannelTicketInfo ticketInfo : ticketInfoList) {

				//图片塞进第一个,
				AirTicketSpan imageSpan = new AirTicketSpan(ticketDrawable,String.valueOf(ticketInfo.sid));

				ChannelTicketClickSpan channelTicketClickSpan = new ChannelTicketClickSpan(ticketInfo.sid,ticketInfo.subSid);

				List<Object> spans = FP.toList(new Object[]{imageSpan, channelTicketClickSpan});

				// Both spans share one overlap check and one clamped range, so a ticket that cuts
				// into an existing character style gets neither span.
				setSpans(spans,spannable,ticketInfo.start,ticketInfo.end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
		} catch (Throwable throwable) {
			// A failure stops the remaining tickets, and spans already set stay in place.
			MLog.error(TAG, throwable);
		}


	}



}
