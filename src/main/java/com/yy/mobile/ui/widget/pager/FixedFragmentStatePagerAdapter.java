/*
 * Extends FragmentStatePagerAdapter so that each page fragment it returns has its saved-state
 * Bundle set to the fragment class's own ClassLoader. The base class supplies the fragment, then
 * Reflector reads its mSavedFragmentState field.
 */
package com.yy.mobile.ui.widget.pager;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.Reflector;
import com.yy.mobile.util.log.MLog;

public abstract class FixedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            // 让fragment保存的状态使用fragment自身的ClassLoader
            Bundle savedFragmentState = (Bundle) Reflector.with(fragment).field("mSavedFragmentState").get();
            if(savedFragmentState != null) {
                // A Bundle unmarshals its contents lazily with the loader it holds, so classes
                // visible only to the fragment's loader can be found when the fragment restores.
                savedFragmentState.setClassLoader(fragment.getClass().getClassLoader());
            }
        } catch (Reflector.ReflectedException e) {
            // When the field read fails, a debuggable build stops with an exception; other builds
            // log it and return the fragment unchanged.
            if (BasicConfig.getInstance().isDebuggable()) {
                throw new IllegalArgumentException("instantiateItem failed");
            } else {
                MLog.error("Reflector", e);
            }
        }
        return fragment;
    }
}
