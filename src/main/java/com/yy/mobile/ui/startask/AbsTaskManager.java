package com.yy.mobile.ui.startask;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Declares a task display lifecycle: attach to a root layout and bubble view, show a message,
 * follow background and foreground changes, and tear down.
 */
public interface AbsTaskManager {

    /**
     * @param root 根布局
     */
    void init(Context context, RelativeLayout root, View mPageBubbleView);

    /**
     * 显示任务
     */
    void showTask(String message);

    void deInit();

    /**
     *
     *   进入后台
     */
    void onPause();

    /**
     *  进入前台
     */
    void onResume();


}
