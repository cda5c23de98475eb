/*
 * Event payload carrying the reminder list that the query posts on the plugin bus; the list is
 * stored by reference, not copied.
 */
package com.garvato.core.newgamereminder;

import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NewGameReminderInfo;

import java.util.List;

public class IOnReceiveNewGameReminder_EventArgs {
    public List<NewGameReminderInfo> infos;

    public IOnReceiveNewGameReminder_EventArgs(List<NewGameReminderInfo> infos) {
        this.infos = infos;
    }
}
