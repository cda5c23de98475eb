/*
 * Displays GL rendering in a TextureView by driving a GLThread from the SurfaceTexture lifecycle
 * callbacks. When a surface texture becomes available, the view configures a GLThread.Builder with
 * that surface and with itself as renderer. createGLThread then builds and starts the thread,
 * replays the surface created, resize and redraw steps, and flushes events queued before the
 * thread existed. Render callbacks from the thread come back through the onInner methods and are
 * forwarded to mViewRenderer. Size changes, pause, resume, render requests and destruction reach
 * the thread only while it exists; otherwise they are ignored or, for queued events, cached.
 */
package com.yy.y2aplayerandroid.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.yy.y2aplayerandroid.gles.EglContextWrapper;
import com.yy.y2aplayerandroid.gles.GLThread;
import com.yy.y2aplayerandroid.log.Y2ALoggers;

import java.util.ArrayList;
import java.util.List;

public class Y2AGLTextureView extends TextureView implements
        IY2AGLView, IY2AGLViewRenderer, TextureView.SurfaceTextureListener {
    public static final String TAG = Y2AGLTextureView.class.getSimpleName();

    /**
     * Null until a surface is available and createGLThread runs; set back to null on detach, on
     * surfaceDestroyed(true) and in finalize.
     */
    public GLThread mGLThread;
    public IY2AGLViewRenderer mViewRenderer;
    public GLThread.Builder glThreadBuilder;
    public int mPlayerUID = 0;
    /**
     * Holds events passed to glQueueEvent while mGLThread is null; createGLThread queues them in
     * insertion order and then empties the list.
     */
    public List<Runnable> cacheEvents = new ArrayList<>();
    public GLThread.OnCreateGLContextListener onCreateGLContextListener;
    /**
     * Set by every createGLThread call, even one that returns early for lack of a surface, and
     * cleared only by surfaceDestroyed(true).
     */
    public boolean hasCreateGLThreadCalledOnce = false;
    /**
     * True from onSurfaceTextureAvailable until any surfaceDestroyed call; createGLThread does
     * nothing while it is false.
     */
    public boolean surfaceAvailable = false;
    public Y2AGLTextureView(Context context) {
        super(context);
        init();
    }

    public Y2AGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Y2AGLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public View getGlView() {
        return this;
    }

    @Override
    public void setPlayerUID(int playerUID) {
        mPlayerUID = playerUID;
    }

    /**
     * Render mode passed to the GL thread builder when the surface becomes available.
     */
    public int getRenderMode() {
        return 1;
    }

    /**
     * Registers the view as its own surface texture listener, so the callbacks at the end of this
     * class drive the GL thread.
     */
    public void init() {
        super.setSurfaceTextureListener(this);

        // Non-opaque, so pixels the renderer leaves transparent show whatever lies behind the
        // view.
        setOpaque(false);
        // From Android N on, TextureView rejects background drawables, so the transparent
        // background is set only on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            setBackgroundColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
           setVisibility(INVISIBLE);
        }
    }

    /**
     * Replays the full surface sequence on the GL thread: created, then resized, then a render the
     * caller waits for, so the first frame is drawn at the given size before this returns. Each
     * step does nothing if mGLThread is null.
     */
    private void freshSurface(int width,int height) {
        surfaceCreated();
        surfaceChanged(width, height);
        surfaceRedrawNeeded();
    }

    public void createGLThread() {
        Y2ALoggers.i(TAG, mPlayerUID + " createGLThread");
        hasCreateGLThreadCalledOnce = true;
        // Without a surface the call is deferred, and onSurfaceTextureAvailable creates the thread
        // once a surface exists.
        if(!surfaceAvailable) {
            return;
        }
        // A second call while the thread exists is ignored, so the thread is never started twice.
        if(mGLThread != null) {
            return;
        }
        mGLThread = glThreadBuilder.createGLThread();
        mGLThread.setPlayerUID(mPlayerUID);
        // The context callback arrives on the GL thread; post moves it to the UI thread and reads
        // the user listener there, so a listener set after this point is still used.
        mGLThread.setOnCreateGLContextListener(new GLThread.OnCreateGLContextListener() {
            @Override
            public void onCreate(final EglContextWrapper eglContext) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCreateGLContextListener != null) {
                            onCreateGLContextListener.onCreate(eglContext);
                        }
                    }
                });
            }
        });
        mGLThread.start();

        // Uses the view's current size, which is 0 by 0 before layout; onSizeChanged later
        // forwards the real size to the thread.
        freshSurface(getWidth(), getHeight());

        // Cached events run after the first frame request, in the order they were queued.
        for(Runnable runnable : cacheEvents) {
            mGLThread.queueEvent(runnable);
        }
        cacheEvents.clear();
        Y2ALoggers.i(TAG, mPlayerUID + " createGLThread end");
    }

    /**
     * Stops a still-running thread when the view is garbage collected; super.finalize runs even if
     * stopping throws.
     */
    @Override
    public void finalize() throws Throwable {

        try {
            if (mGLThread != null) {
                mGLThread.requestExitAndWait();
                mGLThread = null;
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public void setGlZOrderOnTop(boolean onTop) {
        //do nothing
    }

    /**
     * Pause the rendering thread.
     */
    public void onPause() {
        if(mGLThread != null)
        {
            mGLThread.onPause();
        }
    }

    /**
     * Resumes the rendering thread.
     */
    public void onResume() {
        if(mGLThread != null)
        {
            mGLThread.onResume();
        }
    }

    /**
     * The view is the renderer given to the GL thread builder, so these four callbacks forward to
     * mViewRenderer; with no renderer set they do nothing.
     */
    @Override
    public void onInnerSurfaceCreated() {
        if (mViewRenderer != null) {
            mViewRenderer.onInnerSurfaceCreated();
        }
    }

    @Override
    public void onInnerDrawFrame() {
        if (mViewRenderer != null) {
            mViewRenderer.onInnerDrawFrame();
        }
    }

    @Override
    public void onInnerSurfaceChanged(int width, int height) {
        if (mViewRenderer != null) {
            mViewRenderer.onInnerSurfaceChanged(width, height);
        }
    }

    @Override
    public void onInnerCleanup() {
        if (mViewRenderer != null) {
            mViewRenderer.onInnerCleanup();
        }
    }

    /**
     * Surface Changed event, will tell the underlying GLThread to process window size change.
     *
     * @param width new width of the surface
     * @param height new height of the surface
     */
    public void surfaceChanged(int width, int height) {
        if(mGLThread != null) {
            mGLThread.onWindowResize(width, height);
        }
    }

    /**
     * Tells the GL thread that the surface has been created.
     */
    public void surfaceCreated() {
        if(mGLThread != null) {
            mGLThread.surfaceCreated();
        }
    }

    /**
     * Request a redraw on the Surface and wait for it to finish.
     */
    public void surfaceRedrawNeeded() {
        if(mGLThread != null) {
            mGLThread.requestRenderAndWait();
        }
    }

    /**
     * Tells the GL thread that the surface is gone; when releaseThread is true the
     * GL thread is also stopped and dropped.
     */
    public void surfaceDestroyed(boolean releaseThread) {
        // A full release also clears both flags, so the next surface starts from the not-requested
        // state.
        if(releaseThread) {
            if (mGLThread != null) {
                mGLThread.surfaceDestroyed();
                mGLThread.onPause();
                mGLThread.requestExitAndWait();
            }
            hasCreateGLThreadCalledOnce = false;
            surfaceAvailable = false;
            mGLThread = null;
        } else {
            // Keeps the thread so a later surface can be attached through setSurface in
            // onSurfaceTextureAvailable.
            if (mGLThread != null) {
                mGLThread.surfaceDestroyed();
            }
            surfaceAvailable = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Y2ALoggers.i(TAG, mPlayerUID + " onDetachedFromWindow");
        // Stops the thread and waits for it to exit before the view is detached; surfaceAvailable
        // keeps its value.
        if (mGLThread != null) {
            mGLThread.onPause();
            mGLThread.requestExitAndWait();
            mGLThread = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w,int h,int oldW, int oldH) {
        Y2ALoggers.i(TAG, mPlayerUID + " onSizeChanged" + " width:" + w + ", height:" + h);
        super.onSizeChanged(w,h,oldW,oldH);
        if(mGLThread != null) {
            mGLThread.onWindowResize(w,h);
        }
    }

    /**
     * Request a render operation on the GL thread.
     */
    public void requestRender() {
        if(mGLThread != null) {
            mGLThread.requestRender();
        }
    }

    /**
     * request a render operation and wait until render operation finish.
     */
    public void requestRenderAndWait() {
        if(mGLThread != null) {
            mGLThread.requestRenderAndWait();
        }
    }

    @Override
    public void setGlViewRenderer(IY2AGLViewRenderer renderer) {
        mViewRenderer = renderer;
    }


    /**
     * Get current context
     *
     * @return current context
     */
    public EglContextWrapper getCurrentEglContext() {
        // Null while no GL thread exists.
        return mGLThread == null ? null : mGLThread.getEglContext();
    }

    /**
     * Clear all queued events, the cached ones if mGLThread has not been created yet.
     */
    @Override
    public void glClearQueueEvents() {
        if(mGLThread == null) {
            cacheEvents.clear();
        } else {
            mGLThread.clearAllQueueEvent();
        }
    }

    @Override
    public void glPause() {
        onPause();
    }

    /**
     * Queue a runnable to be run on the GL rendering thread. This can be used
     * to communicate with the Renderer on the rendering thread.
     * Events queued before the GL thread exists are cached and queued once it is created.
     *
     * @param r the runnable to be run on the GL rendering thread.
     */
    @Override
    public void glQueueEvent(Runnable r) {
        // Resumes an existing thread before queuing, so adding work also asks a paused thread to
        // run again. With no thread the resume does nothing and the event is cached.
        onResume();
        if(mGLThread == null) {
            cacheEvents.add(r);
        } else {
            mGLThread.queueEvent(r);
        }
    }

    @Override
    public void glResume() {
        onResume();
    }

    public void setOnCreateGLContextListener(GLThread.OnCreateGLContextListener onCreateGLContextListener) {
        this.onCreateGLContextListener = onCreateGLContextListener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Y2ALoggers.i(TAG, mPlayerUID + " onSurfaceTextureAvailable" + " width:" + width + ", height:" + height);
        surfaceAvailable = true;
        // A new builder is made for every available surface, even when an existing thread means it
        // goes unused.
        glThreadBuilder = new GLThread.Builder();
        if (mGLThread == null) {
            // First surface, or one after a full release: configure the builder with this surface
            // and this view as renderer.
            glThreadBuilder.setRenderMode(getRenderMode()).setSurface(surface).setRenderer(this);
            if (hasCreateGLThreadCalledOnce) {
                createGLThread();
            }
        } else {
            // The thread survived a surfaceDestroyed(false), so it is pointed at the new surface
            // and the created, resize and redraw steps are replayed at the new size.
            mGLThread.setSurface(surface);
            freshSurface(width, height);
        }
        // Either way, a thread that is still missing is created here, whether or not
        // createGLThread was requested before.
        if (mGLThread == null) {
            createGLThread();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Y2ALoggers.i(TAG, mPlayerUID + "onSurfaceTextureSizeChanged" + " width:" + width + ", height:" + height);
        // Resizes, then blocks until one frame is rendered at the new size.
        surfaceChanged(width, height);
        surfaceRedrawNeeded();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Y2ALoggers.i(TAG, mPlayerUID + " onSurfaceTextureDestroyed");
        surfaceDestroyed(false);
        // Returning true lets the TextureView release the SurfaceTexture itself; the GL thread
        // stays alive for the next surface.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
