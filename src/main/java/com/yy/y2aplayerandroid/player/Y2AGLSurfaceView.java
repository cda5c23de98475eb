/*
 * A translucent GLSurfaceView drawn on top in Z-order that renders with OpenGL ES 2 and passes
 * surface creation, resizing and per-frame drawing to an IY2AGLViewRenderer. Events sent through
 * glQueueEvent before the surface exists wait in mCacheEventQueue under the view's lock.
 * onSurfaceCreated runs the renderer's setup, sets mIsInited and forwards the waiting events to
 * the GL thread in order; after that, events go straight to queueEvent. Pausing switches to
 * render-on-demand, and resuming switches back to continuous rendering.
 */
package com.yy.y2aplayerandroid.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import com.yy.y2aplayerandroid.log.Y2ALoggers;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class Y2AGLSurfaceView extends GLSurfaceView implements IY2AGLView, GLSurfaceView.Renderer {
  public static final String TAG = Y2AGLSurfaceView.class.getSimpleName();

  /**
   * Set through setGlViewRenderer; while null, the surface callbacks only log and frames draw
   * nothing.
   */
  public IY2AGLViewRenderer mViewRenderer;
  public int mPlayerUID = 0;
  /**
   * Guarded by this view's monitor; filled only while mIsInited is false.
   */
  public ArrayList<Runnable> mCacheEventQueue = new ArrayList<>();
  /**
   * Set on the GL thread in onSurfaceCreated and never reset to false in this class.
   */
  public boolean mIsInited = false;

  public Y2AGLSurfaceView(Context context) {
    super(context);
    initView();
  }

  public Y2AGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  @Override
  public void finalize() throws Throwable {
    super.finalize();
  }

  @Override
  public View getGlView() {
    return this;
  }

  /**
   * 移除所有未完成的gl操作，主要是surface未创建前的gl操作.
   */
  @Override
  public void glClearQueueEvents() {
    // Once initialized, events are no longer cached, so there is nothing to clear.
    if (mIsInited)
      return;

    synchronized (this){
      mCacheEventQueue.clear();
    }
  }

  /**
   * 暂停gl线程.
   */
  @Override
  public void glPause() {
    onPause();
  }

  /**
   * 将一个事件压入到gl线程中.
   * @param event  runnable.
   */
  @Override
  public void glQueueEvent(Runnable event) {
    // Every queued event first resumes continuous rendering so that the GL thread is running.
    onResume();

    if (mIsInited) {
      queueEvent(event);
    } else {
      synchronized (this) {
        mCacheEventQueue.add(event);
      }
    }
  }

  /**
   * 恢复gl线程.
   */
  @Override
  public void glResume() {
    onResume();
  }

  /**
   * The client version, context factory and config chooser must be set before setRenderer, because
   * GLSurfaceView rejects those setters once a renderer is set.
   */
  public void initView() {
    setEGLContextClientVersion(2);
    setFocusableInTouchMode(false);

    // 需要是透明的，所以这里指定了模式.
    setEGLContextFactory(new ContextFactory());
    // Asks for exact 8-bit RGBA with at least 16-bit depth and no stencil, matching the
    // translucent surface format set next.
    setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, 16, 0));
    getHolder().setFormat(PixelFormat.TRANSLUCENT);
    setRenderer(this);
    setZOrderOnTop(true);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    if (mViewRenderer != null) {
      mViewRenderer.onInnerDrawFrame();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  @Override
  public void onResume() {
    super.onResume();

    setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    Y2ALoggers.i(TAG, mPlayerUID + " xlb surfaceView onSurfaceChanged width:" + width + ", height:" + height);
    if (mViewRenderer != null) {
      mViewRenderer.onInnerSurfaceChanged(width, height);
    }

  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    Y2ALoggers.i(TAG, mPlayerUID + " xlb surfaceView onSurfaceCreated: ");

    if (mViewRenderer != null) {
      mViewRenderer.onInnerSurfaceCreated();
    }

    // Set after the renderer's setup; the cached events are then handed to the GL thread in the
    // order they were added.
    mIsInited = true;
    synchronized (this) {
      for (Runnable r : mCacheEventQueue) {
        queueEvent(r);
      }
      mCacheEventQueue.clear();
    }
  }

  @Override
  public void setGlViewRenderer(IY2AGLViewRenderer renderer) {
    mViewRenderer = renderer;
  }

  @Override
  public void setGlZOrderOnTop(boolean top) {
    setZOrderOnTop(top);
  }

  @Override
  public void setPlayerUID(int uid) {
    mPlayerUID = uid;
  }

  private static class ContextFactory implements GLSurfaceView.EGLContextFactory {
    /**
     * EGL's context-client-version attribute key, which EGL10 does not define.
     */
    public static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
      // Requests an ES 2 context; the attribute list ends with EGL_NONE.
      int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
      return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
    }

    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
      egl.eglDestroyContext(display, context);
    }
  }

  private static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public static int EGL_OPENGL_ES2_BIT = 4;
    /**
     * Broad query for at least 4 bits per color, 4x multisampling and ES 2 rendering; exact sizes
     * are checked afterwards.
     */
    public static int[] configAttribs = { EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 4, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
    public int mAlphaSize;
    public int mBlueSize;
    public int mDepthSize;
    public int mGreenSize;
    public int mRedSize;
    public int mStencilSize;
    public int[] mValue;

    public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
      mValue = new int[1];
      mRedSize = 0;
      mGreenSize = 0;
      mBlueSize = 0;
      mAlphaSize = 0;
      mDepthSize = 0;
      mStencilSize = 0;

      mRedSize = r;
      mGreenSize = g;
      mBlueSize = b;
      mAlphaSize = a;
      mDepthSize = depth;
      mStencilSize = stencil;
    }

    /**
     * A failed query returns defaultVal, so callers passing 0 treat it as zero bits.
     */
    private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig configuration, int attribute, int defaultVal) {
      if (egl.eglGetConfigAttrib(display, configuration, attribute, mValue))
        return mValue[0];
      else
        return defaultVal;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
      int[] num_config = new int[1];
      // The first call passes a null array only to count matches; the second call fills an array
      // of that size.
      egl.eglChooseConfig(display, configAttribs, null, 0, num_config);
      int numConfigs = num_config[0];
      if (numConfigs <= 0) {
        Y2ALoggers.e(Y2AGLSurfaceView.TAG, "y2aplayer No configs match configSpec");
        return null;
      }

      EGLConfig[] configs = new EGLConfig[numConfigs];
      egl.eglChooseConfig(display, configAttribs, configs, numConfigs, num_config);
      return chooseConfig(egl, display, configs);
    }

    /**
     * Returns the first config whose depth and stencil meet the minimums and whose color sizes
     * match exactly, or null. Example: 8/8/8/8 with depth 24 and stencil 8 passes (24 ≥ 16, 8 ≥
     * 0); 8/8/8/0 fails on alpha.
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
      for (EGLConfig configuration : configs) {
        int d = findConfigAttrib(egl, display, configuration, EGL10.EGL_DEPTH_SIZE, 0);
        int s = findConfigAttrib(egl, display, configuration, EGL10.EGL_STENCIL_SIZE, 0);
        if (d >= mDepthSize && s >= mStencilSize) {
          int r = findConfigAttrib(egl, display, configuration, EGL10.EGL_RED_SIZE, 0);
          int g = findConfigAttrib(egl, display, configuration, EGL10.EGL_GREEN_SIZE, 0);
          int b = findConfigAttrib(egl, display, configuration, EGL10.EGL_BLUE_SIZE, 0);
          int a = findConfigAttrib(egl, display, configuration, EGL10.EGL_ALPHA_SIZE, 0);
          if (r == mRedSize && g == mGreenSize && b == mBlueSize && a == mAlphaSize)
            return configuration;
        }
      }
      return null;
    }
  }
}
