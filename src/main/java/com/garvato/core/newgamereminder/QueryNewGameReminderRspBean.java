package com.garvato.core.newgamereminder;

import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NewGameReminderInfo;
import com.yy.mobile.util.DontProguardClass;

import java.util.List;

/**
 * The new-game reminder reply (JSON): result code and the reminders; Gson reads the field names
 * as keys.
 */
@DontProguardClass
public class QueryNewGameReminderRspBean {

    public int result;

    public List<NewGameReminderInfo> infos;
}
