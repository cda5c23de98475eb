/*
 * Adapts an AndroidX Fragment: permission requests and rationale checks go through the Fragment
 * itself, and the rationale dialog lives in its child fragment manager.
 */
package com.baidu.xirang.third.rtpermission.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.xirang.third.rtpermission.EasyPermissionConfig;

/**
 * description: v4包下Fragment的适配器
 *
 */
class SupportFragmentRTPHelper extends BaseSupportRTPHelper<Fragment> {

    public SupportFragmentRTPHelper(Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The child manager ties the dialog to this Fragment rather than to its Activity.
        return getHost().getChildFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        getHost().requestPermissions(perms,requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perms) {
        return getHost().shouldShowRequestPermissionRationale(perms) ||
                EasyPermissionConfig.isPermissionHasNotRequest(perms);
    }

    @Override
    public Context getContext() {
        // The Activity the Fragment is attached to; null while it is not attached.
        return getHost().getActivity();
    }
}
