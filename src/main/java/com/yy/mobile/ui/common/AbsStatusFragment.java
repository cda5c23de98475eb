/*
 * Base fragment that stores the retry click listener passed in through IStatusFragment and can
 * show a short poor-network toast using the application context.
 */
package com.yy.mobile.ui.common;

import android.view.View;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.ui.widget.toast.Toast;

public abstract class AbsStatusFragment extends BaseFragment implements IStatusFragment {

    /**
     * Null until setRetryListener is called.
     */
    public View.OnClickListener clickListener;

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        clickListener = listener;
    }


    public void checkNetToast() {
        Toast.makeText(BasicConfig.getInstance().getAppContext(), "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT).show();
    }

}
