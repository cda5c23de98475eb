/*
 * Sets up the private chat dialog's window by orientation and tints the status bar black after a
 * delay. onCreate may switch to an untitled full-screen theme, then onCreateDialog applies the
 * landscape layout or the portrait animation, but only when isCurrentUserTopMic() holds.
 * setDialogHeight can later turn the window into a full-width sheet at the bottom. hideSystemUi
 * posts statusBarTask to the main thread, onDestroyView passes it to cancelIdleTask, and onDestroy
 * clears it.
 */
package com.yy.mobile.plugin.livebasebiz.privatechat.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;

public class  PrivateChatComponent extends AbstractPrivateChatComponent {

    public static final String  EXTRA_UID = "extra_uid";

    public static final String TAG = "PrivateChatComponent";
    /**
     * Runs 500 ms after hideSystemUi. It checks getActivity() at run time because the fragment may
     * have lost its activity during the delay, and it does nothing where ImmersionBar is
     * unsupported.
     */
    public Runnable statusBarTask = () -> {
        if (getActivity() != null && ImmersionBar.isSupported()) {
            ImmersionBar.with(getActivity()).statusBarColorInt(Color.BLACK).init();
        }
    };


    public static PrivateChatComponent newInstance(){
        return new PrivateChatComponent();
    }

    /**
     * Uses the whole screen, hides the status bar with FLAG_FULLSCREEN and pins the window to the
     * end edge. The edited params only take effect once setAttributes writes them back.
     */
    private void applyLandscapeLayout(Window window){
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setGravity(Gravity.END);
        window.setAttributes(layoutParams);
        // 设置Dialog弹窗动画
        window.setWindowAnimations(R.style.LandScapeDialogAnimation);
    }

    /**
     * windowHeight is in dp and becomes pixels through the display density. For example, 400 dp at
     * density 2.75 gives (int) 1100.0 = 1100 px. If the dialog has no window, nothing changes.
     */
    @Override
    public void setDialogHeight(int windowHeight){
        Window window = getDialog().getWindow();
        if(window != null) {
            WindowManager wm = window.getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            float density = metrics.density;
            // 高度按dp换算为像素，宽度铺满
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (windowHeight * density));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MLog.debug(TAG, "onCreated");
        super.onCreate(savedInstanceState);
        // 横屏且不是 Android 6.0 时使用无标题的全屏主题
        if (isCurrentUserTopMic() && isLandscape() && !(Build.VERSION.SDK_INT == Build.VERSION_CODES.M)) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // When this is false, the dialog keeps the window settings from the superclass. The
            // landscape test matches the one in onCreate, so the full-screen theme and the
            // landscape layout go together.
            if (isCurrentUserTopMic()) {
                if (isLandscape()) {
                    applyLandscapeLayout(window);
                } else {
                    // 设置Dialog弹窗动画
                    window.setWindowAnimations(R.style.DialogAnimation);
                }
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroy() {
        MLog.debug(TAG, "onDestroy");
        super.onDestroy();
        // onDestroyView runs before onDestroy, so the cancel there still receives the non-null
        // task.
        statusBarTask = null;
    }

    @Override
    public void onDestroyView() {
        MLog.debug(TAG, "onDestroyView");
        super.onDestroyView();
        YYTaskExecutor.cancelIdleTask(statusBarTask);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void hideSystemUi(Dialog dialog) {
        // The dialog argument is ignored. This only schedules statusBarTask on the main thread
        // after 500 ms.
        YYTaskExecutor.postToMainThreadDelayed(statusBarTask, 500L);
    }
}
