/*
 * Shows a full-screen noble-upgrade popup that cannot be closed by the back key or an outside tap,
 * in one of two modes chosen by its arguments bundle. The static show helpers pack their
 * parameters into a Bundle and pass it to ViewUtils under the tag "noble_update". onCreateView
 * inflates the layout, and onActivityCreated binds every view field before reading the bundle, so
 * setupUpdateView and setDialogContent may only run after that binding. The upgrade mode shows an
 * old icon, an arrow and a new icon and opens the noble center. The other mode shows one centre
 * icon and opens a web page picked by dialogType.
 */
package com.yy.live.module.noble;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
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

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.ui.utils.JumpWebUtils;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.noble.NobleUtil;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.url.LiveUriProvider;

public class NobleUpdatePopupComponent extends BasePopupComponent {
    public static final String TAG = "NobleUpdatePopupComponent";
    /**
     * Kept from onCreateView so that onActivityCreated can look up the child views inside it.
     */
    public View rootView;
    public YYTextView contentText;
    public YYTextView subContentText;
    /**
     * centerIcon is used only in the single-icon mode, while oldIcon, toIcon and newIcon make up
     * the upgrade icon row.
     */
    public YYImageView centerIcon, oldIcon, newIcon, toIcon;
    public YYImageView titleImage;
    public YYButton updateButton;
    public RecycleImageView closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.noble_update_dialog, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleImage = (YYImageView) rootView.findViewById(R.id.noble_update_title);
        contentText = (YYTextView) rootView.findViewById(R.id.noble_update_content);
        subContentText = (YYTextView) rootView.findViewById(R.id.noble_update_sub_content);
        oldIcon = (YYImageView) rootView.findViewById(R.id.noble_old);
        newIcon = (YYImageView) rootView.findViewById(R.id.noble_new);
        toIcon = (YYImageView) rootView.findViewById(R.id.noble_to);
        updateButton = (YYButton) rootView.findViewById(R.id.noble_update_btn);
        centerIcon = (YYImageView) rootView.findViewById(R.id.noble_center);
        closeButton = (RecycleImageView) rootView.findViewById(R.id.noble_update_close);
        // Apart from the action button, this button is the only way to close the popup, because
        // back presses and outside taps are blocked in onCreateDialog.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Bundle bundle = getArguments();
        // With null arguments, which showPopup allows, neither branch runs, so the texts stay as
        // the layout defines them and the update button gets no click handler here.
        if (bundle != null) {
            // The flag defaults to true, so a bundle from showUpdateDialog, which never puts it,
            // takes the upgrade branch. Missing int keys read as 0.
            if (bundle.getBoolean("isNobleUpDialog", true)) {
                // Visibility is set first because updateNobleView then hides the old icon and the
                // arrow again when oldType is 0; swapping the two calls would show them
                // regardless.
                setIconGroupVisible(true);
                setupUpdateView(bundle.getInt("oldType"), bundle.getInt("oldLevel"), bundle.getInt("newType"), bundle.getInt("newLevel"));
            } else {
                setIconGroupVisible(false);
                setDialogContent(bundle.getInt("nobleType"), bundle.getInt("dialogType"));
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        // Changes the soft-input mode of the host activity's window, not of the dialog, so the
        // keyboard stays hidden behind the popup.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with the key listener below, this leaves the popup's own buttons as the only
        // way to close it.
        dialog.setCanceledOnTouchOutside(false);
        // 拦截返回键，对话框不会因返回键关闭
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back press so the dialog is not cancelled; every
                    // other key returns false and gets default handling.
                    return true;
                }
                return false;
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The status bar is hidden only in landscape; in portrait it stays visible above the
        // popup.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // With dimming cleared and a transparent background, the screen behind the popup stays
        // fully visible around the layout's content.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
        // Match-parent size lets the inflated layout decide where its content sits, so the bottom
        // gravity above has no visible effect at this size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * The caller must supply the keys that onActivityCreated reads itself; a null bundle shows the
     * bare layout.
     */
    public static void showPopup(FragmentActivity activity, @Nullable Bundle args) {
        ViewUtils.showPopupComponentWithArgs(activity, activity.getSupportFragmentManager(), args, NobleUpdatePopupComponent.class, "noble_update");
    }

    public static NobleUpdatePopupComponent showUpdateDialog(FragmentActivity activity, int oldType,
                                                             int oldLevel, int newType, int newLevel) {

        Bundle bundle = new Bundle();
        bundle.putInt("oldType", oldType);
        bundle.putInt("oldLevel", oldLevel);
        bundle.putInt("newType", newType);
        bundle.putInt("newLevel", newLevel);
        return (NobleUpdatePopupComponent) ViewUtils.showPopupComponentWithArgs(activity, activity.getSupportFragmentManager(), bundle, NobleUpdatePopupComponent.class, "noble_update");
    }

    /**
     * Passing false selects the single-icon mode, which uses only nobleType and dialogType.
     */
    public static void showDialogByType(FragmentActivity activity, int nobleType, int dialogType, boolean isNobleUpDialog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNobleUpDialog", isNobleUpDialog);
        bundle.putInt("nobleType", nobleType);
        bundle.putInt("dialogType", dialogType);
        ViewUtils.showPopupComponentWithArgs(activity, activity.getSupportFragmentManager(), bundle, NobleUpdatePopupComponent.class, "noble_update");
    }

    /**
     * dialogType 1 and 2 each set their own text, label and target page; any other value keeps the
     * layout's text and label, and the button then only dismisses.
     */
    private void setDialogContent(final int nobleType, final int dialogType) {
        titleImage.setImageResource(R.drawable.pop_noble_congratulate_bg1);
        if (dialogType == 1) {
            contentText.setText("进入了" + NobleUtil.getTitle(nobleType) + "直通车TOP5");
            updateButton.setText("查看榜单");
        } else if (dialogType == 2) {
            contentText.setText("获得晋级" + NobleUtil.getTitle(nobleType) + "的机会");
            updateButton.setText("激活公爵");
        }
        centerIcon.setImageResource(EntIdentityIconSet.getIconResource(nobleType));
        updateButton.setBackgroundResource(R.drawable.pop_noble_congratulate_btn);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogType is captured as final, so the page opened always matches the text
                // chosen above.
                if (dialogType == 1) {
                    YYJumpWebUtils.toWindowWithDefaultRatio((Activity) mContext, LiveUriProvider.nobleRankAnchorDukeUrl);
                } else if (dialogType == 2) {
                    YYJumpWebUtils.toWindowWithDefaultRatio((Activity) mContext, LiveUriProvider.nobleDukeUrl);
                }
                // The state-loss variant avoids an exception when the activity has already saved
                // its state, for example while it is leaving the screen after the web jump.
                dismissAllowingStateLoss();
            }
        });
    }


    /**
     * The level arguments are accepted here but never read; only the two types shape the view. The
     * click reports a statistic event, logs, opens the noble center and then dismisses.
     */
    public void setupUpdateView(int old_type, int old_level, int new_type, int new_level) {
        updateNobleView(old_type, new_type);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51716", "0007");
                MLog.info(TAG, "#updateNoble updateBtn click");
                JumpWebUtils.toNobleCenter(((Activity) mContext));
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Switches between the two layouts: true shows the three-part upgrade row, false shows only
     * the centre icon.
     */
    private void setIconGroupVisible(boolean isVisible) {
        if (isVisible) {
            oldIcon.setVisibility(View.VISIBLE);
            newIcon.setVisibility(View.VISIBLE);
            toIcon.setVisibility(View.VISIBLE);
            centerIcon.setVisibility(View.GONE);
        } else {
            oldIcon.setVisibility(View.GONE);
            newIcon.setVisibility(View.GONE);
            toIcon.setVisibility(View.GONE);
            centerIcon.setVisibility(View.VISIBLE);
        }
    }

    private void updateNobleView(int oldType, int newType) {
        titleImage.setImageResource(R.drawable.pop_noble_congratulate_bg1);
        // For example, newType -5 becomes 5, and both the title text and newIcon below use 5.
        if (newType < 0) {
            //负数表示通过送礼获得晋升资格
            newType = Math.abs(newType);
            contentText.setText("获得送礼晋升" + NobleUtil.getTitle(newType) + "的资格！");
            updateButton.setText("前往查看");
        } else {
            contentText.setText("可以晋升" + NobleUtil.getTitle(newType));//去升级
            updateButton.setText("去升级");
        }
        contentText.setTextColor(getResources().getColor(R.color.noble_context));
        subContentText.setVisibility(View.GONE);
        // oldType 0 means there is no previous rank to show, so the old icon and the arrow are
        // hidden and only newIcon remains.
        if (oldType != 0) {
            oldIcon.setVisibility(View.VISIBLE);
            oldIcon.setImageResource(EntIdentityIconSet.getIconResource(oldType));
            toIcon.setVisibility(View.VISIBLE);
        } else {
            oldIcon.setVisibility(View.GONE);
            toIcon.setVisibility(View.GONE);
        }
        // Uses the possibly negated newType, so the icon always matches the title in the text.
        newIcon.setImageResource(EntIdentityIconSet.getIconResource(newType));
        updateButton.setBackgroundResource(R.drawable.pop_noble_congratulate_btn);
        toIcon.setImageResource(R.drawable.pop_noble_congratulate_right);
    }

}
