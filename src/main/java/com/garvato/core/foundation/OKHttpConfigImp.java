/*
 * Applies the OkHttp switches carried in the mOKHttp JSON text of AppBasicsData. observeConfig
 * subscribes to config updates, and parseConfig does a quick check before parsing on a
 * YYTaskExecutor task. The results are kept in static flags, read through isQualityStatisEnabled
 * and isCallOnUi, and pushed into RequestManager and OKHttpConfig. The static configApplied flag,
 * set after a successful parse, makes later updates return early.
 */
package com.garvato.core.foundation;

import com.example.configcenter.Publess;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.OKHttpConfig;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.config.model.AppBasicsData;

import org.json.JSONObject;

public class OKHttpConfigImp extends AbstractBaseCore implements IOKHttpConfigCore {

    public static final String TAG = "OKHttpConfigImp";

    public static boolean configApplied = false;

    public static boolean qualityStatisEnabled = false;

    /**
     * Before any config arrives, callOnUi is true in release builds and false in debuggable ones.
     */
    public static boolean callOnUi = !BasicConfig.getInstance().isDebuggable();

    public static boolean setCallOnUi(boolean callOnUi) {
        return OKHttpConfigImp.callOnUi = callOnUi;
    }

    public static boolean isCallOnUi() {
        return callOnUi;
    }

    public OKHttpConfigImp() {
    }

    @Override
    public void observeConfig() {
        Publess.of(AppBasicsData.class).concern().subscribe(config -> parseConfig(config));
    }

    @Override
    public boolean isQualityStatisEnabled(){
        return qualityStatisEnabled;
    }

    public static boolean setQualityStatisEnabled(boolean qualityStatisEnabled) {
        return OKHttpConfigImp.qualityStatisEnabled = qualityStatisEnabled;
    }

    private void parseConfig(final AppBasicsData appBasicsData) {
        if (appBasicsData == null || configApplied || FP.isNullOrEmpty(appBasicsData.mOKHttp)) {
            return;
        }
        final String okHttpConfigText = appBasicsData.mOKHttp;

        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject okHttpConfig = new JSONObject(okHttpConfigText);
                    // Each switch is on only for the integer 1, and a missing key means off. So a
                    // config without HttpCallOnUI sets callOnUi to false, even in a release build
                    // where it started true.
                    boolean enabled = okHttpConfig.optInt("OKUnsafeClientSwitch", 0) == 1;
                    setQualityStatisEnabled(okHttpConfig.optInt("HttpQualityStatisSwitch", 0) == 1);
                    setCallOnUi(okHttpConfig.optInt("HttpCallOnUI", 0) == 1);
                    // setCallOnUi must run first, since this line reads the flag back through
                    // isCallOnUi.
                    RequestManager.getInstance().setDefaultFlag(OKHttpConfigImp.isCallOnUi());
                    OKHttpConfig.setEnabled(enabled);
                    configApplied = true;
                } catch (Throwable throwable) {
                    MLog.error(TAG, throwable);
                }
            }
        });
    }

}
