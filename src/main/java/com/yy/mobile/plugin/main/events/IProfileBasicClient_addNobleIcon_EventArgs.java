/*
 * Wraps one Android View for the noble icon event, holding it by reference as passed to the
 * constructor.
 */
package com.yy.mobile.plugin.main.events;

import android.view.View;

/**
 * 插入个人中心贵族信息
 */
public final class IProfileBasicClient_addNobleIcon_EventArgs
{
    //用户添加的贵族信息
    public final View view;

    public IProfileBasicClient_addNobleIcon_EventArgs(View view)
    {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
