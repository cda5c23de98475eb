/*
 * Two-page adapter for an online-users tab and a mic-order tab. getItem asks the component root
 * for the fragment registered under IOnlineBehavior or IMicBehavior and reuses it when possible;
 * otherwise it builds a new OnlineComponent or MicOrderComponent. Page titles follow the same 0/1
 * split, and the superclass restoreState is never called.
 */
package com.yy.mobile.ui.mic;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.widget.pager.FixedFragmentStatePagerAdapter;
import com.garvato.core.mic.uicore.IMicBehavior;
import com.garvato.core.mic.uicore.IOnlineBehavior;

public class MicViewPagerAdapter extends FixedFragmentStatePagerAdapter {

    /**
     * This may be null, in which case getItem always creates fresh fragments.
     */
    public IComponentRoot componentRoot;

    public MicViewPagerAdapter(FragmentManager fm, IComponentRoot componentRoot) {
        super(fm);
        this.componentRoot = componentRoot;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0){//在线用户
            if(componentRoot != null && componentRoot.getComponentBehavior(IOnlineBehavior.class) != null) {
                Fragment component = componentRoot.getComponentBehavior(IOnlineBehavior.class).getComponent();
                // A fragment already attached to a FragmentManager cannot be added again, so a
                // fresh instance is used when the registered one is null or already added.
                if(component == null || component.isAdded()){
                    return OnlineComponent.newInstance();
                }
                return component;
            }
            return OnlineComponent.newInstance();
        }else if(position == 1){//麦序
            if(componentRoot != null && componentRoot.getComponentBehavior(IMicBehavior.class) != null) {
                Fragment component = componentRoot.getComponentBehavior(IMicBehavior.class).getComponent();
                if(component == null || component.isAdded()){
                    return MicOrderComponent.newInstance();
                }
                return component;
            }
            return MicOrderComponent.newInstance();
        }
        // Any position other than 0 or 1 gets a new mic-order page; getCount reports 2, so only 0
        // and 1 are expected.
        return MicOrderComponent.newInstance();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // 不恢复保存的状态
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 gets the mic-order title.
        if(position == 0){
            return "在线";
        }else {
            return "麦序";
        }
    }
}
