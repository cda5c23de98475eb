/*
 * Shows a full-screen noble promotion result popup that first blocks dismissal and allows it after
 * a delay. onCreateView inflates the layout, posts dismissTask to the main thread for five seconds
 * later and sends an earnings event. onCreateDialog builds the dialog and keeps it in the dialog
 * field, which the task later reconfigures. onActivityCreated binds the views and fills the title
 * and icon from the arguments bundle, and onDismiss cancels the task if it has not run yet.
 */
package com.yy.live.module.noble;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.garvato.core.earningsatellite.EarningSatelliteUtils;
import com.garvato.core.noble.NobleUtil;

public class NobleUpdateResultComponent extends BasePopupComponent {

    public static final String TAG = "NobleUpdateResultComponent";
    public View rootView;
    public YYTextView titleText;
    public YYImageView resultNewIcon;
    public RecycleImageView closeButton;
    /**
     * Copied from the arguments in onActivityCreated; they stay 0 when there is no bundle.
     */
    public int oldType;
    public int oldLevel;
    public int newType;
    public int newLevel;
    public Bundle arguments;
    /**
     * Stored so that dismissTask can change how the already-built dialog can be closed.
     */
    public Dialog dialog;
    public Runnable dismissTask;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.noble_update_result_layout, container, false);
        // 5秒后允许通过点击外部、返回键或点击视图关闭
        dismissTask = new Runnable() {
            @Override
            public void run() {
                // The null check skips the key and touch changes if no dialog was ever built.
                if (dialog != null) {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning false for back lets the dialog's default handling cancel
                            // it, while every other key is now consumed.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return false;
                            }
                            return true;
                        }
                    });
                }

                if (rootView != null) {
                    // Makes the whole popup a tap target, so any tap on it closes it once the
                    // delay has passed.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MLog.info(TAG, "view is Click");
                            dismissAllowingStateLoss();
                        }
                    });
                }
            }
        };

        // 5 * 1000 ms is five seconds; until then only the close button can dismiss the popup.
        YYTaskExecutor.postToMainThreadDelayed(dismissTask, 5 * 1000);

        EarningSatelliteUtils.postSatelliteEarningOnly2("ysfn_noble_up_ef",null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleText = (YYTextView) rootView.findViewById(R.id.noble_update_title);
        resultNewIcon = (YYImageView) rootView.findViewById(R.id.noble_result_new);
        closeButton = (RecycleImageView) rootView.findViewById(R.id.noble_update_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.info(TAG, "updateNobleClose is Click");
                dismissAllowingStateLoss();
            }
        });
        // Read again even though onCreate already stored it, so this value is the one the title
        // and icon use.
        arguments = getArguments();
        if (arguments != null) {
            oldType = arguments.getInt("oldType");
            oldLevel = arguments.getInt("oldLevel");
            newType = arguments.getInt("newType");
            newLevel = arguments.getInt("newLevel");
            // The level number is appended only when the level is positive and the type is above
            // 3. For example, type 5 with level 2 gives the title followed by "2", while type 3
            // with level 2, or any type with level 0, gives the title alone.
            if (newLevel > 0) {
                titleText.setText("恭喜你荣升" + NobleUtil.getTitle(newType) + (newType > 3 ? newLevel : ""));
            } else {
                titleText.setText("恭喜你荣升" + NobleUtil.getTitle(newType));
            }

        }
        if (resultNewIcon != null) {
            // Unlike the upgrade popup, the icon lookup uses both type and level. A null bitmap
            // leaves the layout's image in place and is only logged.
            Bitmap iconBitmap = EntIdentityIconSet.getIconBitmap(newType, newLevel);
            if (iconBitmap != null) {
                resultNewIcon.setImageBitmap(iconBitmap);
            } else {
                MLog.info(TAG, "iconBitmap is null");
            }
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        arguments = getArguments();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Stays false until dismissTask runs and enables outside-touch cancelling.
        dialog.setCanceledOnTouchOutside(false);
        // 拦截返回键，对话框不会因返回键关闭
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consumes back presses during the first five seconds; dismissTask later swaps
                    // this listener for one that lets back through.
                    return true;
                }
                return false;
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling here stops a pending task from attaching listeners to a dialog and a view
        // that are already gone.
        if (dismissTask != null) {
            YYTaskExecutor.cancelTask(dismissTask);
        }
    }

    public static void showResult(FragmentActivity activity, @Nullable Bundle args) {
        // The tag string is used as it stands and differs from the popup's "noble_update" tag.
        ViewUtils.showPopupComponentWithArgs(activity, activity.getSupportFragmentManager(), args, NobleUpdateResultComponent.class, "nbole_update_result");
    }

}
