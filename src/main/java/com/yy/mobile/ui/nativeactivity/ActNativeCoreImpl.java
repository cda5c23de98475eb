/*
 * Turns requests to start and close native activities into event objects posted on the default
 * RxBus, so subscribers to StartActNativeEventArg or CloseActNativeEventArg do the actual
 * handling. Each method logs its arguments and then posts. Nothing is stored, and the methods need
 * no particular call order.
 */
package com.yy.mobile.ui.nativeactivity;

import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.ui.NativeActivityFragment;
import com.yy.mobile.ui.nativeactivity.event.CloseActNativeEventArg;
import com.yy.mobile.ui.nativeactivity.event.StartActNativeEventArg;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

public class ActNativeCoreImpl extends AbstractBaseCore implements IActNativeCore {

    public static final String TAG = "ActNativeCoreImpl";

    @Override
    public void startActNative(String actName, Class<? extends NativeActivityFragment> clz, long filterId) {
        MLog.verbose(TAG, "startActNative :: actName :" + actName + " clz :" + clz + " priority :" + filterId);
        // Class-based start: the event carries the fragment class rather than a view.
        RxBus.getDefault().post(new StartActNativeEventArg(actName, clz, filterId));
    }

    @Override
    public void closeActNative(String actName) {
        MLog.verbose(TAG, "closeActNative :" + actName);
        RxBus.getDefault().post(new CloseActNativeEventArg(actName));
    }


    @Override
    public void startActNativeWithView(String actName, View actView, int width, int height, long filterId) {
        MLog.verbose(TAG, "startActNative :: actName :" + actName + " actView :" + actView + " priority :" + filterId
                + " width :" + width + " height :" + height);
        // View-based start: the same event type, built with the ready view and its size instead of
        // a class.
        RxBus.getDefault().post(new StartActNativeEventArg(actName, actView, width, height, filterId));
    }


}
