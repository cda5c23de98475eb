/*
 * Shows the flash layout and, each time it resumes, tells the host held in mActivity when that
 * host implements IFlashListener.
 */
package com.baidu.xirang.home;

import com.baidu.xirang.R;
import com.baidu.xirang.ui.BaseFragment;

public class XRFlashFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();

        if (mActivity instanceof IFlashListener) {
            ((IFlashListener) mActivity).onFlashResume();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flash;
    }

    public interface IFlashListener {
        void onFlashResume();
    }
}
