package com.yy.mobile.ui.basicgunview;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuLongClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;

import java.util.HashMap;

/**
 * A bullet-screen (danmu) view: items (GunNewPower) run across a number of lines over the video.
 * Implemented by the canvas view (DanmuViewCanvas) and the OpenGL view (DanmakuGLSurfaceView);
 * the danmu components and utilities drive it through this interface.
 */
public interface IDanmukuView {

    void onPause();

    void onResume();

    /** Releases the view's drawing resources; the view is not used afterwards. */
    void onDestory();

    void setScreenWidth(float width);

    /** How many lines items may run on. */
    void setLines(int lines);

    int getLines();

    void setLineOpen(boolean open);

    /** Adds the view to targetParent with params. */
    void showView(ViewGroup targetParent, RelativeLayout.LayoutParams params);

    void hideView(ViewGroup targetParent);

    /** Milliseconds an item takes to cross the screen. */
    void setDrawTime(int time);

    void setFps(int fps);

    /** Reports which lines are free for a new item (line index to free). */
    void queryDanmuOpenStatus(IDanmuOpenStatus status);

    /** Sends an item onto the given line. */
    void sendGunPower(GunNewPower item, int line);

    /** Whether the danmu switch is on. */
    boolean onDanmuSwitch();

    /** Turns the danmu off (items stop being shown). */
    void setCloseView();

    /** Turns the danmu on again. */
    void setOpenView();

    void setDanMuAlpha(int alpha);

    void setSpeed(float speed);

    void setLineSpace(int space);

    boolean onTouchEvent(MotionEvent event);

    void setOnClickListener(IDanmuClickListener listener);

    void setOnItemLongClickListener(IDanmuLongClickListener listener);

    HashMap<Integer, Integer> getLevelMap();

    void setLevelMap(int level, int lineCount);

    void setVisibility(int visibility);

    void setCheckStatus(int line, boolean isCheck);
}
