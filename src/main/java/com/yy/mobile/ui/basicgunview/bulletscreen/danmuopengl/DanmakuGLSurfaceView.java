/*
 * Shows bullet-comment bitmaps on a transparent OpenGL overlay, one item per horizontal line, and
 * turns taps and long presses on them into listener callbacks. sendGunPower only accepts an item
 * after setOpenView has turned the switch on and the target line is free; it records the item as
 * that line's last item and hands it to the renderer, which then draws continuously. Before each
 * frame the renderer's listener recomputes which lines are free, and after each frame it copies
 * the drawn items into a list that touch hit-testing reads. While the switch is on, a task on a
 * private HandlerThread reports the per-line free map every 500 ms. onDestory stops that thread,
 * clears both handlers and detaches the renderer.
 */
package com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.ChannelTicketInfo;
import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.ReportChatAirTicketExposure;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BitmapGunPowder;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanmuItem;
import com.yy.mobile.ui.basicgunview.danmuopengl.util.TexturePool;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuLongClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DanmakuGLSurfaceView extends GLSurfaceView implements IDanmukuView {

	private static final String TAG = "DanmakuGLSurfaceView";

    /**
     * Movement threshold in pixels: once the pointer moves more than 20 px on either axis from the
     * down point, both long press and click are cancelled.
     */
    private static final int TOUCH_SLOP = 20;
    /**
     * 4 dp converted to pixels once, using the application context; it is only read back through
     * getTopMargin.
     */
    private static final int DEFAULT_TOP_MARGIN = DimenConverter.dpToPx(BasicConfig.getInstance().getAppContext(), 4);
    /**
     * Set from the renderer's onSurfaceChanged; findItemAt subtracts an item's posX from it to get
     * the item's left edge in view coordinates.
     */
    private float screenWidth = 0;
    private DanmakuSurfaceViewRenderer renderer;
    private HandlerThread handlerThread;
    private SafeDispatchHandler workHandler;
    private int lines = 3;
    private int topMargin = DEFAULT_TOP_MARGIN;
    /**
     * Line index to whether the line can take a new item; sent to openStatusListener by the
     * periodic check task.
     */
    private HashMap<Integer, Boolean> lineStatus = new HashMap<>();


	/**
	 * Each line from 0 to lines-1 starts at level 1; getLevelMap hands out this same map, so
	 * callers share and can change it.
	 */
	private HashMap<Integer, Integer> levelMap = new HashMap<>();

    @Override
	public void queryDanmuOpenStatus(IDanmuOpenStatus status) {
		this.openStatusListener = status;
	}

	@Override
	public void setOnItemLongClickListener(IDanmuLongClickListener listener) {
		this.longClickListener = listener;
	}

	@Override
	public void setOnClickListener(IDanmuClickListener listener) {
		this.clickListener = listener;
	}

    private IDanmuOpenStatus openStatusListener;
    private boolean lineOpen = false;
    private Map<Integer,DanmuItem> lineItems;// line index -> last item sent on that line
    private float customWidth;
    private IDanmuLongClickListener longClickListener;
    private IDanmuClickListener clickListener;
	private int lastX;
	private int lastY;
	private int downX;
	private int downY;
	private boolean moved;
	private boolean longPressTriggered;
	private DanmuItem touchedItem;

	public DanmakuGLSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public DanmakuGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void onAttachedToWindow() {
		MLog.info(TAG,"#GlSurfaceViewEntry onAttachedToWindow");
		super.onAttachedToWindow();
        attached = true;
	}

    /**
     * Gate for sendGunPower; only applyOpenState changes it.
     */
    private AtomicBoolean danmuOn = new AtomicBoolean(false);

    @Override
    public boolean onDanmuSwitch() {
        return danmuOn.get();
    }

	/**
	 * The HandlerThread's looper backs workHandler, which runs the line-status report; mainHandler
	 * runs the touch tasks on the UI thread.
	 */
	private void init(Context context) {

        lineItems = new HashMap<>();

        handlerThread = new HandlerThread("DanmakuSurface-HandlerThread");
        handlerThread.start();

        workHandler = new SafeDispatchHandler(handlerThread.getLooper());
        mainHandler = new SafeDispatchHandler(Looper.getMainLooper());

        // OpenGL ES 2 with an 8-bit RGBA config, a 16-bit depth buffer and no stencil; the alpha
        // channel lets the translucent surface show what lies beneath it.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // Only the hardware-accelerated case changes the layer type; otherwise the state is just
        // logged.
        if (isHardwareAccelerated()) {
			MLog.info(TAG,"isHardwareAccelerated true");
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } else {
			MLog.info(TAG,"isHardwareAccelerated false");
        }

		try {
			renderer = new DanmakuSurfaceViewRenderer(context);
			setRenderer(renderer);
			MLog.info(TAG,"#GlSurfaceViewEntry setRenderer");
		} catch (Throwable t) {
            MLog.error(TAG, t);
        }

        // A translucent format together with z-order on top lets the overlay sit above other views
        // while keeping a see-through background.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        // Draws only on request; sendGunPower switches to continuous drawing and the listener
        // switches back once the renderer reports nothing left to draw.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // Both run after the renderer is set, so setSpeed reaches it: 120 dp becomes the speed in
        // pixels and 4 dp the gap between lines.
        setSpeed(120);
        setLineSpace(4);
        renderer.setRenderListener(new DanmakuSurfaceViewRenderer.RenderListener() {
            @Override
            public void onDrawEmpty() {
                setRenderMode(RENDERMODE_WHEN_DIRTY);
            }

            @Override
            public void onViewportReady() {

            }

            @Override
            public void onBeforeDraw() {
                // Refreshes each line's free flag from the position of its last item before the
                // frame is drawn.
                getAvaliableLine();
            }

            @Override
            public void onSurfaceChanged(int w, int h) {
                setScreenWidth(w);
            }

            @Override
            public void onDrawItems(CopyOnWriteArrayList<DanmuItem> drawnItems) {
                // Replaces the hit-test list with what was actually drawn, so touches match the
                // items' current positions; an empty frame also drops back to on-demand drawing.
                if ((drawnItems != null) && (items != null)) {
                    if (items.size() > 0) {
                        items.clear();
                    }
                    items.addAll(drawnItems);
                    if (drawnItems.size() == 0) {
                        setRenderMode(RENDERMODE_WHEN_DIRTY);
                    }
                }
            }
        });

		for (int i = 0; i < lines; i++) {
			levelMap.put(i,1);
		}
	}

    /**
     * Copy-on-write, so a loop in findItemAt keeps iterating over a fixed snapshot even if
     * onDrawItems clears and refills the list meanwhile.
     */
    private CopyOnWriteArrayList<DanmuItem> items = new CopyOnWriteArrayList<>();

    @Override
    public void setDrawTime(int time) {

    }

    @Override
    public void setLines(int lines) {
        this.lines = lines;
		for (int i = 0; i < this.lines; i++) {
			levelMap.put(i,1);
		}
        resetLineStatus();
    }

    public int getTopMargin() {
        return topMargin;
    }

    @Override
	public int getLines() {
		return this.lines;
	}

	/**
	 * Shares its lock with setLevelMap, but returns the live map rather than a copy.
	 */
	@Override
	public synchronized HashMap<Integer, Integer> getLevelMap() {
		return levelMap;
	}

	/**
	 * Set in onAttachedToWindow; onDestory uses it to decide whether to run detach cleanup by
	 * hand.
	 */
	private boolean attached = false;

	public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void setCloseView() {
        applyOpenState(false);
    }


    public void setOpenView() {
        applyOpenState(true);
    }

    @Override
	public void setFps(int fps) {
        if (renderer == null) {
            return;
        }
        renderer.setFps(fps);
	}

    @Override
	public void setSpeed(float speed) {
        // The value is converted from dp to pixels before the renderer check; nothing is stored if
        // the renderer is missing.
        float speed1 = ScreenUtil.getInstance().dpToPx(speed);
        if (renderer == null) {
            return;
        }
        renderer.setSpeed(speed1);
	}

    @Override
	public void setDanMuAlpha(int value) {
		MLog.info(TAG, "setDanMuAlpha alpha :" + value);
        if (renderer == null) {
			return;
		}
        // value is a percentage (0-100)
        float alpha = value / (float)100;
        renderer.setAlpha(alpha);
	}

	public synchronized void setLevelMap(int line,int level){
		levelMap.put(line, level);
	}


	/**
	 * Despite its name, customWidth holds the vertical gap between lines in pixels and is used
	 * when placing items.
	 */
	public void setLineSpace(int spaceDp){
		customWidth = ScreenUtil.getInstance().dpToPx(spaceDp);
	}

	/**
	 * Re-posts itself on workHandler every 500 ms, so reports continue until cancelScheduledCheck
	 * removes it, which happens on close and on destroy.
	 */
	private Runnable checkLinesTask = new Runnable() {
		@Override
		public void run() {
			// Reports the line status periodically while the danmu is switched on
			if (openStatusListener != null && lineStatus != null) {
				openStatusListener.onOpenStatus(lineStatus);
			}
			postCheckLinesDelayed(500);
		}
	};

    private void cancelScheduledCheck() {
        if (workHandler == null) {
            return;
        }
        workHandler.removeCallbacks(checkLinesTask);
    }

    /**
     * While lineOpen is true the map is left alone; otherwise every line from 0 to lines-1 is
     * marked free.
     */
    public void resetLineStatus(){
        if (lineOpen) {
            return;
        }
        if (lineStatus.size() > 0) {
            lineStatus.clear();
        }
        for (int i = 0; i<lines; i++) {
			lineStatus.put(i, true);
		}
	}

	@Override
	public void setScreenWidth(float width){
		this.screenWidth = width;
	}

    public void releaseTexturePool() {
        TexturePool.reset();
    }

    /**
     * If the view already belongs to parent it only re-applies z-order and format; otherwise it
     * leaves its old parent, resets the texture pool and joins parent with params.
     */
    @Override
    public void showView(ViewGroup parent, RelativeLayout.LayoutParams params) {
        try {
            MLog.info(TAG, "showView");
            ViewParent viewParent = getParent();
            boolean doAdd = true;

            if (viewParent instanceof ViewGroup) {
                if (parent == viewParent) {
                    doAdd = false;
                } else {
                    ((ViewGroup) viewParent).removeView(DanmakuGLSurfaceView.this);
                }
            }

            setZOrderOnTop(true);

            if (getHolder() != null) {
                getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }

            if (doAdd) {
                releaseTexturePool();
                parent.addView(DanmakuGLSurfaceView.this, params);
            }
        } catch (Throwable t) {
            MLog.error(TAG, t);
        }
    }

    @Override
    public void hideView(ViewGroup parent) {
        try {
            MLog.info(TAG, "hideView");
            ViewParent viewParent = getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(DanmakuGLSurfaceView.this);
            }
            if (parent != null) {
                parent.removeView(DanmakuGLSurfaceView.this);
            }
        } catch (Throwable t) {
            MLog.error(TAG, t);
        }
    }

    @Override
	public void onDestory() {

        // The report task is removed before its thread quits, so it cannot re-post itself
        // afterwards.
        cancelScheduledCheck();

		// quitSafely is available from API 18 and lets messages that are already due run before
		// the looper stops; older versions use quit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
                if (handlerThread != null) {
                    handlerThread.quitSafely();
                    handlerThread = null;
                    MLog.info(TAG, "[onDestory] quitSafely");
                }
			} catch (Throwable t) {
                MLog.error(TAG, t);
            }
		} else {
			try {
                if (handlerThread != null) {
                    handlerThread.quit();
                    handlerThread = null;
                    MLog.info(TAG, "[onDestory] quit");
                }
			} catch (Throwable t) {
                MLog.error(TAG, t);
            }
		}
		if (workHandler != null) {
			workHandler.removeCallbacksAndMessages(null);
			workHandler = null;
		}
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        clickListener = null;
	    longClickListener = null;
        if (renderer != null) {
            renderer.setRenderListener(null);
            renderer = null;
        }
        // When the view was never attached, calling onDetachedFromWindow by hand still runs
        // GLSurfaceView's own detach cleanup.
        if (!attached) {
            MLog.info(TAG, "onDestory: did not attach to window, manual call onDetachedFromWindow");
            onDetachedFromWindow();
        }
	}

	/**
	 *
	 * @param item
	 * @param line line index, starting at 0
	 */
    @Override
    public void sendGunPower(GunNewPower item, int line) {

		// Rejects null items and lines outside 0 to lines-1 before any state changes.
		if( item == null || line < 0 || line >= lines){
			return;
		}

		if (renderer == null) {
            return;
        }

		// Drops the item when the switch is off or the line's last item has not yet cleared its
		// own width; isLineAvailable also refreshes that line's flag.
		if(!danmuOn.get() || !isLineAvailable(line)){
			return;
		}

		// Items without a bitmap are dropped silently.
		if (item != null && item.bitmap != null) {
			// Only the first parsed ticket's price is reported, once for each item sent.
			if (ChannelTicketFilter.containsTicket((CharSequence)item.pureText)) {
				List<ChannelTicketInfo> tickets = ChannelAirTicketParser.parseTickets(item.pureText);
				if (tickets != null && !tickets.isEmpty()) {
					long price = tickets.get(0).price;
					reportAirTicketExposure(price);
				}
			}

            // Marks the line busy before the item is added, so the next status report already
            // shows it as taken.
            setCheckStatus(line, false);

        	DanmuItem bitmapItem = new DanmuItem(item.getGunId(), item.senderUid, item.bitmap, item.content, item.pureText);
			// keepBitmap items keep their bitmap after the texture upload instead of having it
			// recycled.
			if (item instanceof BitmapGunPowder && ((BitmapGunPowder) item).keepBitmap) {
				bitmapItem.recycleAfterUpload = false;
			}
        	synchronized (this) {
        		lineItems.put(line, bitmapItem);
        	}
			// Vertical position: item height plus line spacing for each line above
			bitmapItem.setY(bitmapItem.getHeight() * line + customWidth * line);
            if (renderer != null) {
                renderer.addDanmaku(bitmapItem);
                // Continuous drawing lasts until the renderer reports an empty frame.
                setRenderMode(RENDERMODE_CONTINUOUSLY);
                requestRender();
            }
        }

    }

    @Override
    public void setCheckStatus(int index, boolean flag) {
        if (index < lines) {
			lineStatus.put(index, flag);
		}else{
			MLog.warn("DanmakuGLSurfaceView", "getLineStatus is line > gapLine , gapLine " + lines);
        }
    }

	// A line is free again once its last item has moved past its own width
    private synchronized void getAvaliableLine(){
        for (int i = 0; i < lines; i++) {
        	DanmuItem item = lineItems.get(i);
        	if ( item == null) {
        		setCheckStatus(i, true);
			} else {
				if (item != null) {
					if (item.getX() > item.getWidth()) {
						setCheckStatus(i, true);
					} else {
						setCheckStatus(i, false);
					}
				} else {
					setCheckStatus(i, true);
				}
			}
		}
    }

    /**
     * Callers pass a line already checked against 0 to lines-1; the result and the stored flag
     * always agree.
     */
    private synchronized boolean isLineAvailable(int line) {
        if(line > lines){
            return false;
        }
        if (lineItems.get(line) == null) {
            setCheckStatus(line, true);
            return true;
        }

        DanmuItem item = lineItems.get(line);
        if (item.getX() > item.getWidth()) {
            setCheckStatus(line, true);
            return true;
        }
        setCheckStatus(line, false);
        return false;
    }

    /**
     * Opening turns on the switch, tells the renderer, resets line flags and posts the report at
     * once; closing also clears each line's last item and the hit-test list, so lines read as free
     * and touches find nothing.
     */
    private synchronized void applyOpenState(boolean open) {

        if (open) {
            danmuOn.set(true);
            if (renderer != null) {
                renderer.onDanmuSwitchOn();
            }
            resetLineStatus();
            postCheckLinesDelayed(0);
        } else {
            danmuOn.set(false);

            if (renderer != null) {
                renderer.onDanmuSwitchOff();
            }
            resetLineStatus();

            if (null != lineItems) {
                lineItems.clear();
            }

            cancelScheduledCheck();
            if (items != null && items.size() > 0) {
                items.clear();
            }
        }
    }

	/**
	 * While true, resetLineStatus leaves lineStatus unchanged.
	 */
	public void setLineOpen(boolean open){
		this.lineOpen = open;
	}

    /**
     * Removing before posting keeps at most one pending copy of the task on the work thread.
     */
    private void postCheckLinesDelayed(int delayMillis) {
        cancelScheduledCheck();
        if (workHandler != null) {
            workHandler.removeCallbacks(checkLinesTask);
            workHandler.postDelayed(checkLinesTask, delayMillis);
        }
    }


	/**
	 * Runs 300 ms after a down on the UI thread; it reports a long press only when the item under
	 * the latest pointer has the same non-empty label as the item hit on down.
	 */
	private Runnable longPressTask = new Runnable() {
		@Override
		public void run() {
			longPressTriggered = true;
			DanmuItem newItem = findItemAt(lastX,lastY);
			if (touchedItem != null && newItem != null) {
				if (!TextUtils.isEmpty(touchedItem.label)
						&& TextUtils.equals(touchedItem.label,newItem.label)) {
					if (longClickListener != null) {
						longClickListener.onDanmuLongClick(new DanMuItemStub(newItem.itemKey,
								newItem.timeStamp,
								newItem.text,
								newItem.label));
					}
				}
			}
		}
	};

	/**
	 * Posted on up when the pointer neither moved past the slop nor triggered a long press.
	 */
	private Runnable clickTask = new Runnable() {
		@Override
		public void run() {
			if (touchedItem != null && clickListener != null) {
				clickListener.onDanmuClick(new DanMuItemStub(touchedItem.itemKey,
						touchedItem.timeStamp,
						touchedItem.text,
						touchedItem.label));
			}
		}
	};

	private SafeDispatchHandler mainHandler;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				downX = x;
				lastY = y;
				downY = y;
				moved = false;
				longPressTriggered = false;
                if (mainHandler != null) {
                    mainHandler.postDelayed(longPressTask, 300);
                }
				touchedItem = findItemAt(x, y);
				// Only consume the gesture when an item was hit
				return touchedItem != null;
			case MotionEvent.ACTION_MOVE:
				lastX = x;
				lastY = y;
				// For example, down at (100, 50) and move to (125, 55) is 25 px on x, above 20, so
				// the gesture counts as moved.
				if (!moved && (Math.abs(downX - x) > TOUCH_SLOP || Math.abs(downY - y) > TOUCH_SLOP)) {
					moved = true;
                    if (mainHandler != null) {
                        mainHandler.removeCallbacks(longPressTask);
                    }
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(longPressTask);
                }
				if (longPressTriggered || moved) {
					return false;
				}
                if (mainHandler != null) {
                    mainHandler.post(clickTask);
                }
				break;
			case MotionEvent.ACTION_CANCEL:
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(longPressTask);
                }
				return false;
			default:
				return false;
		}
		return super.onTouchEvent(event);
	}

	private DanmuItem findItemAt(int x, int y) {
		if (items == null || items.isEmpty()) {
			return null;
		}


		for (DanmuItem item : items) {
			// posX is measured back from the right edge: width 1080 and posX 300 give a left edge
			// at 780, so with item width 200 a hit needs x strictly between 780 and 980.
			float offsetX = screenWidth - item.posX;
			if (x > offsetX && (x < (offsetX + item.width))) {
				if (y > item.posY && (y < (item.posY + item.height))) {
					MLog.info(TAG,String.format("X: %s locX: %s locY: %s offsetX: %s offsetY: %s" +
							" bitmapWidth: %s bitmapHeight: %s",
							offsetX,x,y,
							item.posX,item.posY,
							item.width,
							item.height));
					return item;
				}
			}
		}
		return null;
	}

    /**
     * Forwards the first ticket price from sendGunPower to the exposure report.
     */
    private void reportAirTicketExposure(long price) {
        ReportChatAirTicketExposure.reportExposure(price);
    }
}
