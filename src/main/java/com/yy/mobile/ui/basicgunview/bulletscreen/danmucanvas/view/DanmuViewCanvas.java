/*
 * Shows scrolling right-to-left bitmap danmaku on a canvas view and exposes it through the
 * IDanmukuView interface. Construction creates a DanmakuContext and a DanmuViewController and
 * fills the per-line level map. setOpenView then prepares drawing, installs the draw callback and
 * resumes, while setCloseView clears and pauses. sendGunPower admits a new item only when the view
 * is open and its target line is idle, builds an R2LDanmaku from the supplied bitmap, and hands it
 * to both the controller and the canvas. Touches go to a DanmakuTouchHelper that exists only after
 * the view is opened, and onDestory drops the controller, context and bitmap pool.
 */
package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.ChannelTicketInfo;
import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.ReportChatAirTicketExposure;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.R2LDanmaku;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.controller.DanmuViewController;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.controller.DrawHandler;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.android.DanmakuContext;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils.BitMapPool;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils.DanmakuTimer;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils.SystemClock;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuLongClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.List;

public class DanmuViewCanvas extends CanvasView implements IDanmukuView {
    public static final String TAG = "DanmuViewCanvas";
    /**
     * Default line count; setLines replaces it, and sendGunPower uses it as the upper bound for
     * valid channels.
     */
    public int lineCount = 3;
    public int baseSpeed = 34; // 默认速度等级
    /**
     * Maps each line index to a level, with every entry starting at 1; it is rebuilt whenever the
     * line count changes.
     */
    public HashMap<Integer, Integer> levelMap = new HashMap<>();
    public DanmakuContext danmakuContext;
    public DanmuViewController danmuController;
    public DanmakuTouchHelper touchHelper;
    public IDanmuClickListener clickListener;
    public DanmuViewCanvas(Context context) {
        super(context);
        init();
    }

    public DanmuViewCanvas(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public DanmuViewCanvas(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init();
    }

    /**
     * Read from the draw callback on every update, so it returns null once onDestory has run.
     */
    public static DanmuViewController getController(DanmuViewCanvas canvas) {
        return canvas.danmuController;
    }

    private void init(){
        danmakuContext = DanmakuContext.create();
        if (danmuController == null) {
            danmuController = new DanmuViewController(danmakuContext);
        }
        danmuController.setStartOffset(-ScreenUtil.getInstance().dpToPx(30));

        // With the default 3 lines the map becomes {0:1, 1:1, 2:1} and the context is limited to 3
        // lines.
        for (int i = 0; i < lineCount; i++) {
            levelMap.put(i, 1);
        }
        danmakuContext.setMaxLines(lineCount);

    }
    @Override
    public void onPause() {
        // Pause and resume run only once drawing has been prepared, which happens in setupCallback
        // when the view is opened; resume also requires the view to be paused.
        if (isPrepared()) {
            pause();
        }
    }

    @Override
    public void onResume() {
        if (isPrepared() && isPaused()) {
            resume();
        }
    }

    @Override
    public void onDestory() {
        MLog.info(TAG, "onDestory");
        // The canvas is released before the controller and context are dropped; afterwards,
        // methods guarded by null checks on those fields do nothing.
        release();
        clickListener = null;
        if(null != danmuController) {
            danmuController.release();
            danmuController = null;
        }
        touchHelper = null;
        danmakuContext = null;
        BitMapPool.getInstance().release();
    }
    @Override
    public void setScreenWidth(float width) {
    }

    @Override
    public void setLines(int linecount) {
        // Rebuilding the map discards any levels set through setLevelMap; for example, setLines(5)
        // leaves five entries, 0 to 4, each set to 1.
        this.lineCount = linecount;
        levelMap.clear();
        for (int i = 0; i < lineCount; i++) {
            levelMap.put(i, 1);
        }
        if(danmakuContext != null){
            danmakuContext.setMaxLines(lineCount);
        }
        if (null != danmuController) {
            danmuController.resetLines();
        }
    }

    @Override
    public void setLineOpen(boolean isOpen) {

    }
    @Override
    public void showView(ViewGroup targetParent, RelativeLayout.LayoutParams params) {
        try {
            MLog.info(TAG, "showView");
            boolean needRemove = false;
            boolean needAdd = true;
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                if (targetParent != parent) {
                    needRemove = true;
                } else
                    needAdd = false;
            }
            if (needRemove) {
                ((ViewGroup) parent).removeView(this);
            }
            if (needAdd) {
                targetParent.addView(this, params);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    @Override
    public void hideView(ViewGroup targetParent) {
        try {
            MLog.info(TAG, "hideView");
            ViewParent parent = getParent();
            // The view is removed from its current parent and then from targetParent, so it ends
            // up detached even when targetParent is not its parent.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            if (null != targetParent) {
                targetParent.removeView(this);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    @Override
    public void setDrawTime(int costtime) {

    }

    @Override
    public void setFps(int fps) {
        setDrawFps(fps);
    }

    @Override
    public void queryDanmuOpenStatus(IDanmuOpenStatus status) {
        if (null != danmuController) {
            danmuController.queryOpenStatus(status);
        }
    }

    @Override
    public void sendGunPower(GunNewPower newPower, int channel) {
        // The channel must lie in 0 to lineCount-1; with 3 lines, channel 3 is dropped.
        if(newPower == null || channel < 0 || channel >= lineCount){
            return;
        }
        if(null == danmuController || !danmuController.isOpen()){
            return;
        }
        if(newPower == null){
            return;
        }
        // A busy line drops the item rather than queuing it.
        if(!danmuController.isLineIdle(channel)){ //该通道太忙
            return;
        }
        // Only the first parsed ticket's price is reported, and the report happens before the item
        // is known to be drawable.
        if(ChannelTicketFilter.containsTicket((CharSequence) newPower.pureText)){
            List<ChannelTicketInfo> ticketInfoArrayList = ChannelAirTicketParser.parseTickets(newPower.pureText);
            if(null != ticketInfoArrayList && !ticketInfoArrayList.isEmpty()){
                ChannelTicketInfo ticketInfo =  ticketInfoArrayList.get(0);
                reportExposure(ticketInfo.price);
            }
        }
        // The line is marked busy before the bitmap check below, so a power without a bitmap
        // returns with its line still marked busy.
        danmuController.setLineIdle(channel,false);
        BaseDanmaku barrage = null;
        if (newPower.bitmap != null) {
            barrage = createDanmaku(newPower.bitmap,newPower.getGunId(),newPower.senderUid,newPower.content,newPower.pureText,newPower.poolPos,newPower.width);
        }
        if (barrage == null) {
            return;
        }

        // The controller records the danmaku for its line, and setLine tags the danmaku itself
        // before the canvas takes it.
        danmuController.setLineDanmaku(channel, barrage);

        barrage.setLine(channel);
        addDanmaku(barrage);

        SystemClock.sleep(20);
    }

    @Override
    public boolean onDanmuSwitch() {
        if (null != danmuController) {
            return danmuController.isOpen();
        }
        return false;
    }

    @Override
    public void setCloseView() {
        setOpenState(false);
        BitMapPool.getInstance().clear();
    }

    @Override
    public void setOpenView() {
        setOpenState(true);
    }

    @Override
    public void setDanMuAlpha(int alpha) {
        // Alpha is a percentage clamped to 0..100: 150 gives 1.0, 50 gives 0.5, and -5 gives 0.
        if (alpha < 0)
            alpha = 0;
        else if (alpha > 100)
            alpha = 100;
        float al = alpha * 1.0f / 100;
        setAlpha(al);
    }

    @Override
    public void setSpeed(float speed) {
        // Speed is given in dp and scaled by baseSpeed/1000. If dpToPx turns 100 into 300 pixels,
        // the scroll speed set is 300 * 0.034 = 10.2.
        float rate = baseSpeed/1000.0f;
        speed = ScreenUtil.getInstance().dpToPx(speed);
        speed = speed * rate;
        if(danmakuContext != null){
            danmakuContext.setScrollSpeed(speed);
        }
    }

    @Override
    public void setLineSpace(int space) {
        if(danmakuContext != null){
            danmakuContext.setLineSpace(ScreenUtil.getInstance().dpToPx(space));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The helper is null until the view is opened and again after onDestory. It never
            // consumes the event, so super still decides the return value. Any throwable is logged
            // and the event is reported as unhandled.
            if(null != touchHelper) {
                touchHelper.dispatchTouch(event);
            }
            return super.onTouchEvent(event);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "onTouchEvent error! ", e);
        }
        return false;
    }

    @Override
    public void setOnClickListener(IDanmuClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(IDanmuLongClickListener listener) {

    }

    @Override
    public synchronized HashMap<Integer, Integer> getLevelMap() {
        return levelMap;
    }

    @Override
    public synchronized void setLevelMap(int level, int lineCount) {
        levelMap.put(level,lineCount);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public int getLines() {
        return lineCount;
    }

    @Override
    public void setCheckStatus(int line, boolean isCheck) {

    }
    @Override
    public IDanmuClickListener getClickListener() {
        return clickListener;
    }

    private synchronized void setOpenState(boolean isOpen){
        if (null != danmuController) {
            danmuController.setOpen(isOpen);
        }
        // Opening recreates the touch helper and prepares with the current context each time;
        // closing clears the shown danmaku before pausing.
        if(isOpen){
            setupCallback();
            resume();
        }else{
            clearDanmakus(true);
            pause();
        }

    }

    private void reportExposure(long id){
        ReportChatAirTicketExposure.reportExposure(id);
    }

    /**
     * 设置弹幕的回调，弹幕View准备好的时候，开始刷新
     */
    public void setupCallback(){
        touchHelper = DanmakuTouchHelper.create(this);
        prepare(danmakuContext);

        // onPrepared starts drawing, and onUpdate lets the controller advance on each update while
        // the controller still exists.
        setCallback(new DrawHandler.Callback() {
            @Override
            public void onPrepared() {
                DanmuViewCanvas.this.start();
            }

            @Override
            public void onDrawingFinished() {

            }

            @Override
            public void onUpdate() {
                if (getController(DanmuViewCanvas.this) != null) {
                    getController(DanmuViewCanvas.this).update();
                }
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }
        });


    }
    public BaseDanmaku createDanmaku(Bitmap bitmap, long id, long senderUid, String content, String pureText, int iconType,int width){
        if(bitmap == null)
            return null;
        BaseDanmaku barrage = new R2LDanmaku();
        barrage.gunId = id;
        barrage.senderUid = senderUid;
        barrage.content = content;
        barrage.pureText = pureText;
        barrage.bitmap = bitmap;
        // Every item gets priority 5, and the icon type is stored as its pool position.
        barrage.priority = 5;
        barrage.poolPos = iconType;
        // A negative width falls back to the bitmap's own width; zero and positive values are used
        // as given.
        if(width < 0) {
            barrage.width = bitmap.getWidth();
        }else{
            barrage.width = width;
        }


        return barrage;
    }
}
