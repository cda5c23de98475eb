/*
 * Transparent, undimmed host activity that shows a loading toast and hands control to a
 * LoginIntercept built from the PARAMS bundle in its intent. Callers build the intent with
 * openActivity, then pass it to openPassCheckActivity, which adds cmd and the caller's task id and
 * starts it for a result. Every activity result it receives is forwarded to the same interceptor.
 */
package com.baidu.poly.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.poly.controller.LoginIntercept;
import com.baidu.poly.runtime.inject.RunTimeImpl;
import com.baidu.poly.util.Logger;
import com.baidu.poly.widget.toast.ToastHelper;

public class PolyPassCheckActivity extends Activity {
    public static final String PARAMS = "PARAMS";

    public FrameLayout mContentView;

    private LoginIntercept mPassCheckIntercept;

    /**
     * Display time passed to ToastHelper for the loading toast, presumably in milliseconds.
     */
    private final long duration = 1500;

    public static Intent openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PolyPassCheckActivity.class);
        intent.putExtra(PARAMS, bundle);
        if (!(context instanceof Activity)) {
            // 非Activity上下文启动需要新任务栈
            Logger.info("PolyPassCheckActivity !context instanceof Activity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 给passCheckActivity 传递params 参数
     *
     * @param activity       当前activity
     * @param intent         passCheckAc的intent
     * @param cmd            命令路径
     * @param requestCode    activity回调
     */
    public static void openPassCheckActivity(Activity activity, Intent intent, String cmd, int requestCode) {
        // Adds cmd and the launching activity's task id to the intent before it is started for a
        // result.
        intent.putExtra("cmd", cmd);
        intent.putExtra("taskId", activity.getTaskId());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app context is injected before the interceptor runs in doIntercept.
        RunTimeImpl.injectPolyAppContext(getApplicationContext());
        mContentView = new FrameLayout(this);
        setContentView(mContentView);
        showTranslucentTheme();
        doIntercept();
    }

    private void showTranslucentTheme() {
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // A dim amount of 0 stops the area behind this window from being darkened.
        windowLayoutParams.dimAmount = 0;
        window.setAttributes(windowLayoutParams);
    }

    private void doIntercept() {
        // getBundleExtra returns null when PARAMS is absent, and that null goes straight into
        // LoginIntercept.
        Bundle params = getIntent().getBundleExtra(PARAMS);

        mPassCheckIntercept = new LoginIntercept(params);
        showToastLoading();
        // The loading toast is shown before intercept starts, so it appears even if intercept
        // launches another activity at once.
        mPassCheckIntercept.intercept(this);
    }

    private void showToastLoading() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ToastHelper.showToastLoading(mContentView, params, "正在加载...", duration);
    }

    /**
     * 将回调结果交给拦截器处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The interceptor is created in onCreate, so only a result arriving before that would find
        // it null.
        if (mPassCheckIntercept != null) {
            mPassCheckIntercept.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
