/*
 * Router business service that turns a URI into a plugin-center action. The pluginId query
 * parameter is parsed as a long. Every other parameter is copied as a string into a Bundle, which
 * is passed along, or null when empty. The outcome is logged on the main thread.
 */
package com.yy.live.module.newGameReminder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.service.BusinessService;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Set;

public class PluginCenterLoadService implements BusinessService {

    public static final String TAG = "NewGameReminderService";

    @Override
    public void init(Context context) {

    }

    @Override
    public void run(Uri uri, Context context, Bundle bundle) {

        MLog.info(TAG, "run:" + uri.toString());

        // Example: "?pluginId=42&from=chat" gives id 42 and a bundle holding from = "chat". A
        // repeated name appears once in the set and takes its first value.
        Set<String> parameterNames = uri.getQueryParameterNames();
        Bundle extrasBundle = new Bundle();
        String pluginId = null;
        for (String name : parameterNames) {
            if ("pluginId".equals(name)) {
                pluginId = uri.getQueryParameter(name);
                continue;
            }
            extrasBundle.putString(name, uri.getQueryParameter(name));
        }
        // Nothing is requested without a pluginId. A non-numeric value is logged and nothing is
        // requested.
        if (!TextUtils.isEmpty(pluginId)) {
            long id;
            try {
                id = Long.parseLong(pluginId);
            } catch (NumberFormatException e) {
                MLog.info(TAG, "invalid pluginId:" + pluginId);
                return;
            }

            // An empty extras bundle is sent as null, so the core receives either real extras or
            // none.
            CoreFactory.getCore(IPluginCenterCore.class).requestPluginAction(id, extrasBundle.size() > 0 ? extrasBundle : null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            // Success and failure are only logged; nothing is retried or shown to
                            // the user.
                            MLog.info(TAG, "success = " + success );
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MLog.errorWithThrowable(TAG, throwable);
                        }
                    });
        }
    }
}
