/*
 * Dialog fragment that shows one reminder as a banner image, a text, a close button and a detail
 * button. setReminderInfo must be called before the view is created. show schedules an automatic
 * dismissal after six seconds, and dismissAllowingStateLoss removes that pending task so a manual
 * dismissal leaves nothing queued. Any click dismisses the popup; the detail button also runs
 * SkipUtils.onSkipClick.
 */
package com.yy.live.module.newGameReminder;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.sceneguide.EnterGuide;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NewGameReminderInfo;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class NewGameReminderPopupComponent extends BasePopupComponent implements View.OnClickListener {

    public static final String TAG = "NewGameReminderPopupComponent";

    public NewGameReminderInfo reminderInfo;

    /**
     * 消失任务.
     */
    public Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
        }
    };

    public void setReminderInfo(NewGameReminderInfo reminderInfo) {
        this.reminderInfo = reminderInfo;
    }

    /**
     * 立即清除可以展示的dialog
     */
    @Override
    public void dismissAllowingStateLoss() {
        // Removing the task before dismissing stops the timed dismissal from firing again on an
        // already dismissed popup.
        getHandler().removeCallbacks(mDismissRunnable);
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_component_new_game_reminder, container, false);

        initViews(view);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Fixed window size of 280 by 258 dp, converted to pixels for the current context.
            window.setLayout((int) ResolutionUtils.convertDpToPixel(280.0F, mContext),
                    (int) ResolutionUtils.convertDpToPixel(258.0F, mContext));
            // While the enter guide can show or is showing, the window type is switched to an
            // application panel.
            if (EnterGuide.INSTANCE.canShowOrIsShowing(getContext())) {
                MLog.info(TAG, "onCreateDialog, MobileLiveGuideABTest is showing or may show soon, reset WindowType");
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            }
            window.setGravity(Gravity.CENTER);
        }

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Every clicked view dismisses first. Only the detail button then navigates, and only when
        // reminder data exists.
        dismissAllowingStateLoss();
        if(v.getId() == R.id.btn_see_detail) {
            if(reminderInfo != null) {
                SkipUtils.onSkipClick(reminderInfo);
            }
        }
    }

    private void initViews(View view) {
        ImageView iv_banner = view.findViewById(R.id.iv_banner);
        ImageView live_new_game_reminder_close = view.findViewById(R.id.live_new_game_reminder_close);
        // The layout must declare these views as YYButton and YYTextView, or the casts throw.
        Button btn_see_detail = (YYButton) view.findViewById(R.id.btn_see_detail);
        TextView tv_new_game_reminder_tips = (YYTextView) view.findViewById(R.id.tv_new_game_reminder_tips);

        // Listeners are attached before the null check, so the buttons still dismiss the popup
        // when the content is empty.
        live_new_game_reminder_close.setOnClickListener(this);
        btn_see_detail.setOnClickListener(this);

        // setReminderInfo should be called before the view is created. When the fragment is
        // recreated by the system, reminderInfo is not restored and the content is left empty.
        if (reminderInfo == null) {
            MLog.error(TAG, "initViews, reminderInfo is null");
            return;
        }
        if (!TextUtils.isEmpty(reminderInfo.banner)) {
            // Loading with the application context ties the request to the application lifecycle
            // rather than to this fragment.
            Glide.with(BasicConfig.getInstance().getAppContext()).load(reminderInfo.banner).into(iv_banner);
        } else {
            MLog.error(TAG, "[kzm][无效的banner url 链接]");
        }

        if(!TextUtils.isEmpty(reminderInfo.text)) {
            tv_new_game_reminder_tips.setText(reminderInfo.text);
        } else {
            MLog.error(TAG, "[kzm][空文本]");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // 6 * 1000 ms, so the popup closes itself six seconds after show unless it is dismissed
        // earlier.
        getHandler().postDelayed(mDismissRunnable, 6 * 1000);
    }
}
