/*
 * Describes content to add to a profile page: a target container id, a Fragment class, an
 * ISetArguments object, a View and a priority flag, all fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.profile.ISetArguments;

/**
 * 插入Fragment view
 */
public final class IProfileBasicClient_addFragmentContent_EventArgs
{

    //Fragment class
    public final Class<? extends Fragment> fragmentClass;
    //Fragment id
    public final int containerId;
    public final boolean priority;
    //添加的方式
    public final ISetArguments arguments;
    //用户那梗添加的view
    public final View view;

    /**
     * The argument order differs from the field order: containerId comes before fragmentClass, and
     * priority comes last.
     */
    public IProfileBasicClient_addFragmentContent_EventArgs(int containerId, Class<? extends Fragment> fragmentClass, ISetArguments arguments, View view, boolean priority)
    {
        this.containerId = containerId;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
        this.view = view;
        this.priority = priority;
    }

    /**
     * A Class is stored rather than an instance, so no Fragment object exists until some receiver
     * creates one from it.
     */
    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public int getContainerId() {
        return containerId;
    }

    public boolean getPriority() {
        return priority;
    }

    public ISetArguments getArguments() {
        return arguments;
    }

    public View getView() {
        return view;
    }
}
