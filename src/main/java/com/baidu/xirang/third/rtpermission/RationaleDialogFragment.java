/*
 * Builds a rationale dialog that cannot be cancelled, for a framework Activity host. newInstance
 * packs the button labels, request code, theme and permissions into the fragment arguments and
 * keeps the rationale object in a field. onCreateDialog turns that rationale into the message. The
 * positive button passes the saved request code and permissions to the helper that
 * RTPermissionHelper.newInstance builds for the current activity.
 */
package com.baidu.xirang.third.rtpermission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.baidu.xirang.third.rtpermission.helper.RTPermissionHelper;

/**
 * Platform rationale dialog (for a framework Activity host): explains why permissions are needed;
 * its positive button asks for them through the activity, its negative button just closes it.
 */
public class RationaleDialogFragment extends DialogFragment {
    private static final String ARG_POSITIVE = "positiveButton";
    private static final String ARG_NEGATIVE = "negativeButton";
    private static final String ARG_REQUEST_CODE = "requestCode";
    private static final String ARG_THEME = "theme";
    private static final String ARG_PERMISSIONS = "permissions";
    private static final String ARG_MESSAGE = "message";

    /**
     * Held only in memory and not in the arguments, so it is null after the fragment is recreated;
     * the message then comes from the ARG_MESSAGE entry written earlier.
     */
    private EasyPermissions.DxRationale mRationale;

    public static RationaleDialogFragment newInstance(String positButton, String negButton,
                                                      EasyPermissions.DxRationale rationale,
                                                      int requestCode, int theme, String... perms) {
        RationaleDialogFragment fragment = new RationaleDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_POSITIVE, positButton);
        args.putString(ARG_NEGATIVE, negButton);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(ARG_THEME, theme);
        args.putStringArray(ARG_PERMISSIONS, perms);
        fragment.setArguments(args);
        fragment.mRationale = rationale;
        return fragment;
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Committed allowing state loss, so a call after the host saved its state does not throw.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment and the builder are both made non-cancellable, so back presses and outside
        // touches do not close the dialog; only its two buttons do.
        setCancelable(false);
        final Bundle args = getArguments();
        if (mRationale != null) {
            // The text goes into the arguments bundle rather than straight to the builder, so a
            // recreated dialog with no mRationale still finds the message there.
            args.putCharSequence(ARG_MESSAGE, mRationale.getRationale(getActivity()));
        }
        return new AlertDialog.Builder(getActivity(), args.getInt(ARG_THEME))
                .setCancelable(false)
                .setMessage(args.getCharSequence(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_POSITIVE), (dialog, which) ->
                        RTPermissionHelper.newInstance(getActivity()).directRequestPermissions(
                                args.getInt(ARG_REQUEST_CODE), args.getStringArray(ARG_PERMISSIONS)))
                .setNegativeButton(args.getString(ARG_NEGATIVE), (dialog, which) -> dialog.dismiss())
                .create();
    }
}
