/*
 * Event pairing a new-game reminder info with a clickable span for it. Both fields are public and
 * mutable.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

import android.text.style.ClickableSpan;

import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NewGameReminderInfo;

public class INewGameReminder_EventArgs {
    public NewGameReminderInfo info;
    public ClickableSpan span;

    public INewGameReminder_EventArgs(NewGameReminderInfo newGameReminderInfo, ClickableSpan clickableSpan) {
        info = newGameReminderInfo;
        span = clickableSpan;
    }
}
