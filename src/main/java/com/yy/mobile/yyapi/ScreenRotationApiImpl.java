/*
 * Changes the activity's screen rotation setting. While the mobile live core reports a connection,
 * it first posts an orientation-switch event on RxBus, whose first flag is true for
 * lockOrientation and false for unlockOrientation. lockOrientation ends by calling enableRotation,
 * and unlockOrientation ends by calling disableRotation.
 */
package com.yy.mobile.yyapi;

import android.app.Activity;

import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.duowan.mobile.entlive.events.ILiveComponentClient_switchLiveOrientation_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.ScreenRotationApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

/**
 * 锁定屏幕方向的api.
 */
public class ScreenRotationApiImpl extends ScreenRotationApi {

    @Override
    public void lockOrientation(Activity activity) {
        if(CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            ILiveComponentClient_switchLiveOrientation_EventArgs argssdsd  = new ILiveComponentClient_switchLiveOrientation_EventArgs(true,true);
            RxBus.getDefault().post(argssdsd);
        }
        // Runs whether or not the event was posted.
        ScreenRotationUtils.enableRotation(activity);
    }


    @Override
    public void unlockOrientation(Activity activity) {
        if(CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            ILiveComponentClient_switchLiveOrientation_EventArgs argfsadfs  = new ILiveComponentClient_switchLiveOrientation_EventArgs(false,true);
            RxBus.getDefault().post(argfsadfs);
        }

        // Runs whether or not the event was posted.
        ScreenRotationUtils.disableRotation(activity);
    }

}
