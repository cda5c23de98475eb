/*
 * Drives one EGL context from its own thread, which other threads steer only through flags guarded
 * by a single lock. The view sets the surface, size, pause state and render requests and calls
 * notifyAll. The run loop wakes and, on each pass, exits, runs one queued event, drops a stale
 * window surface, or draws a frame. Queued events and every renderer callback run on this thread
 * with the context current. requestRenderAndWait and requestExitAndWait block the caller until the
 * loop reports a finished frame or its exit.
 */
package com.yy.y2aplayerandroid.gles;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;

import com.yy.y2aplayerandroid.log.Y2ALoggers;
import com.yy.y2aplayerandroid.player.IY2AGLViewRenderer;

import java.util.ArrayList;

/**
 * The GL thread of a Y2A texture view. It owns an EGL context (current on an off-screen surface
 * until a window surface exists), runs queued events in order, and draws a frame through the
 * renderer when asked (RENDERMODE_WHEN_DIRTY) or all the time (RENDERMODE_CONTINUOUSLY) while it is
 * resumed and has a sized surface.
 */
public class GLThread extends Thread {
    public static final String TAG = "Y2AGLThread";
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    public interface OnCreateGLContextListener {
        void onCreate(EglContextWrapper eglContext);
    }

    public static class Builder {
        private int renderMode = RENDERMODE_WHEN_DIRTY;
        private SurfaceTexture surface;
        private IY2AGLViewRenderer renderer;

        public Builder setRenderMode(int renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public Builder setSurface(SurfaceTexture surface) {
            this.surface = surface;
            return this;
        }

        public Builder setRenderer(IY2AGLViewRenderer renderer) {
            this.renderer = renderer;
            return this;
        }

        public GLThread createGLThread() {
            return new GLThread(renderMode, surface, renderer);
        }
    }

    private final Object lock = new Object();
    private final ArrayList<Runnable> events = new ArrayList<>();
    private final int renderMode;
    private final IY2AGLViewRenderer renderer;
    private SurfaceTexture surface;
    private OnCreateGLContextListener onCreateGLContextListener;
    /**
     * Volatile because run sets it on the GL thread while getEglContext reads it from others; it
     * is null until run has built the context.
     */
    private volatile EglContextWrapper eglContext;
    private int playerUID;
    /**
     * Set by requestExitAndWait and checked before anything else in the wait loop, so events still
     * queued at exit are not run.
     */
    private boolean exit;
    /**
     * Set in the finally block even when context creation threw, so threads waiting for the exit
     * always wake.
     */
    private boolean exited;
    private boolean paused;
    private boolean hasSurface;
    /**
     * Set by setSurface so that a window surface made on the previous texture is torn down before
     * the next frame.
     */
    private boolean surfaceReplaced;
    /**
     * Starts true, so the first frame reports its size to onInnerSurfaceChanged without an
     * explicit resize.
     */
    private boolean sizeChanged = true;
    /**
     * Starts true, so the first frame is drawn as soon as the thread is ready, with no
     * requestRender call needed.
     */
    private boolean renderRequested = true;
    /**
     * Handshake with requestRenderAndWait: that method clears it and the loop sets it after each
     * swap.
     */
    private boolean renderDone;
    /**
     * Read and written only by the GL thread; it tells whether the window variable in run holds a
     * usable surface.
     */
    private boolean windowSurfaceLive;
    private int width;
    private int height;

    /**
     * The surface may be null; readyToDraw then stays false and nothing is drawn until setSurface
     * supplies one.
     */
    public GLThread(int renderMode, SurfaceTexture surface, IY2AGLViewRenderer renderer) {
        super("Y2AGLThread");
        this.renderMode = renderMode;
        this.surface = surface;
        this.renderer = renderer;
    }

    public void setPlayerUID(int playerUID) {
        this.playerUID = playerUID;
    }

    public void setOnCreateGLContextListener(OnCreateGLContextListener listener) {
        onCreateGLContextListener = listener;
    }

    public EglContextWrapper getEglContext() {
        return eglContext;
    }

    @Override
    public void run() {
        EGLSurface pbuffer = EGL14.EGL_NO_SURFACE;
        EGLSurface window = EGL14.EGL_NO_SURFACE;
        try {
            eglContext = new EglContextWrapper();
            // A 1x1 pbuffer lets the context be current before any window exists, so events and
            // the create listener can make GL calls; it is also where the context falls back when
            // a window is dropped.
            pbuffer = eglContext.createPbufferSurface(1, 1);
            eglContext.makeCurrent(pbuffer);
            // The listener is read once here, on the GL thread, so it must be set before start()
            // for it to be called.
            if (onCreateGLContextListener != null) {
                onCreateGLContextListener.onCreate(eglContext);
            }
            while (true) {
                Runnable event = null;
                boolean resized = false;
                boolean dropWindow = false;
                int w;
                int h;
                synchronized (lock) {
                    // The order of the checks sets the priority: exit comes before pending events,
                    // and events come before dropping a window or drawing.
                    while (true) {
                        if (exit) {
                            return;
                        }
                        if (!events.isEmpty()) {
                            event = events.remove(0);
                            break;
                        }
                        // A live window is dropped when the surface is destroyed or replaced;
                        // clearing the flag makes the teardown happen once, and the next ready
                        // pass then creates a window on the current surface.
                        if (windowSurfaceLive && (!hasSurface || surfaceReplaced)) {
                            dropWindow = true;
                            surfaceReplaced = false;
                            break;
                        }
                        // In continuous mode a frame is drawn on every pass while ready, with no
                        // waiting; in dirty mode one request gives one frame.
                        if (readyToDraw() && (renderRequested || renderMode == RENDERMODE_CONTINUOUSLY)) {
                            renderRequested = false;
                            // With no window live there is nothing to tear down, so a pending
                            // replace is cleared; without this, the window about to be created
                            // would be dropped on the next pass.
                            if (!windowSurfaceLive) {
                                surfaceReplaced = false;
                            }
                            // Taken and cleared under the lock, so a resize that arrives while a
                            // frame is drawing is picked up by the following frame.
                            resized = sizeChanged;
                            sizeChanged = false;
                            break;
                        }
                        lock.wait();
                    }
                    // Copied under the lock so the renderer gets a width and height from the same
                    // resize.
                    w = width;
                    h = height;
                }
                if (event != null) {
                    // Runs outside the lock, so other threads can still queue work or change state
                    // while it runs.
                    event.run();
                    continue;
                }
                if (dropWindow) {
                    // The context moves to the pbuffer before the window is destroyed, so it is
                    // never current on a destroyed surface.
                    eglContext.makeCurrent(pbuffer);
                    eglContext.destroySurface(window);
                    window = EGL14.EGL_NO_SURFACE;
                    windowSurfaceLive = false;
                    continue;
                }
                if (!windowSurfaceLive) {
                    window = eglContext.createWindowSurface(surface);
                    // On failure hasSurface is cleared, so no retry happens until surfaceCreated
                    // is called again; the notify wakes requestRenderAndWait, which then sees
                    // readyToDraw as false.
                    if (window == EGL14.EGL_NO_SURFACE || !eglContext.makeCurrent(window)) {
                        Y2ALoggers.e(TAG, playerUID + " window surface failed");
                        synchronized (lock) {
                            hasSurface = false;
                            lock.notifyAll();
                        }
                        continue;
                    }
                    windowSurfaceLive = true;
                    // A new window always reports its size, even when no resize came in, because
                    // the renderer has just seen onInnerSurfaceCreated.
                    resized = true;
                    if (renderer != null) {
                        renderer.onInnerSurfaceCreated();
                    }
                }
                if (renderer != null) {
                    if (resized) {
                        renderer.onInnerSurfaceChanged(w, h);
                    }
                    renderer.onInnerDrawFrame();
                }
                eglContext.swapBuffers(window);
                synchronized (lock) {
                    // Set only after the swap, so a caller of requestRenderAndWait returns once
                    // the frame has been presented.
                    renderDone = true;
                    lock.notifyAll();
                }
            }
        } catch (InterruptedException e) {
            Y2ALoggers.w(TAG, playerUID + " interrupted");
        } catch (RuntimeException e) {
            Y2ALoggers.e(TAG, playerUID + " GL thread failed: " + e);
        } finally {
            // onInnerCleanup runs before the surfaces and context are destroyed, while the
            // renderer can still free GL objects.
            if (eglContext != null) {
                if (renderer != null) {
                    renderer.onInnerCleanup();
                }
                eglContext.destroySurface(window);
                eglContext.destroySurface(pbuffer);
                eglContext.release();
            }
            synchronized (lock) {
                exited = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Both sizes must be positive: after onWindowResize(0, 0), for example, no frame is drawn
     * until a real size arrives.
     */
    private boolean readyToDraw() {
        return !paused && hasSurface && surface != null && width > 0 && height > 0;
    }

    /**
     * Does not touch hasSurface; a live window on the old texture is dropped and a new one is made
     * on the next frame.
     */
    public void setSurface(SurfaceTexture surface) {
        synchronized (lock) {
            this.surface = surface;
            surfaceReplaced = true;
            lock.notifyAll();
        }
    }

    public void surfaceCreated() {
        synchronized (lock) {
            hasSurface = true;
            lock.notifyAll();
        }
    }

    public void surfaceDestroyed() {
        synchronized (lock) {
            hasSurface = false;
            lock.notifyAll();
        }
    }

    /**
     * Sets both flags, so exactly one frame is drawn that calls onInnerSurfaceChanged(w, h), even
     * in dirty mode.
     */
    public void onWindowResize(int w, int h) {
        synchronized (lock) {
            width = w;
            height = h;
            sizeChanged = true;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    /**
     * A paused thread stops drawing but still runs queued events and still honours an exit
     * request.
     */
    public void onPause() {
        synchronized (lock) {
            paused = true;
            lock.notifyAll();
        }
    }

    public void onResume() {
        synchronized (lock) {
            paused = false;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    /** Waits for the next frame; returns at once when no frame can be drawn (paused, no sized surface, not running). */
    public void requestRenderAndWait() {
        // On the GL thread itself the wait could never end, since no frame can be drawn while this
        // method holds the thread.
        if (Thread.currentThread() == this) {
            return;
        }
        synchronized (lock) {
            renderRequested = true;
            // Cleared so that a frame finished before this call does not end the wait.
            renderDone = false;
            lock.notifyAll();
            // The wait ends on a finished frame, an exited or dead thread, or readyToDraw turning
            // false (for example a pause that arrives meanwhile).
            while (!exited && isAlive() && !renderDone && readyToDraw()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so the caller can still see it.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void queueEvent(Runnable r) {
        synchronized (lock) {
            events.add(r);
            lock.notifyAll();
        }
    }

    /**
     * Drops only events not yet taken; an event already running on the GL thread completes.
     */
    public void clearAllQueueEvent() {
        synchronized (lock) {
            events.clear();
        }
    }

    /** Asks the thread to finish and waits until it has released its EGL context. */
    public void requestExitAndWait() {
        synchronized (lock) {
            exit = true;
            lock.notifyAll();
            // A call from the GL thread itself, or on a thread never started, returns without
            // waiting.
            while (!exited && isAlive() && Thread.currentThread() != this) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
