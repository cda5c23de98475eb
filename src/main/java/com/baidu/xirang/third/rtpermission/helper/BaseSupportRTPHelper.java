/*
 * Shared rationale-dialog handling for hosts built on the AndroidX fragment library. Subclasses
 * supply the FragmentManager, and show and dismiss both look for a RationaleDialogFragmentCompat
 * under the tag "RationaleDialogFragmentCompat" in it. Requesting permissions and deciding whether
 * to show a rationale stay with each subclass.
 */
package com.baidu.xirang.third.rtpermission.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.xirang.third.rtpermission.EasyPermissions;
import com.baidu.xirang.third.rtpermission.RationaleDialogFragmentCompat;

/**
 * description: support库的适配器，它的子类要么是v4包里的fragment，要么是appcompatactivity
 *
 */
public abstract class BaseSupportRTPHelper<T> extends RTPermissionHelper<T> {

    public BaseSupportRTPHelper(T host) {
        super(host);
    }

    @Override
    public void dismissRationale() {
        Fragment rationaleDialogFragment = getSupportFragmentManager().findFragmentByTag
                ("RationaleDialogFragmentCompat");
        // The instanceof check also skips a fragment of another class that happens to carry the
        // tag.
        if (rationaleDialogFragment instanceof RationaleDialogFragmentCompat) {
            ((RationaleDialogFragmentCompat)rationaleDialogFragment).getDialog().dismiss();
        }
    }

    @Override
    public void showRequestPermissionRationale(EasyPermissions.DxRationale rationale,
                                               String positButton,
                                               String negButton,
                                               int requestCode,
                                               int theme,
                                               String... perms){

        final FragmentManager fm = getSupportFragmentManager();

        // Check if fragment is already showing
        Fragment rationaleDialogFragment = fm.findFragmentByTag
                ("RationaleDialogFragmentCompat");
        // Returns early while a dialog is registered under the tag, so a repeated call shows no
        // second one.
        if (rationaleDialogFragment instanceof RationaleDialogFragmentCompat) {
            return;
        }

        RationaleDialogFragmentCompat rationaleFragment =
                RationaleDialogFragmentCompat.newInstance(rationale,
                        positButton, negButton, requestCode, theme, perms);
        rationaleFragment.showAllowingStateLoss(fm, "RationaleDialogFragmentCompat");
    }

    /**
     * Must return the same manager on each call: both dismissRationale and
     * showRequestPermissionRationale search it, and a different one would leave a shown dialog
     * unfound.
     */
    public abstract FragmentManager getSupportFragmentManager();

}
