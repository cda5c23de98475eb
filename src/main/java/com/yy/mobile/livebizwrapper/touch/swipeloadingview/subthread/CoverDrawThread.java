/*
 * Runs the swipe cover's drawing on its own lowest-priority looper thread. Callers on other
 * threads post messages; the handler locks the drawer's surface canvas, clears it and draws the
 * cover for each message. While a drag, fling or reset is active, a repeating animator started
 * from the handler calls doFrame on most frames. doFrame either forwards the latest drag position
 * or steps the position toward an edge, using a speed worked out when the fling or reset began,
 * and posts the result back as an update message. The shared coverState moves from HIDE to SCROLL
 * on a drag, to FLING on autoSlide and to RESET on resetSwipePos, and returns to HIDE when the
 * cover is hidden or the drawer is cleared. Positions arriving in HIDE are dropped.
 */
package com.yy.mobile.livebizwrapper.touch.swipeloadingview.subthread;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.animation.LinearInterpolator;

import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.concurrent.atomic.AtomicReference;

public class CoverDrawThread extends HandlerThread {
    public static final String TAG = "CoverDrawThread";
    public static final int MSG_SCROLL = 3;
    public static final int MSG_UPDATE_SWIPE_POS = 4;
    public static final int MSG_AUTO_SLIDE = 5;
    public static final int MSG_HIDE = 6;
    public static final int MSG_RESET = 7;
    public static final int MSG_CANCEL = 8;
    /**
     * The animator cycle is ten periods, 1000 ms; since it repeats forever, frames keep coming
     * until it is cancelled.
     */
    public static final int DEFAULT_PERIOD = 100; // 时间周期，单位为ms
    /**
     * Counts animator frames so that one frame in three can be skipped; it is read only modulo 3.
     */
    public int frameCount;
    /**
     * Always copied into a local before use, because setCoverDrawer may replace or clear it from
     * another thread between checks.
     */
    public volatile ICoverDrawer coverDrawer; // 封面绘制器
    public ValueAnimator updateAnimator;  // 进度的更新动画
    public Handler handler;
    /**
     * Shared between calling threads and the handler thread; in HIDE no cover is shown, and
     * position updates and frames do nothing.
     */
    public AtomicReference<CoverActionState> coverState = new AtomicReference<>(CoverActionState.HIDE); //标记封面当前状态
    /**
     * Latest drag position, replaced by scrollPosInfo while in SCROLL and read by doFrame on the
     * next frame; cleared when a fling or reset begins.
     */
    public volatile CoverPosInfo scrollPosInfo;

    /**
     * Set by autoSlideDraw; doFrame multiplies its absolute value by 16 to get the step for each
     * frame.
     */
    public float velocity; // 动画值修改的速度增量，单位为px
    /**
     * Set together with direction and velocity by autoSlideDraw when a motion starts, and read by
     * doFrame on every later frame; for direction, 1 means upward and any other value downward.
     */
    public boolean reset; // 是否是复位,true表示复位，其他为收缩
    public int direction; // 下滑或者上滑收缩的方向

    /**
     * 构造函数
     *
     * @param name 线程名
     */
    public CoverDrawThread(String name) {
        // Lowest priority so that cover drawing yields to other threads.
        super(name, Process.THREAD_PRIORITY_LOWEST);
        MLog.info(TAG, "CoverDrawThread called with: name drop count = [" + name + "]");
        setCoverState(CoverActionState.HIDE);
        initAnimator();
    }

    private void initAnimator() {
        updateAnimator = ValueAnimator.ofFloat(0, 1);
        updateAnimator.setInterpolator(new LinearInterpolator());
        // Linear, ten periods per cycle and infinite repeats; only cancel() in MSG_HIDE or
        // MSG_CANCEL stops it.
        updateAnimator.setDuration(DEFAULT_PERIOD * 10);
        updateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        updateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frameCount++;
                // 每三帧跳过一帧
                if(frameCount % 3 == 1) {
                    return;
                }
                // Checked on each frame because the drawer can be cleared or become not ready
                // between frames.
                if (isDrawerValid()) {
                    doFrame();
                }
            }
        });
        updateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                MLog.info(TAG, "onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MLog.info(TAG, "onAnimationEnd: ");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MLog.info(TAG, "onAnimationCancel: ");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private boolean isDrawerValid() {
        ICoverDrawer drawer = coverDrawer;
        return drawer != null && drawer.isReady();
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        // The handler needs getLooper(), so it is built here; until then handler is null and every
        // posting method drops its request.
        initHandler();
    }

    private void initHandler() {
        MLog.info(TAG, "initHandler: ");
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                MLog.debug(TAG, "handleMessage: what:" + msg.what);
                // Cancel does not end handling: control falls through to the drawer check, which
                // returns when the drawer is still null.
                if(msg.what == MSG_CANCEL) {
                    MLog.info(TAG, "handleMessage: cancel mUpdateAnimator");
                    setCoverState(CoverActionState.HIDE);
                    updateAnimator.cancel();
                }

                ICoverDrawer drawer = coverDrawer;
                // Checked before taking the lock and again inside it, because the drawer may stop
                // being ready while this thread waits for the lock.
                if(!isDrawerReady(drawer)) {
                    return;
                }

                synchronized (drawer.getCanvasLock()) {
                    if (isDrawerReady(drawer)) {
                        Canvas canvas = null;
                        try {
                            // lockCanvas can return null when the surface is not available; then
                            // nothing is drawn, but the message is still consumed.
                            canvas = drawer.getSurfaceHolder().lockCanvas();
                            SwipeCoverDrawer swipeCoverDrawer = drawer.getDrawer();
                            if (canvas != null) {
                                // Each message redraws onto a fully cleared surface, so every draw
                                // has to paint the whole cover.
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清屏
                                switch (msg.what) {
                                    case MSG_SCROLL:
                                        setCoverState(CoverActionState.SCROLL);
                                        // The animator is started once per drag; later drag
                                        // positions reach the screen through scrollPosInfo and
                                        // doFrame, not through more MSG_SCROLL messages.
                                        if(!updateAnimator.isStarted()) {
                                            MLog.info(TAG, "handleMessage1: start anim");
                                            updateAnimator.start();
                                        }
                                        swipeCoverDrawer.draw(canvas, (CoverPosInfo) msg.obj);
                                        break;
                                    case MSG_UPDATE_SWIPE_POS:
                                        // Updates queued before a hide are dropped here, because
                                        // hideCover sets HIDE before it posts MSG_HIDE.
                                        if (CoverActionState.HIDE.equals(coverState.get())) {
                                            MLog.error(TAG, "handleMessage: ignore MSG_UPDATE_SWIPE_POS, current is hide state");
                                        } else {
                                            swipeCoverDrawer.draw(canvas, (CoverPosInfo) msg.obj);
                                        }
                                        break;
                                    case MSG_AUTO_SLIDE:
                                        // A fling that follows a drag finds the animator already
                                        // running from MSG_SCROLL; it is started here only when
                                        // the fling begins from the hidden state.
                                        if (CoverActionState.HIDE.equals(coverState.get())) {
                                            MLog.info(TAG, "MSG_AUTO_SLIDE no scroll");
                                            if(!updateAnimator.isStarted()) {
                                                MLog.info(TAG, "handleMessage2: start anim");
                                                updateAnimator.start();
                                            }
                                        }
                                        setCoverState(CoverActionState.FLING);
                                        CoverPosInfo posInfo = swipeCoverDrawer.getPosInfo();
                                        // With no drawn position, the fling starts at the edge it
                                        // leaves: the view height for upward (arg2 == 1), 0
                                        // otherwise.
                                        if(posInfo == null) {
                                            int posY = 0;
                                            if (msg.arg2 == 1) { // 向上
                                                posY = swipeCoverDrawer.getViewHeight();
                                            }
                                            posInfo = new CoverPosInfo(posY, msg.arg2);
                                        }
                                        swipeCoverDrawer.draw(canvas, posInfo);
                                        // Stores the direction, reset = false and the step speed
                                        // that the following animator frames use to move the
                                        // cover.
                                        autoSlideDraw(false, swipeCoverDrawer, msg.arg1, msg.arg2);
                                        break;
                                    case MSG_HIDE:
                                        setCoverState(CoverActionState.HIDE);
                                        swipeCoverDrawer.hideCover(canvas); // 去绘制不显示的控件
                                        // 再触发动画取消
                                        updateAnimator.cancel();
                                        break;
                                    case MSG_RESET:
                                        setCoverState(CoverActionState.RESET);
                                        CoverPosInfo currentCoverPos = swipeCoverDrawer.getPosInfo();
                                        // currentCoverPos may be null; it is still passed to draw,
                                        // but the reset motion starts only when a position exists.
                                        swipeCoverDrawer.draw(canvas, currentCoverPos);
                                        if (currentCoverPos != null) {
                                            autoSlideDraw(true, swipeCoverDrawer, 0, currentCoverPos.direction);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Drawing errors go to ExceptionUtil, and the finally block still
                            // posts the canvas so that the surface does not stay locked.
                            ExceptionUtil.throwOrWriteLog(TAG, "handleMessage:%d, exception:%s", msg.what, e);
                        } finally {
                            if (canvas != null) {
                                try {
                                    drawer.getSurfaceHolder().unlockCanvasAndPost(canvas);
                                } catch (Exception e) {
                                    MLog.errorWithThrowableTag(TAG, "unlockCanvasAndPost failed", e);
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * 动画更新时计算并更新封面位置
     */
    public void doFrame() {
        MLog.debugWithObject(TAG, "doFrame: mCurScrollPosInfo:%s, state:%s",
                scrollPosInfo,
                coverState.get());
        // In a drag, the position last stored by scrollSlide is forwarded unchanged; in a fling or
        // reset, the position is stepped below.
        if (CoverActionState.SCROLL.equals(coverState.get())) {
            updateSwipePos(scrollPosInfo);
        } else if (CoverActionState.FLING.equals(coverState.get()) || CoverActionState.RESET.equals(coverState.get())) {
            ICoverDrawer drawer = coverDrawer;
            if (!isDrawerReady(drawer)) {
                MLog.debug(TAG, "doFrame: null mICoverDrawer");
                return;
            }

            SwipeCoverDrawer coverDrawer = drawer.getDrawer();
            // Example: velocity 4.0 gives a 64 px step; a velocity of 0 falls back to 1 px so the
            // cover keeps moving.
            final float velocityPerFps = Math.abs(velocity) * 16;
            float fpsUnit = velocityPerFps > 0 ? velocityPerFps : 1;
            int viewHeight = coverDrawer.getViewHeight();
            CoverPosInfo coverPos = coverDrawer.getPosInfo();
            // With no drawn position, the cover starts from the edge the motion began at: the view
            // height for direction 1, otherwise 0.
            float positionY = coverPos != null ? coverPos.positionY : (direction == 1 ? viewHeight : 0);
            MLog.debugWithObject(TAG, "doFrame: coverPos:%s, positionY:%f, direction:%d, velocityPerFps:%f",
                    coverPos,
                    positionY, direction,
                    fpsUnit);

            CoverPosInfo newCoverPosInfo = new CoverPosInfo(positionY, direction);
            boolean hasHideCover = false;

            float maxHeight = viewHeight;
            // Example: height 1200, direction 1, no reset, position 300, step 64 gives 236; later
            // frames clamp at 0 and keep posting 0 without hiding. A reset from 1180 gives 1244,
            // which clamps to 1200 and hides the cover.
            if (newCoverPosInfo.direction == 1) { // 向上
                if (!reset) { // 向上收缩
                    newCoverPosInfo.positionY -= fpsUnit;
                    if (newCoverPosInfo.positionY < 0) { // 收缩至不超出上边界
                        newCoverPosInfo.positionY = 0;
                    }
                } else { // 向下 复原
                    newCoverPosInfo.positionY += fpsUnit;
                    // Only a reset that passes the far edge hides the cover; a shrink stops at its
                    // edge and stays shown.
                    if (newCoverPosInfo.positionY > maxHeight) {
                        newCoverPosInfo.positionY = maxHeight;
                        hasHideCover = true;
                        hideCover();
                    }
                }
            } else { // 向下
                if (!reset) { // 向下 收缩
                    newCoverPosInfo.positionY += fpsUnit;
                    if(newCoverPosInfo.positionY > maxHeight) {
                        newCoverPosInfo.positionY = maxHeight;
                    }
                } else { // 向上 复位
                    newCoverPosInfo.positionY -= fpsUnit;
                    if(newCoverPosInfo.positionY < 0) {
                        newCoverPosInfo.positionY = 0;
                        hasHideCover = true;
                        hideCover();
                    }
                }
            }
            // After hiding, the clamped position is not posted, so nothing is drawn over the
            // hidden cover.
            if(!hasHideCover) {
                updateSwipePos(newCoverPosInfo);
            } else {
                MLog.info(TAG, "doFrame: has hide cover, ignore update swipe pos, new pos: %s",
                        newCoverPosInfo);
            }
        }
    }

    /**
     * Called from the animator frame callback; it posts back to the handler so that the real draw
     * happens in handleMessage under the canvas lock. Null positions and positions in the hidden
     * state are discarded.
     */
    private void updateSwipePos(CoverPosInfo info) {
        if (info == null) {
            return;
        }
        if (CoverActionState.HIDE.equals(coverState.get())) {
            MLog.info(TAG, "updateSwipePos: do nothing on hide state");
            return;
        }
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_UPDATE_SWIPE_POS;
            message.obj = info;
            handler.sendMessage(message);
        }
    }

    /**
     * Sets HIDE before posting, so updates already queued are dropped at once; a call made while
     * hidden, or before the handler exists, changes nothing.
     */
    public void hideCover() {
        if (CoverActionState.HIDE.equals(coverState.get())) {
            return; // 隐藏封面当前已经在动作，那么不再进行
        }
        if (handler != null) {
            setCoverState(CoverActionState.HIDE);
            Message message = Message.obtain();
            message.what = MSG_HIDE;
            handler.sendMessage(message);
        }
    }

    /**
     * Clears the drag position so doFrame stops forwarding it; the handler then switches to RESET
     * and animates back from the drawn position.
     */
    public void resetSwipePos() {
        if (CoverActionState.HIDE.equals(coverState.get())) {
            return; // 隐藏封面当前已经在动作，那么不再进行
        }
        if (handler != null) {
            scrollPosInfo = null;
            Message message = Message.obtain();
            message.what = MSG_RESET;
            handler.sendMessage(message);
        }
    }

    /**
     * Saves what doFrame reads on each frame; xVelocity counts only for a shrink, while a reset
     * takes its speed from the distance left.
     */
    private void autoSlideDraw(boolean reset, SwipeCoverDrawer drawer,
                               int xVelocity, int direction) {
        this.direction = direction;
        this.reset = reset;
        if(reset) { // 复位
            velocity = getResetVelocity(drawer, direction);
        } else { // 收缩到边界
            velocity = modifyVelocity(drawer, xVelocity, direction);
        }
        MLog.debugWithObject(TAG, "autoSlideDraw: reset:%b, velocity:%d, modifiedVelocity:%f, direction:%d",
                reset, xVelocity, velocity, direction);
    }

    /**
     * displaySpace is the distance to the edge the cover shrinks toward. The speed is
     * max(displaySpace/100, |xVelocity|/1000), cut to an int. Example: height 1500, no position,
     * xVelocity 3000 gives max(15, 3) = 15, a 240 px step. Results below 1 become 0, which doFrame
     * turns into 1 px.
     */
    private int modifyVelocity(SwipeCoverDrawer drawer, int xVelocity, int direction) {
        float displaySpace;
        if (drawer == null) {
            MLog.info(TAG, "modifyVelocity: null drawer");
            return 0;
        }
        CoverPosInfo coverPos = drawer.getPosInfo();
        if (direction == 1) { // 上滑动
            // 当前封面的位置距离顶部的距离
            displaySpace = coverPos != null ? coverPos.positionY : drawer.getViewHeight();
        } else {
            displaySpace = coverPos != null ? (drawer.getViewHeight() - coverPos.positionY) : drawer.getViewHeight();
        }
        // 取按剩余距离与按手势速度算出的增量中较大者
        return (int) Math.max(displaySpace / 100f, Math.abs(xVelocity) / 1000f);
    }

    /**
     * displaySpace is the distance to the edge a reset returns to; with no drawn position it is a
     * third of the view height.
     */
    private float getResetVelocity(SwipeCoverDrawer drawer, int direction) {
        float displaySpace;
        if (drawer == null) {
            MLog.info(TAG, "getResetVelocity: null drawer");
            return 0;
        }
        CoverPosInfo coverPos = drawer.getPosInfo();
        if (direction == 1) { // 上滑动, 即复位时向下
            displaySpace = coverPos != null ? (drawer.getViewHeight() - coverPos.positionY) : drawer.getViewHeight() / 3f;
        } else { // 向下, 即复位时向上,则不应该超出显示
            displaySpace = coverPos != null ? coverPos.positionY : drawer.getViewHeight() / 3f;
        }

        // For distances inside the view, movement lies between 100 and 200. Example: height 1200,
        // distance 600 gives movement 150 and a speed of 4.0, a 64 px step.
        int movement = (int) ((displaySpace / (float)drawer.getViewHeight() + 1) * 100);
        return displaySpace / movement;
    }

    /**
     * Passing null also sets HIDE and posts MSG_CANCEL, so the animator is cancelled on the
     * handler thread; a non-null drawer replaces the old one from the next message or frame.
     */
    public void setCoverDrawer(ICoverDrawer iCoverDrawer) {
        this.coverDrawer = iCoverDrawer;
        if(iCoverDrawer == null && handler != null) {
            setCoverState(CoverActionState.HIDE);
            Message msg = Message.obtain();
            msg.what = MSG_CANCEL;
            handler.sendMessage(msg);
        }
    }

    private boolean isDrawerReady(ICoverDrawer drawer) {
        return ( drawer != null && drawer.isReady() );
    }

    /**
     * The first call from HIDE posts MSG_SCROLL to start the drag and the animator; later calls in
     * SCROLL only replace scrollPosInfo. Calls during FLING or RESET are logged and dropped.
     */
    public void scrollSlide(CoverPosInfo coverPosInfo) {
        if(handler != null) {
            if(CoverActionState.SCROLL.equals(coverState.get())) {
                scrollPosInfo = coverPosInfo;
            } else if(CoverActionState.HIDE.equals(coverState.get())) {
                MLog.info(TAG, "scrollSlide: begin scroll");
                Message message = Message.obtain();
                message.what = MSG_SCROLL;
                message.obj = coverPosInfo;
                handler.sendMessage(message);
            } else {
                MLog.info(TAG, "scrollSlide: error state:%s", coverState.get());
            }
        }
    }

    /**
     * Posted in any state; velocity travels in arg1 and direction in arg2, and the drag position
     * is cleared so doFrame stops following the finger.
     */
    public void autoSlide(int velocity, int direction) {
        if(handler != null) {
            scrollPosInfo = null;
            Message message = Message.obtain();
            message.what = MSG_AUTO_SLIDE;
            message.arg1 = velocity;
            // 标记收缩方向, 1: 表示上滑收缩至头部, 其他表示下滑收缩至末尾
            message.arg2 = direction;
            handler.sendMessage(message);
        }
    }

    /**
     * Logs a warning only when the state actually changes, then stores the new state in every
     * case.
     */
    private void setCoverState(CoverActionState coverState) {
        if (!this.coverState.get().equals(coverState)) {
            MLog.warn(TAG, "setCoverState: %s to %s", this.coverState.get(), coverState);
        }
        this.coverState.getAndSet(coverState);
    }

}
