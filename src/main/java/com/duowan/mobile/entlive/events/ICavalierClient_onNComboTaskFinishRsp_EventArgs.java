/*
 * Event wrapping the NTCommonInfo of a combo task finish response in one final field.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NTCommonInfo;

public final class ICavalierClient_onNComboTaskFinishRsp_EventArgs {
    public final NTCommonInfo info;
    
    public ICavalierClient_onNComboTaskFinishRsp_EventArgs(NTCommonInfo info) {
        this.info = info;
    }
}
