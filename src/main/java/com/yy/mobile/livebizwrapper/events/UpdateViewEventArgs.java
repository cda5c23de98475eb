/*
 * Event that pairs an Android View with an action string and a tag. ADD_VIEW and DEL_VIEW are the
 * two defined action values, and the constructor stores all three arguments unchecked.
 */
package com.yy.mobile.livebizwrapper.events;

import android.view.View;

public class UpdateViewEventArgs {

    public static String ADD_VIEW = "add_view";
    public static String DEL_VIEW = "del_view";

    public View view;
    public String action;
    public String tag;

    public UpdateViewEventArgs( View view, String action, String tag) {
        this.view = view;
        this.action = action;
        this.tag = tag;
    }

}
