/*
 * Pairs a result code with a program-preview list, both set once by the constructor. The final
 * field fixes only the list reference, not its contents, so every receiver shares one mutable
 * ArrayList.
 */
package com.yy.mobile.livebizwrapper.officialchannel.event;

import com.yy.mobile.livebizwrapper.officialchannel.ProgramPreItemInfo;

import java.util.ArrayList;

public final class IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs {
    public final int resultCode;
    public final ArrayList<ProgramPreItemInfo> programs;

    public IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs(int resultCode, ArrayList<ProgramPreItemInfo> programs) {
        this.resultCode = resultCode;
        this.programs = programs;
    }

    public int getResultCode() {
        return resultCode;
    }

    public ArrayList<ProgramPreItemInfo> getPrograms() {
        return programs;
    }
}
