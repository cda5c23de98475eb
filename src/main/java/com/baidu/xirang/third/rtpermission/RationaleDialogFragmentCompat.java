/*
 * Builds a rationale dialog that cannot be cancelled, for a support-library host. newInstance
 * stores the button labels, request code, theme and permissions as arguments and keeps the
 * rationale object in a field. onCreateDialog resolves the message, and onSaveInstanceState keeps
 * it for recreation. The positive button passes the saved request code and permissions to the
 * helper that RTPermissionHelper.newInstance builds for the host, which is the parent fragment
 * when the dialog is nested and the activity otherwise.
 */
package com.baidu.xirang.third.rtpermission;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.xirang.third.rtpermission.helper.RTPermissionHelper;

/**
 * Support-library rationale dialog: explains why permissions are needed; its positive button asks
 * for them through the host (parent fragment, else activity), its negative button just closes it.
 */
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {
    private static final String ARG_POSITIVE = "positiveButton";
    private static final String ARG_NEGATIVE = "negativeButton";
    private static final String ARG_REQUEST_CODE = "requestCode";
    private static final String ARG_THEME = "theme";
    private static final String ARG_PERMISSIONS = "permissions";

    private static final String STATE_MESSAGE = "rationaleMessage";

    /**
     * Not saved with the fragment, so it is null after recreation; mMessage and the saved state
     * cover that case.
     */
    private EasyPermissions.DxRationale mRationale;
    /**
     * The text actually shown. It is written to the saved state so a recreated dialog shows the
     * same words.
     */
    private CharSequence mMessage;

    public static RationaleDialogFragmentCompat newInstance(EasyPermissions.DxRationale rationale,
                                                            String positButton, String negButton,
                                                            int requestCode, int theme,
                                                            String... perms) {
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        final Bundle args = requireArguments();
        final Fragment parent = getParentFragment();
        // A nested dialog uses its parent fragment, so RTPermissionHelper.newInstance returns the
        // Fragment helper; a top-level dialog uses the activity and gets one of the activity
        // helpers.
        final Object host = parent != null ? parent : requireActivity();
        // A live rationale wins over saved text. If there is neither a rationale nor saved state,
        // mMessage stays null and the dialog shows no message.
        if (mRationale != null) {
            mMessage = mRationale.getRationale(requireContext());
        } else if (savedInstanceState != null) {
            mMessage = savedInstanceState.getCharSequence(STATE_MESSAGE);
        }
        return new AlertDialog.Builder(requireContext(), args.getInt(ARG_THEME))
                .setCancelable(false)
                .setMessage(mMessage)
                .setPositiveButton(args.getString(ARG_POSITIVE), (dialog, which) ->
                        RTPermissionHelper.newInstance(host).directRequestPermissions(
                                args.getInt(ARG_REQUEST_CODE), args.getStringArray(ARG_PERMISSIONS)))
                .setNegativeButton(args.getString(ARG_NEGATIVE), (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the resolved text, including null, so the branch at 240 can restore it after
        // recreation.
        outState.putCharSequence(STATE_MESSAGE, mMessage);
    }
}
