/*
 * Immutable action that carries one boolean visible flag, set once in the constructor and read
 * through the public field or getVisible; getActionTypeName returns the package-qualified class
 * name, not the simple name kept in typeName.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_channelLivingLayoutVisibleAction implements StateAction {
    public final static String typeName = "YYState_channelLivingLayoutVisibleAction";
    public final boolean visible;

    public YYState_channelLivingLayoutVisibleAction(boolean visible){
        this.visible = visible;
    }

    public boolean getVisible(){
        return visible;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_channelLivingLayoutVisibleAction";
    }
}
