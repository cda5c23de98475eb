/*
 * Same bundle routing as the plain activity variant, for a FragmentActivity: class loading,
 * resources and assets resolve through the NPS bundle of a fixed package name, so fragments and
 * views defined in that bundle load correctly.
 */
package com.baidu.searchbox.valrelin.entrance.nps.activity;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.nps.main.manager.NPSManager;

public class FragmentActivity_NPS extends FragmentActivity {
    public Resources npsResources;

    private String getTargetPackage() {
        return "com.baidu.searchbox.valrelin.entrance";
    }

    @Override
    public AssetManager getAssets() {
        // Assets are read through the overridden getResources, so they come from the bundle.
        return getResources().getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        // Because the package name is a non-empty constant, the fallback to the base class loader
        // is never taken.
        if (!TextUtils.isEmpty(getTargetPackage())) {
            return NPSManager.getInstance()
                .getBundle(getTargetPackage()).getClassloader();
        }
        return super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        if (TextUtils.isEmpty(getTargetPackage())) {
            return super.getResources();
        }
        // Each call asks the bundle again, wrapping the base resources, and stores the result in
        // npsResources.
        npsResources = NPSManager.getInstance().getBundle(getTargetPackage()).getResources(super.getResources());
        return npsResources;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Gives the saved view state the bundle's class loader before restoration, so view states
        // whose classes are defined in the bundle can be unmarshalled.
        Bundle bundle = savedInstanceState.getBundle("android:viewHierarchyState");
        if (bundle != null) {
            bundle.setClassLoader(getClassLoader());
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
