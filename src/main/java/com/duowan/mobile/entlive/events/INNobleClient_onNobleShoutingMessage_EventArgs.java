/*
 * Event data for a shouting message, built in one of two shapes: text data (user name, message,
 * level, anonymous flag and an optional timestamp) or a ready Android View with its layout params
 * and a position. Each constructor fills one shape and sets the fields of the other shape to null,
 * zero or false. Every field except position is final, so an instance cannot switch shapes after
 * it is built.
 */
package com.duowan.mobile.entlive.events;

import android.view.View;
import android.view.ViewGroup;

public final class INNobleClient_onNobleShoutingMessage_EventArgs {
    public static final int TYPE_DEFAULT = 0;
    /**
     * position is the only non-final field; it stays TYPE_DEFAULT (0) unless the three-argument
     * View constructor sets it.
     */
    public int position = TYPE_DEFAULT;
    public final String userName;
    public final String message;
    public final int nobleLevel;
    public final boolean anonymous;
    public final View view;
    public final ViewGroup.LayoutParams layoutParams;
    public final long timestamp;

    public INNobleClient_onNobleShoutingMessage_EventArgs(String userName, String nobilityText, int nobilityLevel, long timestamp, boolean anonymous) {
        this.userName = userName;
        this.message = nobilityText;
        this.nobleLevel = nobilityLevel;
        this.anonymous = anonymous;
        this.view = null;
        this.layoutParams = null;
        this.timestamp = timestamp;
    }

    /**
     * Same as the five-argument text constructor, except that timestamp is left as 0.
     */
    public INNobleClient_onNobleShoutingMessage_EventArgs(String userName, String nobilityText, int nobilityLevel, boolean anonymous) {
        this.userName = userName;
        this.message = nobilityText;
        this.nobleLevel = nobilityLevel;
        this.anonymous = anonymous;
        this.view = null;
        this.layoutParams = null;
        this.timestamp = 0;
    }


    public INNobleClient_onNobleShoutingMessage_EventArgs(View view, ViewGroup.LayoutParams layoutParams, int position) {
        // The this(...) call must come first, so the two-argument View constructor assigns every
        // final field and position is overwritten afterwards; for example, passing position 2
        // yields getPosition() == 2.
        this(view, layoutParams);
        this.position = position;
    }
    public INNobleClient_onNobleShoutingMessage_EventArgs(View view, ViewGroup.LayoutParams layoutParams) {
        this.userName = null;
        this.message = null;
        this.nobleLevel = 0;
        this.anonymous = false;
        this.view = view;
        this.layoutParams = layoutParams;
        this.timestamp = 0;
    }

    public String getMessage() {
        return message;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public View getView() {
        return view;
    }

    public boolean getAnonymous() {
        return anonymous;
    }

    public int getPosition(){
        return position;
    }

    public String getUserName() {
        return userName;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
