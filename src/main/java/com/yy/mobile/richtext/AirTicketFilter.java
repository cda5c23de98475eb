/*
 * getTicketDrawable decodes the resource in ticketImageRes into a drawable with bounds set;
 * AirTicketSpan pairs a drawable with the ticket's text, and TicketClickSpan passes a click, with
 * itself as the span, to the inherited listener when one is set.
 */
package com.yy.mobile.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * Base of the ticket filters: shows a ticket as the image ticketImageRes and makes it clickable,
 * reporting clicks to the span click listener.
 */
public abstract class AirTicketFilter extends BaseRichTextFilter {

    public int ticketImageRes;
    public Drawable ticketDrawable;

    public AirTicketFilter(int imageResource) {
        this.ticketImageRes = imageResource;
    }

    /**
     * Null when the context is null or the resource does not decode; a fresh bitmap is decoded on
     * every call.
     */
    public Drawable getTicketDrawable(Context context) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ticketImageRes);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // ImageSpan takes its size from the bounds, which start empty; the intrinsic size is
        // clamped at 0 because an unknown one reads as -1.
        drawable.setBounds(0, 0, Math.max(drawable.getIntrinsicWidth(), 0), Math.max(drawable.getIntrinsicHeight(), 0));
        return drawable;
    }

    public static class AirTicketSpan extends ImageSpan {
        public final String ticket;

        public AirTicketSpan(Drawable drawable, String ticket) {
            super(drawable);
            this.ticket = ticket;
        }
    }

    public class TicketClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onSpanClick(widget, this);
            }
        }
    }
}
