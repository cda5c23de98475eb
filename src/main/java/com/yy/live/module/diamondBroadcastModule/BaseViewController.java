/*
 * Provides a base for modules that drive one content view. onCreate fills the module context,
 * component and activity, binds events, then creates a RelativeLayout used as the inflation parent
 * and a LayoutInflater before handing off to the subclass's init. Subclasses must assign
 * contentView in init, because show, hide and both layout switches dereference it. Orientation
 * changes choose between the subclass's show and hide layout params. It also offers a network
 * check that shows a toast on failure, and a shortcut for fetching cores from CoreFactory.
 */
package com.yy.live.module.diamondBroadcastModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.garvato.core.CoreFactory;
import com.garvato.core.IBaseCore;

/**
 * BaseViewController 用于处理视图操作的基类
 */
public abstract class BaseViewController extends ELBasicModule {

    public View contentView;
    public RelativeLayout rootLayout;
    public RelativeLayout.LayoutParams showLayoutParams;
    public RelativeLayout.LayoutParams hideLayoutParams;

    public void applyShowLayout() {
        contentView.setLayoutParams(createShowLayoutParams());
    }

    public void applyHideLayout() {
        contentView.setLayoutParams(createHideLayoutParams());
    }

    @Override
    public void onCreate(ELModuleContext c, String tag) {

        // Fills the inherited context fields directly instead of calling super.onCreate;
        // getComponent must return non-null or getActivity throws.
        this.moduleContext = c;
        this.component = c.getComponent();
        this.activity = this.component.getActivity();
        onEventBind();
        this.rootLayout = new RelativeLayout(getContext());
        // The inflater and rootLayout both exist before init runs, so init may call inflateView.
        layoutInflater = LayoutInflater.from(getContext());

        init();

    }

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * 创建显示布局
     */
    public abstract ViewGroup.LayoutParams createShowLayoutParams();

    /**
     * 创建隐藏布局
     */
    public abstract ViewGroup.LayoutParams createHideLayoutParams();

    public LayoutInflater layoutInflater;

    public View inflateView(final int resId) {
        // Passing rootLayout with attachToRoot false makes the inflater build RelativeLayout
        // layout params from the XML without adding the view to rootLayout.
        return layoutInflater.inflate(resId, rootLayout, false);
    }
    public void show() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the view's space in its parent's layout, unlike GONE.
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDispose() {
        super.onDispose();
    }

    @Override
    public void onOrientationChanged(boolean vertical) {
        // Portrait applies the show params and landscape the hide params; each call asks the
        // subclass for a fresh params object.
        if (vertical) {
            this.applyShowLayout();
        } else {
            this.applyHideLayout();
        }
    }


    public boolean checkNetToast() {
        boolean flag = isNetworkAvailable();
        if (!flag) {
            Toast.makeText(getContext(), "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    /**
     * 获取指定Core实例的辅助方法
     */
    public <T extends IBaseCore> T getCore(Class<T> clz) {
        return CoreFactory.getCore(clz);
    }


}
