/*
 * Implements IVeloceIoc in three parts: it routes named IPC calls, warms up executors and runtime
 * singletons ahead of use, and launches an app by id. dispatchVeloceCall handles account sync
 * itself. Every other method name goes to VeloceIpcManager.notifyResult, and the bundle that call
 * returns is passed back to the caller.
 */
package com.baidu.xirang.swanapp.impl.veloce;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.unitedscheme.UnitedSchemeMainDispatcher;
import com.baidu.swan.apps.env.launch.SwanLauncher;
import com.baidu.swan.apps.process.messaging.service.SwanPuppetManager;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;
import com.baidu.swan.facade.launcher.SwanAppLaunchHelper;
import com.baidu.swan.veloce.IVeloceIoc;
import com.baidu.swan.veloce.VeloceIpcManager;
import com.baidu.xirang.swanapp.impl.account.AccountController;

/**
 * ioc实现
 */
public class VeloceIocImpl implements IVeloceIoc {

    @Override
    public Bundle dispatchVeloceCall(String method, Bundle params) {
        // An empty or null name returns null before the switch, since a switch on a null String
        // throws NullPointerException.
        if (TextUtils.isEmpty(method)) {
            return null;
        }
        switch (method) {
            case "veloce_sync_account_info": {
                return syncAccountInfo(params);
            }
            default: {
                //通知结果
                return VeloceIpcManager.notifyResult(method, params);
            }
        }
    }

    //同步账户信息
    private Bundle syncAccountInfo(final Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // A missing account_info key yields a null string, which is still passed on to
        // AccountController. This path always returns null, so callers get no reply bundle.
        final String accountInfoJson = bundle.getString("account_info");
        AccountController.getInstance().syncAccountInfo(accountInfoJson);
        return null;
    }

    @Override
    public void preInitRuntimeEnv() {
        //预先初始化线程池
        SwanAppExecutorUtils.getComputationExecutor();
        SwanAppExecutorUtils.getIoExecutor();
        SwanAppExecutorUtils.getSerialExecutor();

        //preload swan runtime
        try {
            // These calls only force the runtime objects to be created early. Any exception is
            // swallowed so that a failed warm-up does not break the caller.
            new UnitedSchemeMainDispatcher();
            SwanLauncher.getInstance();
            SwanPuppetManager.get();
        } catch (Exception e) {
            //忽略异常
        }
    }

    @Override
    public void launchSwanApp(String appId) {
        // A null or empty id is ignored silently.
        if (!TextUtils.isEmpty(appId)) {
            SwanAppLaunchHelper.launch(appId);
        }
    }

}
