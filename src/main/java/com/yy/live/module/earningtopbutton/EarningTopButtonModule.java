/*
 * Allocates a container layout from the module context and builds one TopButtonAccess on it, which
 * hosts the gift combo controller. Disposal and orientation changes are passed straight through to
 * that object, each guarded against it being null.
 */
package com.yy.live.module.earningtopbutton;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.earningtopbutton.topbuttonimpl.TopButtonAccess;

public class EarningTopButtonModule extends ELBasicModule {

    public static final String TAG = "EarningTopButtonModule";

    public RelativeLayout container;

    @Override
    public void onCreate(ELModuleContext c, String tag) {
        super.onCreate(c, tag);
        container = c.allocateLayout(this);
        if(topButtonAccess == null){
            // Created only once; a second onCreate keeps the existing instance attached to the old
            // container.
            topButtonAccess = new TopButtonAccess(activity, container);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (topButtonAccess != null) {
            topButtonAccess.onDispose();
        }
    }

    public TopButtonAccess topButtonAccess;

    @Override
    public void onOrientationChanged(boolean vertical) {
        if (topButtonAccess != null) {
            topButtonAccess.onOrientationChanged(vertical);
        }
    }

}
