/*
 * Activity base that sends context lookups to the plugin host: the application context comes from
 * SmallProxy, and the class loader, package name and layout inflater all derive from it, while
 * resources come from SmallProxy.getPluginResources. Before the base context is attached it may
 * force-load a named implementation class when BasicConfig has no app context yet. Configuration
 * changes reach SmallProxy before this activity's resources are updated.
 */
package com.baidu.searchbox.valrelin.nps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.Log;

public class Activity_NPS extends Activity {

    public Resources resources;
    public LayoutInflater layoutInflater;

    @Override
    public void attachBaseContext(Context newBase) {
        // Class.forName initializes the named class and runs its static initializers; any failure
        // is logged and attachment continues.
        if (BasicConfig.getInstance().getAppContext() == null) {
            try {
                Class.forName("com.baidu.searchbox.live.yy.impl.ValreLinNPSPluginImpl");
            } catch (Exception e) {
                Log.logError("Activity_NPS", "loadValreLinNPSPluginImpl error", e);
            }
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getApplicationContext() {
        return SmallProxy.getApplicationContext2();
    }

    @Override
    public ClassLoader getClassLoader() {
        try {
            return getApplicationContext().getClassLoader();
        } catch (Exception e) {
            return super.getClassLoader();
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public String getPackageName() {
        return getApplicationContext().getPackageName();
    }

    @Override
    public Resources getResources() {
        // The previous value is passed back in, so the field doubles as a cache between calls.
        resources = SmallProxy.getPluginResources(this, resources);
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                // Built once from the application context and cloned into this activity, so
                // inflated views get this activity as their context; getLayoutInflater also goes
                // through here.
                layoutInflater = LayoutInflater.from(getApplicationContext()).cloneInContext(Activity_NPS.this);
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SmallProxy.onConfigurationChanged(newConfig);
        Resources resources = getResources();
        resources.updateConfiguration(new Configuration(newConfig), resources.getDisplayMetrics());
        super.onConfigurationChanged(newConfig);
    }

}
