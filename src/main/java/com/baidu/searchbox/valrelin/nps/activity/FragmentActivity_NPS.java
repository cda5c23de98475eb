/*
 * FragmentActivity base with the same context redirection as the plain activity variant:
 * getApplicationContext returns SmallProxy's context, from which the class loader, package name
 * and layout inflater are taken, and resources are fetched through SmallProxy.getPluginResources.
 * If BasicConfig has no app context when the base context is attached, a named implementation
 * class is loaded first. On a configuration change SmallProxy is told first, then the resources
 * are updated.
 */
package com.baidu.searchbox.valrelin.nps.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.Log;

public class FragmentActivity_NPS extends FragmentActivity {

    public Resources resources;
    public LayoutInflater layoutInflater;

    @Override
    public void attachBaseContext(Context newBase) {
        // Loading the class with Class.forName runs its static initializers; an exception is only
        // logged and super.attachBaseContext still runs.
        if (BasicConfig.getInstance().getAppContext() == null) {
            try {
                Class.forName("com.baidu.searchbox.live.yy.impl.ValreLinNPSPluginImpl");
            } catch (Exception e) {
                Log.logError("FragmentActivity_NPS", "loadValreLinNPSPluginImpl error", e);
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
        // Passing the cached field back in lets SmallProxy reuse or replace the earlier Resources
        // on each call.
        resources = SmallProxy.getPluginResources(this, resources);
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                // Created lazily once; cloneInContext binds the application-context inflater to
                // this activity so inflated views use it as their context.
                layoutInflater = LayoutInflater.from(getApplicationContext()).cloneInContext(FragmentActivity_NPS.this);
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
