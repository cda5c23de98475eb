/*
 * Hosts big-gift effects. On init it allocates a layout, attaches a BigGiftEffectControllerV2 to
 * it together with the activity, and initialises the shared BigGiftEffectDownloader and
 * EffectQualityManager. Resume and orientation events are passed on to the controller. Dispose
 * releases both the controller and the downloader.
 */
package com.yy.live.module.bigGiftEffectModule;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.gift.BigGift.BigGiftEffectDownloader;
import com.yy.mobile.ui.gift.BigGiftEffectControllerV2;
import com.yy.mobile.util.log.MLog;
import com.yy.performance.EffectQualityManager;

import java.lang.ref.WeakReference;

public class BigGiftEffectModule extends ELBasicModule {
    public static final String TAG = "BigGiftEffectModule";

    // 大礼物特效
    public BigGiftEffectControllerV2 controller;

    @Override
    public void init(ELModuleContext elModuleContext, String s) {
        super.init(elModuleContext, s);
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "[wwd 大礼物特效模板]");
        }
        RelativeLayout layout = elModuleContext.allocateLayout(this);
        controller = new BigGiftEffectControllerV2();
        controller.attach(activity, layout);
        BigGiftEffectDownloader.INSTANCE.init();
        // Only a weak reference to the activity is passed, which by itself does not keep the
        // activity from being garbage-collected.
        EffectQualityManager.Companion.init(new WeakReference<>(activity));
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (controller != null) {
            controller.release();
        }
        // Pairs with the downloader's init call in init, and runs even when controller is null.
        BigGiftEffectDownloader.INSTANCE.release();
    }

    @Override
    public void onResume() {
        // controller stays null until init has run, so the check guards events that arrive
        // earlier.
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (controller != null) {
            controller.setLandscape(isLandscape);
        }
    }
}
