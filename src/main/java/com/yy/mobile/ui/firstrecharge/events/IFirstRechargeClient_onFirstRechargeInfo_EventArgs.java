/*
 * Carries one FirstRechargeInfo as an event payload; the field is set once in the constructor and
 * read directly or through getInfo.
 */
package com.yy.mobile.ui.firstrecharge.events;

import com.yy.mobile.ui.firstrecharge.core.FirstRechargeInfo;

public final class IFirstRechargeClient_onFirstRechargeInfo_EventArgs {
    public final FirstRechargeInfo info;

    public IFirstRechargeClient_onFirstRechargeInfo_EventArgs(FirstRechargeInfo info){
        this.info = info;
    }

    public FirstRechargeInfo getInfo(){
        return this.info;
    }
}
