package com.baidu.xirang.third.rtpermission.helper;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.baidu.xirang.third.rtpermission.EasyPermissions;

/**
 * Asks for runtime permissions on behalf of a host (an Activity, an AppCompatActivity or a support
 * Fragment); each subclass knows how its host requests permissions and shows a rationale dialog.
 */
public abstract class RTPermissionHelper<T> {
    private final T mHost;

    public RTPermissionHelper(T host) {
        mHost = host;
    }

    /**
     * The helper for the host's kind: support Fragment, AppCompatActivity, then plain Activity.
     */
    public static RTPermissionHelper<?> newInstance(Object host) {
        if (host instanceof Fragment) {
            return new SupportFragmentRTPHelper((Fragment) host);
        }
        if (host instanceof AppCompatActivity) {
            return new AppCompatActivityRTPHelper((AppCompatActivity) host);
        }
        if (host instanceof Activity) {
            return new ActivityRTPHelper((Activity) host);
        }
        throw new IllegalArgumentException("no permission helper for host " + host);
    }

    public T getHost() {
        return mHost;
    }

    public abstract void directRequestPermissions(int requestCode, String... perms);

    public abstract boolean shouldShowRequestPermissionRationale(String perm);

    public abstract Context getContext();

    public abstract void dismissRationale();

    public abstract void showRequestPermissionRationale(EasyPermissions.DxRationale rationale,
                                                        String positButton,
                                                        String negButton,
                                                        int requestCode,
                                                        int theme,
                                                        String... perms);
}
