/*
 * Applies the same saved-state ClassLoader adjustment to pages from PagerSelectedAdapter, whether
 * they were found again by tag or newly created there. A failed field read throws in debuggable
 * builds and is only logged otherwise.
 */
package com.yy.mobile.ui.widget.pager;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.Reflector;
import com.yy.mobile.util.log.MLog;

public abstract class FixedPageFragmentAdapter extends PagerSelectedAdapter {
    public FixedPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            // 让fragment保存的状态使用fragment自身的ClassLoader
            Bundle savedFragmentState = (Bundle) Reflector.with(fragment).field("mSavedFragmentState").get();
            if(savedFragmentState != null) {
                // The loader must be set before the fragment reads its state, or Parcelable
                // classes from its own loader may fail to resolve.
                savedFragmentState.setClassLoader(fragment.getClass().getClassLoader());
            }
        }catch (Reflector.ReflectedException e){
            if (BasicConfig.getInstance().isDebuggable()) {
                throw new IllegalArgumentException("instantiateItem failed");
            } else {
                MLog.error("Reflector",e);
            }
        }
        return fragment;
    }
}
