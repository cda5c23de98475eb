/*
 * Overlay layout that takes over mostly vertical drags and uses them for volume on the right half
 * of the view, or brightness on the left half. The choice depends on where the finger first went
 * down. Interception records the down point and claims the gesture once vertical travel passes the
 * touch slop and exceeds horizontal travel. The touch handler then feeds the total travel since
 * the down point, normalized by view height, to a lazily created setter, and shows the resulting
 * percentage in an optional tip view. When the gesture ends, the tip is hidden and the coordinates
 * are reset.
 */
package com.yy.mobile.livebizwrapper.touch;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 用于屏幕亮度与音量控制
 */
public class VolumeBrightnessView extends RelativeLayout {
    public static final String TAG = "VolumeBrightnessView";
    public View tipContainer;
    public TextView tipText;
    public BrightnessAndVolumnSetter.VolumeSetter volumeSetter;
    public BrightnessAndVolumnSetter.BrightnessSetter brightnessSetter;
    public float swipeRange = 0;
    /**
     * Y of the previous move event, so each move's offset plus this gives the current finger Y.
     */
    public float lastY = 0;
    public float startY = 0;
    public float startX = 0;
    /**
     * When false, both interception and touch handling return false, so events pass through
     * untouched.
     */
    public boolean enabled = true;

    public VolumeBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置音量亮度手势操作提示
     */
    public void setTipContainer(View view) {
        this.tipContainer = view;
        if (view != null) {
            // The tip text is looked up only inside the given container. A null container leaves
            // any earlier tipText in place.
            tipText = (TextView) view.findViewById(R.id.swipe_text_control_tip);
        }
    }

    public boolean isSwipeEnabled() {
        return enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            MLog.info(TAG, " onInterceptTouchEvent return false1");
            return false;
        }
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY(0);
                lastY = ev.getY(0);
                startX = ev.getX(0);
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only when the drag from the down point is at least the touch slop and
                // more vertical than horizontal. Later events then come to onTouchEvent.
                if (Math.abs(startY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(startY - ev.getY()) > Math.abs(startX - ev.getX())) {
                    result = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        boolean result = true;
        // Multi-finger events are consumed without adjusting anything.
        if (event.getPointerCount() > 1) {
            return result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float offset = event.getY() - lastY;
                handleSwipe(offset);
                lastY = event.getY(0);
                break;
            // Up, cancel and any other action end the gesture: the coordinates are zeroed and the
            // tip is hidden.
            default:
                startY = 0;
                lastY = 0;
                startX = 0;
                if (tipContainer != null) {
                    tipContainer.setVisibility(View.GONE);
                }
                break;
        }
        return result;
    }

    /**
     * 处理手势操作
     */
    private void handleSwipe(float offset) {
        int percent;
        // lastY + offset is the current Y, so this is the total travel since the down point, not
        // the last step.
        float offsetY = lastY + offset - startY;
        if (startX > getWidth() / 2.0) {
            if (volumeSetter == null)
                volumeSetter = new BrightnessAndVolumnSetter.VolumeSetter(getContext());
            // startY serves as the setter's gesture marker. A fraction of 0.253 is shown as 25.
            percent = Math.round(volumeSetter.adjustVolume(startY, normalizeOffset(offsetY)) * 100);
        } else {
            if (brightnessSetter == null)
                brightnessSetter = new BrightnessAndVolumnSetter.BrightnessSetter((Activity) getContext());
            percent = Math.round(brightnessSetter.adjustBrightness(startY, normalizeOffset(offsetY)) * 100);
        }
        if (tipContainer != null) {
            tipContainer.setVisibility(View.VISIBLE);
        }
        if (tipText != null) {
            // The icon follows the same half-width split as the setter choice above.
            int imgResId = startX > getWidth() / 2.0 ? R.drawable.icon_voice : R.drawable.icon_brigh;
            tipText.setCompoundDrawablesWithIntrinsicBounds(imgResId, 0, 0, 0);
            tipText.setText(String.format("%s%%", percent));
        }
    }

    /**
     * 启用或禁用音量亮度手势
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            // Disabling also hides any visible tip.
            setShow(false);
        }
    }

    /**
     * 显示/隐藏手势控制提示
     */
    public void setShow(boolean show) {
        if (tipContainer != null) {
            tipContainer.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 将y轴的滑动距离归一化：
     * 向上滑动为正，向下滑动为负，滑动视图高度的1.5倍对应1.0
     * 结果不可能大于1，如果大于自动修正为1
     * 结果不可能小于-1，如果小于自动修正为-1
     */
    private float normalizeOffset(float offset) {
        if (swipeRange == 0) {
            // Cached on first use and kept while non-zero, so later height changes do not alter
            // it.
            swipeRange = getHeight() * 1.5f;
        }
        // Negated so that upward travel (negative Y) raises the level. For example, a height of
        // 800 gives a range of 1200, and a 300 px upward drag gives 0.25.
        float result = -offset / swipeRange;

        if (result > 1.0) {
            result = 1.0f;
        } else if (result < -1.0f) {
            result = -1.0f;
        }

        return result;
    }
}
