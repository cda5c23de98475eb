/*
 * Hosts an OpenGL child view that plays an animation through a native player, with optional sound
 * effects tied to animation frames. Public methods run on the caller's thread and only queue work
 * onto the GL thread through glQueueEvent. The matching do* methods run there and call the native
 * player. Results go back to the listener as Runnables posted to the main looper. The GL view
 * calls back into the surface-change and draw-frame hooks, where drawing, frame pacing, audio
 * triggering and end-of-playback detection happen.
 */
package com.yy.y2aplayerandroid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.JsonReader;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.yy.y2aplayerandroid.log.Y2ALog;
import com.yy.y2aplayerandroid.log.Y2ALoggers;
import com.yy.y2aplayerandroid.player.IY2AGLView;
import com.yy.y2aplayerandroid.player.IY2AGLViewRenderer;
import com.yy.y2aplayerandroid.player.Y2AAudioItem;
import com.yy.y2aplayerandroid.player.Y2AConfig;
import com.yy.y2aplayerandroid.player.Y2AGLSurfaceView;
import com.yy.y2aplayerandroid.player.Y2AGLTextureView;
import com.yy.y2aplayerandroid.player.Y2APlayerInner;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the renderer for its own GL child, so its GL callbacks and every do* method run on the
 * GL thread. The listener callbacks run on the main thread.
 */
public class Y2APlayer extends FrameLayout implements IY2AGLViewRenderer {
    /**
     * These scale mode values are passed unchanged to setScaleMode and on to the native player.
     */
    public static final int ScaleToFill = 0;
    public static final int ScaleAspectFit = 1;
    public static final int ScaleAspectFill = 2;

    public static final String TAG = "Y2APlayer";
    /**
     * Minimum gap in milliseconds between two native resource recycles (see resourceRecycle).
     */
    public static final int sRecyclePeriod = 1000;
    public static final int sEventTick = 33;
    public static final int sMiniSleepTick = 16;

    /**
     * Identity-hash prefix on every log line, so logs from several players can be told apart.
     */
    public int mPlayerUID = hashCode();
    public Context mContext = null;
    public Y2APlayerInner mNativePlayer = null;
    public Y2APlayerListener mListener = null;
    public IY2AGLView mY2AGLView = null;

    /**
     * Written on both the caller's thread (stop) and the GL thread (doPlay, draw loop), so it is
     * volatile.
     */
    public volatile boolean mIsPlaying = false;
    public int mWidth = 0;
    public int mHeight = 0;
    /**
     * The centered, aspect-fit rectangle the animation occupies inside the view, recomputed by
     * updateViewRect.
     */
    public Rect mVisiableRect = new Rect();

    public long mLastRecycleTime = 0;
    /**
     * Native animation width (x) and height (y) as last read in updateViewRect.
     */
    public Point mAnimSizer = new Point(0, 0);

    /**
     * Target milliseconds per frame, 1000 / fps; for example, 30 fps gives 33 ms after integer
     * division.
     */
    public int mDurationTime = 0;
    public long mSleepTime = 0;
    public long mFrameTime = 0;
    /**
     * Wall-clock time at the end of the previous drawn frame; 0 means no frame has finished yet,
     * so no sleep is computed.
     */
    public long mLastTime = 0;

    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SoundPool mSoundPool = null;
    public List<Y2AAudioItem> mAudioItems = new ArrayList<Y2AAudioItem>();
    /**
     * Starts at -1 so the first reported frame, including 0, counts as a change and drives the
     * audio items.
     */
    public int mFrameIndex = -1;
    /**
     * Counts SoundPool load-complete callbacks until every audio item has reported.
     */
    public int mAudioLoaded = 0;

    public Y2APlayer(Context context) {
        super(context);
        initAttributes(context);
    }

    public Y2APlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public Y2APlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context);
    }

    static {
        System.loadLibrary("y2aplayer");
    }

    static {
        try {
            System.loadLibrary("y2aplayer");
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "y2aplayer.so load failed: " + e.getMessage());
        }
    }

    /**
     * Creates the native wrapper before the GL view so that the renderer callbacks always find
     * mNativePlayer set.
     */
    public void initAttributes(Context context) {
        Y2ALog.setLevel(Log.DEBUG);
        mContext = context;
        mNativePlayer = new Y2APlayerInner();
        innerInitGlView();
    }

    @Override
    public void finalize() throws Throwable {
        Y2ALoggers.i(TAG, mPlayerUID + "a2m finalize");
        super.finalize();
    }

    /**
     * Only queues the work; the listener's onLoaded reports the result later, on the main thread.
     */
    public void load(final String filename) {
        Y2ALoggers.i(TAG, mPlayerUID + " a2m load filename:" + filename);
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doLoad(filename);
            }
        });
    }

    public void play(final float speed, final int loopCount) {
        Y2ALoggers.i(TAG, mPlayerUID + " a2m play");
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                Y2APlayerInner.PlayParams params = new Y2APlayerInner.PlayParams(speed, loopCount);
                doPlay(params);
            }
        });
    }

    public void close() {
        mListener = null;
    }

    /**
     * Drops any still-queued work (for example a pending load or play) before queueing the stop.
     * mIsPlaying is cleared right away on this thread, so a second stop queues nothing.
     */
    public void stop() {
        Y2ALoggers.i(TAG, mPlayerUID + " a2m stop" + " mIsPlaying " + mIsPlaying);
        mY2AGLView.glClearQueueEvents();
        if(mIsPlaying) {
            mY2AGLView.glQueueEvent(new Runnable() {
                @Override
                public void run() {
                    doStop();
                }
            });
            mIsPlaying = false;
        }
    }

    /**
     * The flag goes to the GL thread as 1 or 0 and doPause turns it back into a boolean.
     */
    public void pause(final boolean isPaused) {
        Y2ALoggers.i(TAG, mPlayerUID + " a2m pause");
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doPause(isPaused ? 1: 0);
            }
        });
    }

    public void setScaleMode(final int mode) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doSetScaleMode(mode);
            }
        });
    }

    /**
     * A bottom margin is an offset of (0, margin); the x offset is fixed at zero.
     */
    public void setBottomMargin(final int margin) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                Y2APlayerInner.OffsetParams params = new Y2APlayerInner.OffsetParams(0.0f, margin);
                doSetOffset(params);
            }
        });
    }

    public void setOffset(final float offsetX, final float offsetY) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                Y2APlayerInner.OffsetParams params = new Y2APlayerInner.OffsetParams(offsetX, offsetY);
                doSetOffset(params);
            }
        });
    }

    public void setFlipX(final boolean isFlip) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doSetFlipX(isFlip ? 1 : 0);
            }
        });
    }

    public void setFlipY(final boolean isFlip) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doSetFlipY(isFlip ? 1 : 0);
            }
        });
    }

    public void clearImageForSprite(final String imageKey) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doClearImageSprite(imageKey);
            }
        });
    }

    public void setImageForSptire(final String imageKey, final String imageFile) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                Y2APlayerInner.ImageSpriteParams params = new Y2APlayerInner.ImageSpriteParams(imageKey, imageFile);
                doSetImageForSprite(params);
            }
        });
    }

    public void setTextForSprite(final String imageKey, final String ttfFilePath, final String text,
                                 final int fontSize, final float red, final float green, final float blue, final float alpha) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                Y2APlayerInner.TextSpriteParams params = new Y2APlayerInner.TextSpriteParams(imageKey, ttfFilePath, text,
                    fontSize, red, green, blue, alpha);
                doSetTextForSprite(params);
            }
        });
    }

    public void setTextForSprite(final String imageKey, final StaticLayout layout) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doSetTextForSprite(imageKey, layout);
            }
        });
    }

    /**
     * Sets the layout width to the rounded-up measured width of the text, so a line without breaks
     * fits on one line, centered. The bitmap itself is drawn later on the GL thread.
     */
    public void setTextForSprite(final String imageKey, final String text, final TextPaint textPaint) {
        int width = (int)Math.ceil(textPaint.measureText(text));
        StaticLayout textLayout = new StaticLayout(text, 0, text.length(),
                textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        setTextForSprite(imageKey, textLayout);
    }

    public void clearTextForSprite(final String imageKey) {
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doClearTextSprite(imageKey);
            }
        });
    }

    public void setListener(Y2APlayerListener listener) {
        mListener = listener;
    }

    public void setGlZOrderOnTop(boolean mode) {
        mY2AGLView.setGlZOrderOnTop(mode);
    }

    /**
     * Frees the previous native animation, audio items and SoundPool before loading, so a reload
     * starts clean. A non-zero native ID means success.
     */
    public void doLoad(final String filename) {
        clearNativeResources();
        mAudioItems.clear();
        if(null != mSoundPool) {
            mSoundPool.release();
            mSoundPool = null;
        }
        long start = System.currentTimeMillis();
        long nativeID = mNativePlayer.innerNativeLoad(filename);
        if (nativeID != 0) {
            // Frame duration is derived from the animation's fps right after a successful load.
            mDurationTime = 1000 / mNativePlayer.innerNativeGetFPS();
        }
        final int errorCode = (nativeID != 0 ? 0: -1);
        if (errorCode == 0) {
            // Uses the size from the last surface change to fit the new animation and set the
            // viewport.
            updateViewRect();
            mNativePlayer.innerNativeResize(mWidth, mHeight);
            GLES20.glViewport(0, 0, mWidth, mHeight);
            // Replaces the text after the last '.' with "json"; for example "/a/anim.y2a" becomes
            // "/a/anim.json".
            final String xJsonFile = filename.substring(0, filename.lastIndexOf('.') + 1) + "json";
            // When audio loading has started, onLoaded is sent by the SoundPool load-complete
            // listener instead, once all samples are in.
            if(doLoadAudios(xJsonFile, start))
            {
                return;
            }
        }
        // Reached on a native load failure (-1), or with 0 when there is no usable audio JSON or
        // an audio item failed to load.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLoaded(errorCode);
                    Y2ALoggers.i(TAG, mPlayerUID + "a2m onLoaded");
                }
            }
        });

        Y2ALoggers.i(TAG, String.format(mPlayerUID + " xlb load time %d ms, playerID %d", System.currentTimeMillis() - start, nativeID));
    }

    /**
     * A native result of 0 means playback started. Only then does the draw loop treat the player
     * as playing and watch for its natural end.
     */
    public void doPlay(final Y2APlayerInner.PlayParams params) {
        Y2ALoggers.i(TAG, mPlayerUID + "a2m doPlay enter");
        final int errorCode = mNativePlayer.innerNativePlay(params.mSpeed, params.mLoopCount);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPlayed(errorCode);
                    Y2ALoggers.i(TAG, mPlayerUID + "a2m onPlayed");
                }
            }
        });
        if(errorCode == 0)
        {
            mIsPlaying = true;
        }
        Y2ALoggers.i(TAG, String.format(mPlayerUID + " xlb play errorCode %d", errorCode));
        Y2ALoggers.i(TAG, mPlayerUID + "a2m doPlay leave");
    }

    /**
     * Runs both for explicit stops and when the draw loop sees the native player has finished. It
     * returns early when nothing is loaded.
     */
    public void doStop() {
        Y2ALoggers.i(TAG, mPlayerUID + "a2m doStop enter");
        if(mNativePlayer.getNativeID() == 0)
            return ;
        clearNativeResources();
        if(mAudioItems.size() > 0)
        {
            for (Y2AAudioItem item: mAudioItems)
            {
                item.stop(mSoundPool);
            }
        }
        mAudioItems.clear();
        if(null != mSoundPool)
        {
            mSoundPool.release();
            mSoundPool = null;
        }
        // onStopped and onDestroyed are sent together, then the GL view is paused on the main
        // thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onStopped();
                    Y2ALoggers.i(TAG, mPlayerUID + "a2m onStopped");
                    mListener.onDestroyed();
                    Y2ALoggers.i(TAG, mPlayerUID + "a2m onDestroyed");
                }
                mY2AGLView.glPause();
            }
        });
        // Resetting the ID makes onInnerDrawFrame clear to transparent and skip rendering from now
        // on.
        mNativePlayer.resetNativeID();
        Y2ALoggers.i(TAG, mPlayerUID + "a2m doStop leave");
    }

    public void doPause(final int isPaused) {
        Y2ALoggers.i(TAG, mPlayerUID + "a2m doPause enter");
        mNativePlayer.innerNativePause(isPaused == 1);
        Y2ALoggers.i(TAG, mPlayerUID + "a2m doPause leave");
    }

    public void doSetScaleMode(final int mode) {
        mNativePlayer.innerNativeSetScaleMode(mode);
    }

    public void doSetOffset(final Y2APlayerInner.OffsetParams params) {
        mNativePlayer.innerNativeSetOffset(params.mOffsetX, params.mOffsetY);
    }

    public void doSetFlipX(final int isFlip) {
        mNativePlayer.innerNativeSetFLipX(isFlip == 1);
    }

    public void doSetFlipY(final int isFlip) {
        mNativePlayer.innerNativeSetFLipY(isFlip == 1);
    }

    public void doSetImageForSprite(final Y2APlayerInner.ImageSpriteParams params) {
        mNativePlayer.innerNativeSetImageForSprite(params.mImageKey, params.mImagePath);
    }

    public void doSetTextForSprite(final Y2APlayerInner.TextSpriteParams params) {
        mNativePlayer.innerNativeSetTextForSprite(params.mImageKey, params.mTtfFilePath,
                params.mText, params.mFontSize, params.mRed, params.mGreen,
                params.mBlue, params.mAlpha);
    }

    /**
     * Rasterizes the layout into an ARGB bitmap of exactly its size and hands it to the native
     * sprite. An empty layout, such as empty text, is only logged.
     */
    public void doSetTextForSprite(final String imageKey, final StaticLayout layout) {
        int width = layout.getWidth();
        int height = layout.getHeight();
        if(width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            layout.draw(canvas);
            mNativePlayer.innerNativeSetTextImageForSprite(imageKey, bitmap);
        } else {
            Y2ALoggers.e(TAG, mPlayerUID + " layout width or height equal zero.");
        }
    }

    public void doClearImageSprite(final String imageKey) {
        mNativePlayer.innerNativeClearImageForSprite(imageKey);
    }

    public void doClearTextSprite(final String imageKey) {
        mNativePlayer.innerNativeClearTextForSprite(imageKey);
    }

    public Point getY2ASizer() {
        return mAnimSizer;
    }

    public Rect getVisableRect() {
        return mVisiableRect;
    }

    public void clearNativeResources() {
        Y2ALoggers.i(TAG, mPlayerUID + "a2m clearNativeResources");
        mNativePlayer.innerNativeDestroy();
    }

    /**
     * Picks a texture view on API 16 and up unless the config asks for a surface view. The child
     * is added wrap-content and centered in this frame.
     */
    private void innerInitGlView() {
        if(mY2AGLView != null) {
            return;
        }
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && !Y2AConfig.useGlSurfaceView()) {
            mY2AGLView = new Y2AGLTextureView(mContext);
        } else {
            mY2AGLView = new Y2AGLSurfaceView(mContext);
        }
        mY2AGLView.setPlayerUID(mPlayerUID);
        mY2AGLView.setGlViewRenderer(this);
        LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        addView(mY2AGLView.getGlView(), lp);
    }

    @Override
    public void onInnerSurfaceCreated() {
        Y2ALoggers.i(TAG, mPlayerUID + "a2m onInnerSurfaceCreated");
    }

    /**
     * Keeps the stored size, viewport, native size and visible rect in step with the surface.
     */
    @Override
    public void onInnerSurfaceChanged(int width, int height) {
        Y2ALoggers.i(TAG, mPlayerUID + "a2m onInnerSurfaceChanged");
        mWidth = width;
        mHeight = height;
        GLES20.glViewport(0, 0, mWidth, mHeight);
        mNativePlayer.innerNativeResize(mWidth, mHeight);
        updateViewRect();

    }

    /**
     * Clears to fully transparent with alpha blending on. The alpha channel is blended with ONE /
     * ONE_MINUS_SRC_ALPHA, so the surface can be layered over other views.
     */
    @Override
    public void onInnerDrawFrame() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Without a loaded animation, the frame stays cleared and transparent.
        if(mNativePlayer.getNativeID() == 0) {
            return ;
        }
        mNativePlayer.innerNativeRender();

        int frameIndex = mNativePlayer.innerNativeGetFrameIndex();
        // Audio is updated only when the native frame index changes.
        if (frameIndex >= 0 && mFrameIndex != frameIndex) {
            // A smaller index than before means the animation looped back, so the sounds still
            // playing are stopped first. For example, going from frame 59 to 0 stops them all.
            if(mFrameIndex > 0 && mFrameIndex > frameIndex && null !=  mSoundPool && mAudioItems.size() > 0)
            {
                for (Y2AAudioItem item: mAudioItems)
                {
                    item.stop(mSoundPool);
                }
            }
            mFrameIndex = frameIndex;
            if(null != mSoundPool && mAudioItems.size() > 0)
            {
                for (Y2AAudioItem item: mAudioItems)
                {
                    item.update(mSoundPool, mFrameIndex);
                }
            }
        }

        // The end of native playback is detected here on the GL thread, which runs the stop
        // directly without queueing.
        if (mNativePlayer.innerNativeIsStopped() && mIsPlaying) {
            doStop();
            mIsPlaying = false;
            return;
        }

        // Paces to mDurationTime. mFrameTime is the time since the end of the last frame, so with
        // 33 ms per frame and 10 ms spent, the thread sleeps 23 ms; when over budget, it does not
        // sleep.
        if (mLastTime != 0) {
            mFrameTime = System.currentTimeMillis() - mLastTime;
            if (mDurationTime > mFrameTime) {
                mSleepTime = mDurationTime - mFrameTime;
            } else {
                mSleepTime = 0;
            }
        } else {
            mSleepTime = 0;
        }

        if (mSleepTime > 0) {
            try {
                Thread.sleep(mSleepTime);
            } catch (InterruptedException ie) {
                resourceRecycle(mLastTime);
                return;
            }
        }

        mLastTime = System.currentTimeMillis();
        resourceRecycle(mLastTime);
    }

    /**
     * The native size packs width in the high 32 bits and height in the low 32. The rect is an
     * aspect-fit that is centered: a 1000x1000 view with a 500x250 animation gives a scale of
     * min(2, 4) = 2, a size of 1000x500 and the rect (0, 250, 1000, 750).
     */
    public void updateViewRect() {
        long y2aSize = mNativePlayer.innerNativeGetSize();
        int aWidth = (int) (y2aSize >> 32 & 0xFFFFFFFFL);
        int aHeight = (int) (y2aSize & 0xFFFFFFFFL);

        mAnimSizer.set(aWidth, aHeight);

        float wP = mWidth / (aWidth * 1.0f);
        float hP = mHeight / (aHeight * 1.0f);
        float p = Math.min(wP, hP);
        int sWidth = (int) (aWidth * p);
        int sHeight = (int) (aHeight * p);
        int xOff = (mWidth - sWidth) >> 1;
        int yOff = (mHeight - sHeight) >> 1;
        mVisiableRect.set(xOff, yOff, sWidth + xOff, sHeight + yOff);
    }

    /**
     * The first call only records the time. Later calls trigger a native recycle at most once per
     * sRecyclePeriod, for example at 1000 ms or more after the last recycle.
     */
    public void resourceRecycle(long currentTime){
        if (mLastRecycleTime != 0) {
            if (currentTime - mLastRecycleTime >= sRecyclePeriod) {
                mNativePlayer.innerNativeResourceRecycle();
                mLastRecycleTime = currentTime;
            }
        } else {
            mLastRecycleTime = currentTime;
        }
    }

    /**
     * Reads a JSON array of audio items next to the animation and loads them into a new SoundPool
     * sized to the item count. It returns true only when there was at least one item and every
     * load call succeeded. An empty array, a missing file or a parse error return false.
     */
    public boolean doLoadAudios(final String jsonFilePath, final long beginLoad)
    {
        FileReader fileReader = null;
        try
        {
            mAudioLoaded = 0;
            // The directory keeps its trailing '/', and each item resolves its sound file against
            // it.
            String jsonDir = jsonFilePath.substring(0, jsonFilePath.lastIndexOf('/') + 1);
            fileReader = new FileReader(jsonFilePath);
            JsonReader jsonReader = new JsonReader(fileReader);
            jsonReader.beginArray();
            while (jsonReader.hasNext())
            {
                Y2AAudioItem audioItem = new Y2AAudioItem(jsonReader);
                mAudioItems.add(audioItem);
            }
            jsonReader.endArray();
            jsonReader.close();
            if(mAudioItems.size() > 0)
            {
                mSoundPool = new SoundPool(mAudioItems.size(), AudioManager.STREAM_MUSIC, 0);
                mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
                    {
                        // The callback counts completions whatever their status. When the count
                        // reaches the number of items, onLoaded(0) is posted and the counter is
                        // reset.
                        mAudioLoaded++;
                        if(mAudioLoaded >= mAudioItems.size())
                        {
                            Y2ALoggers.i(TAG, mPlayerUID + " load all audio file complete. cost time: " + (System.currentTimeMillis() - beginLoad));
                            mAudioLoaded = 0;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onLoaded(0);
                                    }
                                }
                            });
                        }
                    }
                });
                for (Y2AAudioItem audio:
                     mAudioItems) {
                    if(!audio.load(jsonDir, mSoundPool))
                    {
                        return false;
                    }
                }
                return true;
            }
        } catch (FileNotFoundException fnfe){
            Y2ALoggers.i(TAG, mPlayerUID + " json file not found.");
            return false;
        } catch (IOException ie) {
            Y2ALoggers.e(TAG, mPlayerUID + " parse json file error");
            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (IOException ce) {
                    Y2ALoggers.e(TAG, mPlayerUID + " close json file error");
                }
            }
            return false;
        }
        return false;
    }
}
