/*
 * Shows a dialog that cannot be cancelled, explaining which permissions are needed and offering to
 * open the app's system details settings. The settings result comes back to the hosting activity
 * or fragment under the request code. Builder collects the host, request code, new-task flag and
 * close callback, turns the permission list into tip text, and creates the dialog. Only the
 * request code, intent flags and tip text are parceled. A dialog passed inside an intent must
 * therefore go through fromIntent, which reattaches an activity, before show is called.
 */
package com.baidu.xirang.third.rtpermission;

import com.baidu.xirang.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.xirang.ui.AHDialog;

import java.util.List;

public class AppSettingsDialog implements Parcelable {
    /**
     * Key under which fromIntent expects the parceled dialog.
     */
    static final String EXTRA_APP_SETTINGS = "extra_app_settings";

    /**
     * Used whenever the builder's request code is not positive.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final int mRequestCode;
    final int mIntentFlags;
    /**
     * Holds display text built from the permission list, not the raw permission names.
     */
    private final String mRequestPers;
    /**
     * Always an Activity or a Fragment, because setActivityOrFragment throws for anything else.
     */
    private Object mActivityOrFragment;
    Context mContext;
    /**
     * The callback is not parceled, so in a dialog rebuilt from a Parcel it is null and the ignore
     * button only dismisses.
     */
    OnDialogClickCallback mCallback;
    public static final Parcelable.Creator<AppSettingsDialog> CREATOR =
            new Parcelable.Creator<AppSettingsDialog>() {
                @Override
                public AppSettingsDialog createFromParcel(Parcel source) {
                    return new AppSettingsDialog(source);
                }

                @Override
                public AppSettingsDialog[] newArray(int size) {
                    return new AppSettingsDialog[size];
                }
            };

    /**
     * Reads fields in the order writeToParcel writes them: request code, flags, then tip text.
     * Host and context stay null until setActivityOrFragment runs.
     */
    protected AppSettingsDialog(Parcel in) {
        mRequestCode = in.readInt();
        mIntentFlags = in.readInt();
        mRequestPers = in.readString();
    }

    protected AppSettingsDialog(Object activityOrFragment,
                                int requestCode, int intentFlags,
                                String requestPermissions, OnDialogClickCallback callback) {
        setActivityOrFragment(activityOrFragment);
        this.mRequestCode = requestCode;
        this.mIntentFlags = intentFlags;
        this.mRequestPers = requestPermissions;
        this.mCallback = callback;
    }

    /**
     * Precondition: the intent carries this dialog under EXTRA_APP_SETTINGS. If the extra is
     * absent, the result is null and the next line throws NullPointerException.
     */
    static AppSettingsDialog fromIntent(Intent intent, Activity activity) {
        AppSettingsDialog dialog = intent.getParcelableExtra(EXTRA_APP_SETTINGS);
        dialog.setActivityOrFragment(activity);
        return dialog;
    }

    /**
     * A Fragment's context comes from getContext, which is null for a detached fragment. A null
     * argument or any other type throws IllegalStateException.
     */
    private void setActivityOrFragment(Object activityOrFragment) {
        mActivityOrFragment = activityOrFragment;
        if (activityOrFragment instanceof Activity) {
            mContext = (Activity) activityOrFragment;
        } else if (activityOrFragment instanceof Fragment) {
            mContext = ((Fragment) activityOrFragment).getContext();
        } else {
            throw new IllegalStateException("Unknown object: " + activityOrFragment);
        }
    }

    protected void startForResult(Intent intent) {
        // The settings result returns to whichever host is set, under mRequestCode; with no host
        // set, nothing is started.
        if (mActivityOrFragment instanceof Activity) {
            ((Activity) mActivityOrFragment).startActivityForResult(intent, mRequestCode);
        } else if (mActivityOrFragment instanceof Fragment) {
            ((Fragment) mActivityOrFragment).startActivityForResult(intent, mRequestCode);
        }
    }

    public void show() {
        showCommonDialog();
    }

    void showCommonDialog() {
        // Needs mContext, which a parceled copy only gets after fromIntent.
        final AHDialog dialog = new AHDialog(mContext);
        dialog.setContentView(R.layout.permission_auth_dialog_layout);
        View btnIgnore = dialog.findViewById(R.id.permission_btn_ignore);
        // Ignore dismisses the dialog and then notifies the callback if one is set.
        btnIgnore.setOnClickListener(v -> {
            dialog.dismiss();
            if (mCallback != null) {
                mCallback.onCloseCalled();
            }
        });
        TextView tvInfo = ((TextView) dialog.findViewById(R.id.permission_info));
        // The tip text fills the placeholder in the settings description string.
        tvInfo.setText(mContext.getString(R.string.permission_desc_settings, mRequestPers));
        TextView btnSeting = ((TextView) dialog.findViewById(R.id.permission_btn_setting));
        // Dismisses first, then opens the system app-details settings page for this package.
        btnSeting.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").
                    setData(Uri.fromParts("package", mContext.getPackageName(), null));
            // Adds FLAG_ACTIVITY_NEW_TASK only if the builder asked for a new task; otherwise the
            // flags value is 0 and adds nothing.
            intent.addFlags(mIntentFlags);
            startForResult(intent);

        });
        // Outside taps and the back key are both disabled, so the two buttons are the only way to
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeInt(mRequestCode);
        dest.writeInt(mIntentFlags);
        dest.writeString(mRequestPers);
    }

    public static class Builder {
        private final Object mActivityOrFragment;
        private final Context mContext;
        /**
         * -1 marks the code as unset.
         */
        private int mRequestCode = -1;
        private boolean mOpenInNewTask = false;
        private OnDialogClickCallback mCallback;

        public Builder(Activity activity) {
            mActivityOrFragment = activity;
            mContext = activity;
        }

        public Builder(Fragment fragment) {
            mActivityOrFragment = fragment;
            mContext = fragment.getContext();
        }

        public Builder setRequestCode(int requestCode) {
            this.mRequestCode = requestCode;
            return this;
        }

        public Builder setDialogClickCallback(OnDialogClickCallback callback) {
            this.mCallback = callback;
            return this;
        }

        public Builder setOpenInNewTask(boolean newTask) {
            this.mOpenInNewTask = newTask;
            return this;
        }

        public AppSettingsDialog build(List<String> requestPermissions) {
            // For example, no call to setRequestCode, or setRequestCode(0), gives 16061, while
            // setRequestCode(7) keeps 7. The chosen code is also written back into the builder.
            mRequestCode = (mRequestCode > 0) ? mRequestCode : DEFAULT_SETTINGS_REQ_CODE;
            int intentFlags = (mOpenInNewTask) ? Intent.FLAG_ACTIVITY_NEW_TASK : 0;
            // EasyPermissions turns the permission list into the text shown in the dialog body.
            String permissionTips = EasyPermissions.getRequestPermissionTips(mContext, requestPermissions);
            return new AppSettingsDialog(mActivityOrFragment, mRequestCode, intentFlags,
                    permissionTips, mCallback);
        }
    }

    int getIntentFlags() {
        return mIntentFlags;
    }

    String getRequestPermissions() {
        return mRequestPers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Invoked only by the ignore button, after the dialog has been dismissed.
     */
    public interface OnDialogClickCallback {
        void onCloseCalled();
    }
}
