/*
 * Event holding a gift tip's styled text and display time, 2000 by default.
 */
package com.yy.mobile.livebizwrapper.nobleseat.core;

import android.text.SpannableString;

public class SendGiftTipsEvent {
    public int displayDuration = 2000;
    public SpannableString text;

}
