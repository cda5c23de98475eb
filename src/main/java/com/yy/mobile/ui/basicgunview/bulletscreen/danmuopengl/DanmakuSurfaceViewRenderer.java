/*
 * Renders a list of DanmuItem objects on the GLSurfaceView's GL thread. onSurfaceCreated sets up
 * culling and blending and loads the shader source. onSurfaceChanged records the surface size and
 * rebuilds each item's geometry. onDrawFrame then moves, draws and retires items once per frame.
 * Other threads add items through addDanmaku and turn drawing on and off through the switch
 * callbacks, with structural changes to the shared items list made under lock.
 */
package com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanmuItem;
import com.yy.mobile.ui.basicgunview.danmuopengl.util.MatrixUtils;
import com.yy.mobile.ui.basicgunview.danmuopengl.util.ShaderUtils;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuSwitchListener;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 弹幕的 OpenGLES 渲染者类，实际的渲染逻辑在这里实现，他会持有一个 {@link DanmuItem} 队列，并在渲染方法 {@link #onDrawFrame(GL10)} 中完成绘制
 *
 */
public class DanmakuSurfaceViewRenderer implements GLSurfaceView.Renderer, IDanmuSwitchListener {
    public static final String TAG = "DanmakuSurfaceViewRenderer";

    //是否渲染弹幕
    public volatile boolean running = false;

    /**
     * Set in onSurfaceChanged; onDrawFrame uses surfaceWidth as the right-hand limit past which an
     * item is retired.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    //每一帧的真实时间
    public int frameTimeMs = 1000 / 29;
    //每一帧的 GLSurfaceView 转换的时间
    public float frameTimeSec;
    //弹幕每一帧的 X 轴移动的距离
    public float moveStep;
    //弹幕的透明度
    public float alpha = 1f;
    // OpenGL 渲染的顶点着色器
    public String vertexShader;
    // OpentGL 渲染的片段着色器
    public String fragmentShader;

    /**
     * Target rate for limitFrameRate; 60 gives a 16 ms budget per frame after integer division.
     */
    public int fps = 60;
    public long lastFrameTime;

    //弹幕最大支持的个数
    public int maxItems = 100;

    /**
     * Guards structural changes to items between the GL thread and callers of addDanmaku and
     * releaseItems.
     */
    public Object lock = new Object();
    //渲染弹幕队列
    public CopyOnWriteArrayList<DanmuItem> items = new CopyOnWriteArrayList<DanmuItem>();
    //由于会影响移动状态，要在 onDraw 中每次完成渲染后才对移除的弹幕实例进行清除
    public List<DanmuItem> removedItems = new ArrayList<DanmuItem>();
    //渲染事件监听
    public RenderListener listener;
    //渲染的 X 轴移动的速度
    public float speed;
    /**
     * Holds the item being processed in the current onDrawFrame pass; only written there.
     */
    public DanmuItem currentItem;
    //持有的是一个上下文的弱引用
    public WeakReference<Context> contextRef;

    public DanmakuSurfaceViewRenderer(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    private void limitFrameRate() {
        long currentTime = SystemClock.elapsedRealtime();
        // Remaining budget: with fps 60 and 10 ms since the previous frame ended, rest is 16 - 10
        // = 6 ms of sleep; a slow frame gives a negative rest and no sleep.
        long rest = 1000 / fps - (currentTime - lastFrameTime);
        if (rest > 0) {
            SystemClock.sleep(rest);
        }
        // Taken after sleeping, so the next frame's budget counts from the end of this one.
        lastFrameTime = SystemClock.elapsedRealtime();
    }

    /**
     * 事件监听设置
     *
     * @param listener 事件监听
     */
    public void setRenderListener(RenderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置渲染的 X 轴移动的速度
     *
     * @param speed 速度
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        // frameTimeMs is 1000 / 29 in integer math, i.e. 34, so frameTimeSec is 0.034 and a speed
        // of 100 gives a moveStep of 3.4 per frame whatever fps is set.
        this.frameTimeSec = (float) frameTimeMs / 1000.0f;
        this.moveStep = speed * frameTimeSec;
    }

    /**
     * 清屏，背景透明处理
     */
    public void clearScreen() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * 释放弹幕池资源
     */
    public void releaseItems() {
        // Every item's release is called before the list is cleared.
        synchronized (lock) {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).release();
                }
                items.clear();
            }
        }
    }

    public CopyOnWriteArrayList<DanmuItem> getItems() {
        return items;
    }

    /***
     * OpenGLES的绘制调用在这里完成
     * @param unused
     */
    @Override
    public void onDrawFrame(GL10 unused) {
        clearScreen();
        // An empty list only clears the screen and notifies onDrawEmpty; no frame limiting runs on
        // this path.
        if (items == null || items.size() <= 0) {
            if (listener != null) {
                listener.onDrawEmpty();
            }
            return;
        }
        try {
            synchronized (lock) {
            // The size is read once, so items that addDanmaku appends outside the lock during this
            // pass wait for the next frame.
            int itemSize = items.size();
            // 支持同时绘制多条弹幕
            for (int i = 0; i < itemSize; i++) {
                currentItem = items.get(i);
                // Stopping mid-pass when the switch turns off leaves the remaining items unmoved
                // and undrawn for this frame.
                if (!running) {
                    break;
                }
                if (currentItem != null) {
                    // The new X is the old X plus moveStep, e.g. X 200 with moveStep 3.4 becomes
                    // 203.4.
                    float singleStep = moveStep + currentItem.getX();
                    currentItem.setAlpha(alpha);
                    currentItem.setX(singleStep);
                    // An item stays drawable until its X exceeds the surface width plus its own
                    // width, e.g. 1080 + 300 = 1380; beyond that it is queued for removal and
                    // released.
                    if (singleStep <= surfaceWidth + currentItem.getWidth()) {
                        if (running) {
                            currentItem.draw();
                        }
                    } else {
                        // 弹幕移动到超过屏幕一段距离后，释放弹幕资源，将移除弹幕记录到需要移除的弹幕池，等待后续移除
                        removedItems.add(currentItem);
                        currentItem.release();
                    }
                }
            }
            // Removal happens in one call after the loop, so the indices used above stay valid
            // during the pass.
            items.removeAll(removedItems);
            }
            if (listener != null) {
                listener.onBeforeDraw();
                listener.onDrawItems(items);
            }
            // Sleep comes after drawing and the listener callbacks, so their cost counts toward
            // the frame budget.
            limitFrameRate();
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        // Repeated outside the try so that items retired before an exception are still dropped;
        // removedItems is then emptied for the next frame.
        synchronized (lock) {
            items.removeAll(removedItems);
        }
        removedItems.clear();
    }

    /**
     * 屏幕大小发生改变
     *
     * @param unused
     * @param width  新的屏幕的宽
     * @param height 新的屏幕的高
     */
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onSurfaceChanged width = " + width + " height = " + height);
        }
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // Sets a -1 to 1 orthographic box, with the eye at z = 1 looking at the origin and Y up,
        // through MatrixUtils.
        MatrixUtils.setOrtho(-1.0f, 1.0f, -1.0f, 1.0f, 0.0f, 1.0f);
        MatrixUtils.setLookAt(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        if (listener != null) {
            listener.onViewportReady();
        }

        try {
            if (items != null && items.size() > 0) {
                // Existing items get the new size and rebuild their geometry to match the resized
                // viewport.
                for (int i = 0; i < items.size(); i++) {
                    DanmuItem item = items.get(i);
                    item.setScreenSize(width, height);
                    item.buildGeometry();
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }

        if (listener != null) {
            listener.onSurfaceChanged(width, height);
        }
    }

    /**
     * 创建 OpenGLES 环境
     *
     * @param unused
     * @param config
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        CommonUtils.setThreadName("DanmakuSurfaceView GLThread");
        // OpenGL ES 自动剔除功能
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        // With front faces culled, only triangles that GL treats as back-facing are drawn.
        GLES20.glCullFace(GLES20.GL_FRONT);

        // OpenGL ES 混合功能，实现透明
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending combines item pixels with the fully transparent clear color from
        // clearScreen.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Shader source is read only while the context is still reachable; otherwise the fields
        // keep their previous values.
        if (contextRef != null && contextRef.get() != null) {
            this.vertexShader = ShaderUtils.readAssetText("vertex.sh", contextRef.get().getResources());
            this.fragmentShader = ShaderUtils.readAssetText("frag.sh", contextRef.get().getResources());
        }
    }

    /**
     * 向渲染着色器中添加一个弹幕
     *
     * @param item 需要渲染的弹幕
     */
    public void addDanmaku(DanmuItem item) {
        // Shaders and size come from the current fields, so an item added before onSurfaceCreated
        // or onSurfaceChanged gets whatever they hold at that moment.
        item.setShaders(this.vertexShader, this.fragmentShader);
        item.setScreenSize(surfaceWidth, surfaceHeight);
        try {
            synchronized (lock) {
                // At most one oldest item is evicted per add, and only when the size exceeds
                // maxItems, so the list stays at or below maxItems + 1, e.g. 101 with the default
                // 100.
                if (items.size() > maxItems) {
                    items.get(0).release();
                    items.remove(0);
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "addDanmaku", e);
        }
        // The add runs outside the lock, relying on CopyOnWriteArrayList for concurrent access.
        items.add(item);
    }

    /**
     * 关闭弹幕开关后的回调
     */
    @Override
    public void onDanmuSwitchOff() {
        // Clearing running first makes an in-progress onDrawFrame pass stop before releaseItems
        // waits for the lock.
        running = false;
        releaseItems();
    }

    /**
     * 设置弹幕渲染帧率大小
     *
     * @param fps 帧率大小
     */
    public void setFps(int fps) {
        this.fps = fps;
    }

    /**
     * 使当前线程休眠的方法
     *
     * @param frameRate 休眠时长
     */
    public void waitForSync(final long frameRate) {
        try {
            Thread.sleep(frameRate);
        } catch (InterruptedException e) {
            MLog.errorWithThrowableTag(TAG, "Empty Catch on waitForSync", e);
            // Restores the interrupt flag that catching InterruptedException clears.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 设置弹幕渲染的透明度
     *
     * @param alpha 设置的值
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * 开启弹幕开关后的回调
     */
    @Override
    public void onDanmuSwitchOn() {
        // Only re-enables drawing; items released on switch-off are not restored.
        running = true;
    }

    /**
     * 渲染的事件监听接口
     */
    public interface RenderListener {
        void onDrawItems(CopyOnWriteArrayList<DanmuItem> items);

        void onDrawEmpty();

        void onSurfaceChanged(int width, int height);

        void onViewportReady();

        void onBeforeDraw();
    }
}
