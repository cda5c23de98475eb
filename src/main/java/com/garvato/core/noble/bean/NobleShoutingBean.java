/*
 * Carries one noble shout for display: sender name, message text, self and queue flags, noble
 * type, and an optional custom view with its layout params.
 */
package com.garvato.core.noble.bean;

import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.util.DontProguardClass;

import java.io.Serializable;

@DontProguardClass
public class NobleShoutingBean implements Serializable {
    public static final long serialVersionUID = 2556271916478527722L;

    public String name;
    public String msg;
    public boolean isSelf;
    public boolean isQueue;
    public int nobleType;
    public View customView;

    public ViewGroup.LayoutParams customParams;
}
