/*
 * A StateAction carrying one boolean, outsideLiveJoinChannel, assigned once in the constructor and
 * exposed through both the public final field and its getter.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_OutsideLiveJoinChannelAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_OutsideLiveJoinChannelAction";

    public final boolean outsideLiveJoinChannel;

    public YYState_OutsideLiveJoinChannelAction(boolean outsideLiveJoinChannel) {
        this.outsideLiveJoinChannel = outsideLiveJoinChannel;
    }

    public boolean getOutsideLiveJoinChannel() {
        return this.outsideLiveJoinChannel;
    }

    /**
     * The action type is the full class name with package, distinct from SIMPLE_NAME.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_OutsideLiveJoinChannelAction";
    }
}
