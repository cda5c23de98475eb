// Stand-in for the status-bar library's ImmersionActivity (com.yy.immersion): an MVP activity that sets up its ImmersionBar.
package com.yy.immersion;

import android.os.Bundle;

import com.yy.mobile.mvp.MvpActivity;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public abstract class ImmersionActivity<P extends MvpPresenter<V>, V extends MvpView> extends MvpActivity<P, V> {
    public ImmersionBar immersionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ImmersionBar.g() && !handleStatusBar()) {
            immersionBar = ImmersionBar.j(this).a(true).d();
        }
    }

    /** Once the content view is set, subclasses fit their views to the bars here. */
    public void configView() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        configView();
    }

    /** Subclasses set their own bars and return true; false leaves the default dark-font bar. */
    public boolean handleStatusBar() {
        return false;
    }
}
