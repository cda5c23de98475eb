/*
 * Adapts a platform Activity to RTPermissionHelper: permission requests and rationale checks go
 * through ActivityCompat on the host. The rationale dialog is a RationaleDialogFragment kept in
 * the Activity's platform FragmentManager under the tag "RationaleDialogFragment". Showing and
 * dismissing both look the fragment up by that same literal tag, so the strings must stay
 * identical.
 */
package com.baidu.xirang.third.rtpermission.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.baidu.xirang.third.rtpermission.EasyPermissionConfig;
import com.baidu.xirang.third.rtpermission.EasyPermissions;
import com.baidu.xirang.third.rtpermission.RationaleDialogFragment;

/**
 * description: Activity的适配器
 *
 */
class ActivityRTPHelper extends RTPermissionHelper<Activity> {
    public ActivityRTPHelper(Activity host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        // True when the system says a rationale should be shown, or when
        // EasyPermissionConfig.isPermissionHasNotRequest is true for this permission; the second
        // check runs only if the first is false.
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm) ||
                EasyPermissionConfig.isPermissionHasNotRequest(perm);
    }

    @Override
    public Context getContext() {
        return getHost();
    }

    @Override
    public void dismissRationale() {
        // Finds the dialog by the tag that showRequestPermissionRationale registers it under; when
        // nothing matches, this does nothing.
        Fragment rationaleDialogFragment = getHost().getFragmentManager().findFragmentByTag
                ("RationaleDialogFragment");
        if (rationaleDialogFragment instanceof RationaleDialogFragment) {
            ((RationaleDialogFragment)rationaleDialogFragment).getDialog().dismiss();
        }

    }

    @Override
    public void showRequestPermissionRationale(EasyPermissions.DxRationale rationale,
                                               String positButton,
                                               String negButton,
                                               int requestCode,
                                               int theme,
                                               String... perms) {
        final FragmentManager fm = getHost().getFragmentManager();

        // Check if fragment is already showing
        Fragment rationaleDialogFragment = fm.findFragmentByTag
                ("RationaleDialogFragment");
        // A fragment already registered under the tag means a rationale is up, so a repeated call
        // returns without adding a second dialog.
        if (rationaleDialogFragment instanceof RationaleDialogFragment) {
            return;
        }

        RationaleDialogFragment rationalFragment =
                RationaleDialogFragment.newInstance(positButton, negButton, rationale, requestCode, theme, perms);
        // Registers under the same tag that the check above and dismissRationale search for.
        rationalFragment.showAllowingStateLoss(fm, "RationaleDialogFragment");
    }

}
