/*
 * Presenter for the gift-stream container. When module views are created, it stores "openShow" =
 * "1" in CommonPref and turns on small gifts in the gift container. On every resume it schedules a
 * task on the main thread, 500 ms later, that clears AR gifts. If the AR gift core is missing, the
 * task logs a warning instead.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.view.ViewGroup;

import com.yy.live.livetemplate.LiveBaseModulesComponentPresenter;
import com.yy.mobile.liveapi.gift.IArGiftManageCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.IGiftCore;

/**
 * Class Describe： 礼物流容器.<br>
 */

public class MobileLiveNewGiftStreamPresenter extends LiveBaseModulesComponentPresenter {

    public static final String TAG = "MobileLiveNewGiftStreamPresenter";

    @Override
    public void createModuleViews(ViewGroup rootView) {
        super.createModuleViews(rootView);
        CommonPref.getInstance().putString("openShow", "1");
        CoreFactory.getCore(IGiftCore.class).getGiftContainer().setSmallGiftEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                IArGiftManageCore arGiftManageCore = CoreFactory.getCore(IArGiftManageCore.class);
                if (arGiftManageCore != null) {
                    arGiftManageCore.clearArGifts();
                } else {
                    MLog.warn(TAG, "GET IArGiftManageCore == null! please check");
                }
            }
        }, 500L);
    }
}
