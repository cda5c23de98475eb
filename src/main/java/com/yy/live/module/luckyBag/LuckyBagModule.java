/*
 * Live-room module for the lucky-bag icon. init allocates a container, then attaches and creates a
 * LuckyBagIconController in it, and afterwards notifies the LuckyBagManager singleton on an io
 * thread. Resume and orientation events go to the controller. onDispose cancels the pending
 * notification, shuts down the manager and destroys the controller.
 */
package com.yy.live.module.luckyBag;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.luckybag.LuckyBagIconController;
import com.yy.mobile.ui.luckybag.LuckyBagManager;
import com.yy.mobile.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LuckyBagModule extends ELBasicModule {

    public ViewGroup container;

    public LuckyBagIconController iconController;

    public Disposable disposable;

    @Override
    public void onDispose() {
        super.onDispose();
        // Cancels the io-thread notification from init if it has not been delivered yet.
        RxUtils.dispose(disposable);
        LuckyBagManager.getInstance().onDestroy();
        if (iconController != null) {
            iconController.destroy();
            // Set to null so that later resume or orientation calls skip the destroyed controller.
            iconController = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (iconController != null) {
            iconController.resume();
        }
    }

    @Override
    public void init(ELModuleContext paramELModuleContext, String moduleInstanceId) {
        super.init(paramELModuleContext, moduleInstanceId);
        container = paramELModuleContext.allocateLayout(this);
        iconController = new LuckyBagIconController();
        iconController.attach(activity);
        iconController.setContainer(container);
        iconController.create(paramELModuleContext.getBundle(), container);
        // Observable.just(true) only moves the manager call onto Schedulers.io().
        // onTerminateDetach drops the stream's references to the consumer once it ends, so the
        // finished stream does not keep the module reachable.
        disposable = Observable.just(true)
                .observeOn(Schedulers.io())
                .onTerminateDetach()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The module context is cast to FragmentActivity, so the host context must
                        // be one.
                        LuckyBagManager.getInstance().onLuckyBagModuleInit((FragmentActivity) getContext(LuckyBagModule.this));
                    }
                });
    }

    /**
     * Static accessor that the anonymous consumer uses to reach the outer module's getContext.
     */
    public static Context getContext(LuckyBagModule module) {
        return module.getContext();
    }

    @Override
    public void onOrientationChanged(boolean configChange) {
        if (iconController != null) {
            iconController.orientationChanged(configChange);
        }
    }
}
