/*
 * Supplies the act bar URL from remote config, falling back to a built-in default. The constructor
 * binds events and starts a Publess subscription to LeftTopActUrlData. Each getActUrl call retries
 * that fetch while no value has arrived, then returns whatever actUrl currently holds.
 * isActBarEnabled returns true unconditionally.
 */
package com.garvato.core.commonconfig;

import com.example.configcenter.Publess;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.channel.revenue.LeftTopActUrlData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CommonConfigImpl extends AbstractBaseCore implements ICommonConfig {

    public static final String TAG = "CommonConfigImpl";

    /**
     * Default returned until the config callback delivers a non-empty leftTopCombinateActUrl; an
     * empty value leaves it in place.
     */
    public String actUrl = "https://web.yy.com/actbar2/index.html?w=110&h=22";
    public boolean urlLoaded = false;
    private Disposable actUrlDisposable;

    public static final String ACT_BAR_SWITCH_KEY = "act_bar_switch";


    public CommonConfigImpl() {
        this.onEventBind();
        fetchActUrl();
    }

    /**
     * urlLoaded is set only inside the callback, so calls made before the first value arrives reuse
     * the pending subscription instead of subscribing again.
     */
    private void fetchActUrl() {
        if (!urlLoaded && (actUrlDisposable == null || actUrlDisposable.isDisposed())) {
            actUrlDisposable = Publess.of(LeftTopActUrlData.class).concern().subscribe(new Consumer<LeftTopActUrlData>() {
                @Override
                public void accept(LeftTopActUrlData data) throws Exception {
                    // An empty config value still sets urlLoaded below, so the default is kept and
                    // later getActUrl calls do not subscribe again.
                    if (FP.isNullOrEmpty(data.leftTopCombinateActUrl)) {
                        MLog.warn(TAG, "leftTopCombinateActUrl is null");
                    } else {
                        actUrl = data.leftTopCombinateActUrl;
                    }

                    MLog.info(TAG, data.toString());
                    urlLoaded = true;
                }
            }, RxUtils.errorConsumer(TAG));
        }
    }

    @Override
    public boolean isActBarEnabled() {
        return true;
    }

    @Override
    public String getActUrl() {
        // Returns right away; if the value has not arrived yet, the current (default) actUrl is
        // returned and the callback updates it later.
        fetchActUrl();
        return actUrl;
    }

}
