package com.yy.mobile.ui.basicfunction;

import com.yy.mobile.ui.basicfunction.data.ActionCallBack;

/**
 * One action of the room's basic-function menu.
 */
public class ActionInfo {

    public String actionTag;
    public int actionIconResId;
    public String actionName;
    public ActionClickListener actionClickListener;
    /** Actions with a higher weight are listed first. */
    public int weight;
    /** Orders actions of equal weight. */
    public int index;
    /** The menu area the action sits in (1: the room's slide menu); with index it names one slot. */
    public int position;
    /** 1 while the action is shown in the menu, 0 while it is hidden. */
    public int state;
    /** Gives a business action its own view in the menu. */
    public ActionCallBack mActionViewCallBack;

    public int getState() {
        return state;
    }

    public interface ActionClickListener {
        void onClick();
    }
}
