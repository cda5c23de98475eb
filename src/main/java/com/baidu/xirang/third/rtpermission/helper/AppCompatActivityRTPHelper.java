/*
 * Adapts an AppCompatActivity: requests and rationale checks go through ActivityCompat on the
 * host, while showing and dismissing the dialog is left to BaseSupportRTPHelper, working in the
 * support manager returned here.
 */
package com.baidu.xirang.third.rtpermission.helper;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.baidu.xirang.third.rtpermission.EasyPermissionConfig;

/**
 * description: AppCompatActivity的适配器
 *
 */
class AppCompatActivityRTPHelper extends BaseSupportRTPHelper<AppCompatActivity> {
    public AppCompatActivityRTPHelper(AppCompatActivity host) {
        super(host);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The Activity's own AndroidX manager, where the base class adds and finds the rationale
        // dialog.
        return getHost().getSupportFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perms) {
        // Also true when EasyPermissionConfig.isPermissionHasNotRequest is true for this
        // permission.
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perms) ||
                EasyPermissionConfig.isPermissionHasNotRequest(perms);
    }

    @Override
    public Context getContext() {
        return getHost();
    }

}
