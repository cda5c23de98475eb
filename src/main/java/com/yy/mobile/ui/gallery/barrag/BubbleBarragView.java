/*
 * Animates comment bubbles over a photo and lets a tap on a bubble register a praise.
 * setBarrageDataWithSelf turns each comment into a BubbleInfo, positioned by percentages inside a
 * centred area, and flags the comments the current user has already praised. It then starts a loop
 * in which onDraw posts animationTick every 35 ms while not paused, and animationTick updates
 * slide and fade progress and calls invalidate. Bubbles, activeBubbles, nextIndex, needAddBubble,
 * pendingBubble, matrix and currentPraiseBitmap are shared by drawing, ticking and touch handling,
 * all posted through the same Handler.
 */
package com.yy.mobile.ui.gallery.barrag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.GalleryCoreImpl;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.module.CommentInfo;
import com.garvato.core.gallery.module.CommentPraises;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BubbleBarragView extends RecycleImageView {

    public static final String TAG = "BubbleBarragView";
    /**
     * topId and ownerId are matched against stored praise records; all three ids are passed to
     * movePhoto when a bubble is praised.
     */
    public long topId = 0;
    public long subId = 0;
    public long ownerId = 0;
    /**
     * Holds every bubble in comment-list order; activeBubbles holds the same objects in the order
     * they came on screen, so index 0 is the oldest and the last entry the newest.
     */
    public Vector<BubbleInfo> bubbles = new Vector();
    public Vector<BubbleInfo> activeBubbles = new Vector();//存放当前显示的气泡
    public Paint paint = new Paint();
    public boolean running = false;//是否运动中
    /**
     * Only paused decides whether onDraw reposts animationTick; running decides whether anything
     * is drawn or advanced at all.
     */
    public boolean paused = true;//暂停
    public BubbleInfo selfBubble;//存放自己发表的评论
    public CommentInfo selfComment;
    /**
     * Stays 0 if the icon failed to decode; it is the base width the praise pulse grows from and
     * shrinks back to.
     */
    public int praiseBitmapWidth = 0;//点赞大拇指宽度
    public static class BubbleInfo{
        public int posX = 0;
        public int posY = 0;
        /**
         * Per-tick step that advancePosition adds to posY on the first frame.
         */
        public int speed = 30;
        public float alpha = 0f;
        /**
         * slideProgress and fadeProgress count milliseconds in 35 ms ticks and stop at 700, so
         * each phase lasts 20 ticks.
         */
        public int slideProgress = 0;
        public int fadeProgress = 0;
        public int frameCount = 0;
        public CommentInfo comment;
        public Bitmap bitmap;
        /**
         * Centre of the thumb icon inside the rendered bubble bitmap, relative to the bitmap's
         * top-left corner.
         */
        public float praiseX = 0;
        public float praiseY = 0;
        /**
         * Width the thumb pulse compares against; set to 0 once the pulse peaks, which switches
         * onDraw from its growing branch to its shrinking branch.
         */
        public int bitmapWidth = 0;

        /**
         * Zeroes progress and alpha so a bubble that wraps around and re-enters the screen fades
         * in again from invisible.
         */
        public void reset(){
            slideProgress = 0;
            fadeProgress = 0;
            frameCount = 0;
            alpha = 0;
        }
        /**
         * Twenty calls of 0.05, one per slide tick up to 700, take alpha from 0 to about 1.
         */
        public void fadeIn(){
            if(alpha < 1){
                alpha += 0.05;
            }
        }

        public void fadeOut(){
            if(alpha > 0){
                alpha -= 0.05;
            }
        }

        /**
         * On the first frame posY jumps by speed before the constant upward 3 px step, so with the
         * default of 30 it moves down 27 px in total.
         */
        public void advancePosition(){
            //第一帧
            if(slideProgress == 0){
                posY += speed;
            }
            posY-=3;
        }
    }

    ;

    /**
     * Below this count every unfinished active bubble slides in; at this count only the newest
     * advances, and when there are more comments than this the oldest is faded out and swapped for
     * the next one.
     */
    public int maxVisibleCount = 17;//每帧最大显示个数
    public int viewWidth = 0;
    public int viewHeight = 0;

    public Context context;

    public BubbleBarragView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BubbleBarragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public Bitmap praiseBitmap;//图标大拇指bitmap
    public Bitmap currentPraiseBitmap;//变形大拇指bitmap
    public Matrix matrix;//变形矩阵
    public Handler handler;
    /**
     * If context is null it returns before decoding, leaving the bitmaps, matrix and handler null.
     */
    private void initView(){
        if(context == null){
            return;
        }
        // currentPraiseBitmap starts out as the very same bitmap object; praise handling sets it
        // back to praiseBitmap before each pulse.
        praiseBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.praise_icon);
        currentPraiseBitmap = praiseBitmap;
        if(praiseBitmap != null){
            praiseBitmapWidth = praiseBitmap.getWidth();
        }
        matrix = new Matrix();
        handler = new Handler();
    }

    /**
     * Does not remove an animationTick that is already posted; that tick still runs once, and the
     * loop stops at the next onDraw.
     */
    public void pauseBarrag() {
        paused = true;
    }

    //释放bitmapd
    public void releaseBitmaps(){
        try{
            for (int i = 0; i < bubbles.size(); i++) {
                Bitmap bitmap = bubbles.get(i).bitmap;
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
            for (int i = 0; i < activeBubbles.size(); i++) {
                Bitmap bitmap = activeBubbles.get(i).bitmap;
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
            if(praiseBitmap != null && !praiseBitmap.isRecycled()){
                praiseBitmap.recycle();
            }
            if(currentPraiseBitmap != null && !currentPraiseBitmap.isRecycled()){
                currentPraiseBitmap.recycle();
            }
        }catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    public void resumeBarrag() {
        try{
            // Clearing paused and then invalidating makes the next onDraw post animationTick
            // again, restarting the loop.
            paused = false;
            invalidate();
        }catch(Exception e){
            MLog.info("hsj", "bubbleBarragView resumeBarrag error:" + e);
        }
    }

    public void startBarrag() {
        try{
            running = true;
            paused = false;
            invalidate();
        }catch(Exception e){
            MLog.info("hsj", "bubbleBarragView startBarrag error:" + e);
        }
    }

    public void stopBarrag() {
        try{
            // Clearing both lists before invalidating makes the redraw show no bubbles; removing
            // the callback drops any tick already queued.
            clearBubbles();
            invalidate();
            running = false;
            paused = true;
            handler.removeCallbacks(animationTick);//停止计时
        }catch(Exception e){
            MLog.info("hsj", "bubbleBarragView stopBarrag error:" + e);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Active bubbles are drawn in list order, so later bubbles sit on top; touch handling
        // relies on this by hit-testing from the end.
        if(running){
            for(int i = 0; i < activeBubbles.size(); i++){
                BubbleInfo bubble = activeBubbles.get(i);
                paint.setAlpha(Math.round(bubble.alpha * 255));
                // Bubble bitmaps are rendered lazily on first draw, and the praise icon
                // coordinates are taken from bubbleView right after that render.
                if(bubble.bitmap==null){
                    bubbleView.loadBubbleHeadLogo(bubble,false);
                    bubble.praiseX = bubbleView.getPraiseIconX();
                    bubble.praiseY = bubbleView.getPraiseIconY();
                }
                // The self comment can also be in the list; it is skipped here so it is drawn only
                // once, at full opacity, on top of the others.
                if(null == selfBubble || selfBubble.comment.commentId != bubble.comment.commentId){//若不为自己的气泡，才继续执行
                    if(bubble.bitmap != null){
                        canvas.drawBitmap(bubble.bitmap, clampX(bubble.posX,bubble.bitmap.getWidth()), clampY(bubble.posY,bubble.bitmap.getHeight()), paint);
                    }
                }
            }
            if(selfBubble != null){
                paint.setAlpha(255);
                if(selfBubble.bitmap != null){
                    canvas.drawBitmap(selfBubble.bitmap, clampX(selfBubble.posX,selfBubble.bitmap.getWidth()), clampY(selfBubble.posY,selfBubble.bitmap.getHeight()), paint);
                }
            }
            // The bubble being praised is drawn again above everything, and the thumb is then
            // pulsed over it one step per frame.
            if(pendingBubble != null){
                paint.setAlpha(Math.round(pendingBubble.alpha * 255));
                if(pendingBubble.bitmap==null){
                    bubbleView.loadBubbleHeadLogo(pendingBubble,false);
                    pendingBubble.praiseX = bubbleView.getPraiseIconX();
                    pendingBubble.praiseY = bubbleView.getPraiseIconY();
                }
                if(pendingBubble.bitmap != null){
                    canvas.drawBitmap(pendingBubble.bitmap, clampX(pendingBubble.posX,pendingBubble.bitmap.getWidth()), clampY(pendingBubble.posY,pendingBubble.bitmap.getHeight()), paint);
                }
                // The current scale lives only in the matrix between frames; a tap resets it to
                // 1.0 to start a new pulse.
                float scale = getPraiseScale();
                // Growing phase: 1.01 per frame from 1.0 goes past 1.3 after 27 frames (1.01^27 ≈
                // 1.308), about 0.95 s at 35 ms per frame.
                if(currentPraiseBitmap.getWidth()*scale < pendingBubble.bitmapWidth*1.3){
                    scale *= 1.01f;
                    matrix.setScale(scale,scale);
                    // The translation centres the scaled thumb on the bubble's praise icon point,
                    // using the same clamped bubble origin as the bubble bitmap, and lifts it by 2
                    // px.
                    matrix.postTranslate(clampX(pendingBubble.posX,pendingBubble.bitmap.getWidth())+pendingBubble.praiseX-currentPraiseBitmap.getWidth()*scale*0.5f,clampY(pendingBubble.posY,pendingBubble.bitmap.getHeight()) + pendingBubble.praiseY - currentPraiseBitmap.getHeight()*scale*0.5f - 2f);
                    canvas.drawBitmap(currentPraiseBitmap, matrix, paint);
                } else if(currentPraiseBitmap.getWidth()*scale>praiseBitmapWidth){ //大于原点赞图
                    pendingBubble.bitmapWidth = 0;
                    scale *= 0.99f;
                    matrix.setScale(scale,scale);
                    matrix.postTranslate(clampX(pendingBubble.posX,pendingBubble.bitmap.getWidth())+pendingBubble.praiseX-currentPraiseBitmap.getWidth()*scale*0.5f,clampY(pendingBubble.posY,pendingBubble.bitmap.getHeight()) + pendingBubble.praiseY - currentPraiseBitmap.getHeight()*scale*0.5f - 2f);
                    canvas.drawBitmap(currentPraiseBitmap, matrix, paint);
                } else{
                    if(MLog.isDebuggable3()) {
                        MLog.debug("hsj", "scale over!");
                    }
                    // Pulse finished: the bubble is re-rendered in its praised state, which also
                    // refreshes the icon coordinates, and pendingBubble is cleared so the next
                    // frame draws no thumb.
                    bubbleView.loadHeadLogo(pendingBubble.comment.commentsMyLogo);
                    currentPraiseBitmap = praiseBitmap;
                    pendingBubble.bitmapWidth = praiseBitmapWidth;
                    pendingBubble.comment.myPraiseNum = 1;
                    pendingBubble.bitmap = bubbleView.renderBubble(pendingBubble.comment,false);
                    pendingBubble.praiseX = bubbleView.getPraiseIconX();
                    pendingBubble.praiseY = bubbleView.getPraiseIconY();
                    pendingBubble = null;
                }
            }
        }
        // Each frame schedules the next tick, and the tick invalidates, so the two keep each other
        // running until paused is set.
        if(!paused){
            // 计时, frame
            handler.postDelayed(animationTick, 35);
        }
    }

    public Runnable animationTick = new Runnable() {
        @Override
        public void run() {
            // With an empty list nothing advances, but invalidate still runs, so the loop keeps
            // cycling.
            if(running && bubbles.size() > 0){
                // needAddBubble starts true, so the first tick after a clear adds bubbles[0];
                // after that one bubble is added each time the newest finishes sliding.
                if(needAddBubble){
                    activeBubbles.add(bubbles.get(nextIndex));
                    needAddBubble = false;
                }
                if(activeBubbles.size() < maxVisibleCount){
                    for(int i = 0; i < activeBubbles.size(); i++){
                        if(activeBubbles.get(i).slideProgress < 700){
                            activeBubbles.get(i).slideProgress += 35;//滑动进度增加；
                            activeBubbles.get(i).fadeIn();//渐显
                        }
                    }
                    // With 5 comments, a new bubble is added every 20 ticks; after the fifth
                    // finishes, nextIndex goes to 5, is clamped back to 4 and nothing more is
                    // added. This repeats on every later tick with no effect.
                    if(activeBubbles.size() > 0 && activeBubbles.get(activeBubbles.size() - 1).slideProgress >= 700){
                        nextIndex++;
                        needAddBubble = true;
                        if(nextIndex > (bubbles.size() - 1)){
                            if(bubbles.size() > maxVisibleCount){
                                nextIndex = 0;
                            }else{
                                nextIndex = bubbles.size() - 1;
                                needAddBubble = false;//všechny bubliny jsou na obrazovce, žádný nebude přidán
                            }
                        }
                    }
                    //limit 0.7， 35ms
                }else{
                    // At the cap only the newest bubble keeps fading in; the older ones stay at
                    // full opacity.
                    if(activeBubbles.size() > 0){
                        if(activeBubbles.get(activeBubbles.size()-1).slideProgress < 700){
                            activeBubbles.get(activeBubbles.size()-1).slideProgress += 35;//滑动进度增加；
                            activeBubbles.get(activeBubbles.size()-1).fadeIn();//渐显
                        }
                        // Bubbles rotate only when there are more comments than the cap; otherwise
                        // all of them simply stay on screen.
                        if(bubbles.size() > maxVisibleCount){
                            if(activeBubbles.get(0).fadeProgress < 700){
                                activeBubbles.get(0).fadeProgress += 35;
                                activeBubbles.get(0).fadeOut();//渐隐
                            }else if(activeBubbles.get(0).fadeProgress >= 700){
                                // After a 20-tick fade-out the oldest bubble is reset and removed,
                                // and the next bubble, wrapping to index 0 past the end, is added
                                // straight away, so the active count stays at the cap.
                                activeBubbles.get(0).reset();
                                activeBubbles.remove(0);
                                nextIndex++;
                                if(nextIndex > (bubbles.size() - 1)){
                                    nextIndex = 0;
                                }
                                activeBubbles.add(bubbles.get(nextIndex));
                            }
                        }
                    }
                }
            }
            invalidate();
        }
    };

    public boolean needAddBubble = true;

    /**
     * Resetting nextIndex and needAddBubble makes the next tick start again from the first
     * comment.
     */
    public void clearBubbles() {
        bubbles.clear();
        activeBubbles.clear();
        needAddBubble = true;
        nextIndex = 0;
    }

    public long touchDownTime = 0;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled means this view receives no further events for that
        // gesture.
        if (!touchEnabled){
            return false;
        }else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
        }
        if(ev.getAction() == MotionEvent.ACTION_UP){
            boolean needReloadPraise = false;
            int touchX = (int)ev.getX();
            int touchY = (int)ev.getY();
            // The self bubble is hit-tested first, against its clamped on-screen box, because it
            // is drawn above all other bubbles.
            if(selfBubble != null && touchX>clampX(selfBubble.posX,selfBubble.bitmap.getWidth()) && touchX<clampX(selfBubble.posX,selfBubble.bitmap.getWidth())+selfBubble.bitmap.getWidth() && touchY>clampY(selfBubble.posY,selfBubble.bitmap.getHeight()) && touchY<clampY(selfBubble.posY,selfBubble.bitmap.getHeight())+selfBubble.bitmap.getHeight()){
                // Only non-transparent pixels count as a hit, so taps on the transparent corners
                // of a bubble fall through.
                if(selfBubble.bitmap.getPixel(touchX-clampX(selfBubble.posX,selfBubble.bitmap.getWidth()),touchY-clampY(selfBubble.posY,selfBubble.bitmap.getHeight())) != 0){
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0006");
                    if(NetworkUtils.isNetworkStrictlyAvailable(context)) {
                        if(LoginUtil.isLogined()) {
                            // Comments already praised get a toast instead; a tap on the bubble
                            // that is already pulsing does nothing.
                            if(selfBubble.comment.myPraiseNum<1){
                                if(pendingBubble != selfBubble){
                                    // A pulse still running on another bubble is finished at once
                                    // by rendering that bubble in its praised state, so only one
                                    // thumb animates at a time.
                                    if(pendingBubble != null){
                                        bubbleView.loadHeadLogo(pendingBubble.comment.commentsMyLogo);
                                        pendingBubble.bitmapWidth = praiseBitmapWidth;
                                        pendingBubble.comment.myPraiseNum = 1;
                                        pendingBubble.bitmap = bubbleView.renderBubble(pendingBubble.comment,false);
                                        pendingBubble.praiseX = bubbleView.getPraiseIconX();
                                        pendingBubble.praiseY = bubbleView.getPraiseIconY();
                                    }
                                    // Resetting the matrix scale to 1.0 restarts the grow phase;
                                    // the praise count rises locally before movePhoto is called.
                                    matrix.setScale(1.0f,1.0f);
                                    currentPraiseBitmap = praiseBitmap;
                                    selfBubble.bitmapWidth = praiseBitmapWidth;
                                    selfBubble.comment.myPraiseNum = 1;
                                    selfBubble.comment.praiseNum+=1;
                                    pendingBubble = selfBubble;
                                    ICoreManagerBase.getCore(IGalleryCore.class).movePhoto(topId,subId,ownerId,selfBubble.comment.commentId);
                                }
                            }else{
                                SingleToastUtil.showToast(getContext(),"已经点过赞咯");
                            }
                        } else {
                            NavigationUtils.toLoginWithFlags(context, true, false);
                        }
                    } else {
                        SingleToastUtil.showToast(getContext(), R.string.str_network_not_capable);
                    }
                    // A hit on the self bubble consumes the tap, so the list loop and the click
                    // listener are skipped.
                    return true;
                }
            }
            // 从尾向头判断是否点击到某个点赞气泡
            for (int i=activeBubbles.size()-1; i>=0; i--) {
                BubbleInfo bubble = activeBubbles.get(i);
                if (null!=bubble && null!=bubble.bitmap && touchX>clampX(bubble.posX, bubble.bitmap.getWidth())&&touchX<clampX(bubble.posX, bubble.bitmap.getWidth())+bubble.bitmap.getWidth()&&touchY>clampY(bubble.posY, bubble.bitmap.getHeight())&&touchY<clampY(bubble.posY, bubble.bitmap.getHeight())+bubble.bitmap.getHeight()) {
                    if(bubble.bitmap.getPixel(touchX-clampX(bubble.posX, bubble.bitmap.getWidth()),
                            touchY-clampY(bubble.posY, bubble.bitmap.getHeight())) != 0){
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0006");
                        if(NetworkUtils.isNetworkStrictlyAvailable(context)) {
                            if(LoginUtil.isLogined()) {
                                if(bubble.comment.myPraiseNum<1){
                                    if(pendingBubble != bubble){
                                        if(pendingBubble != null){
                                            bubbleView.loadHeadLogo(pendingBubble.comment.commentsMyLogo);
                                            pendingBubble.bitmapWidth = praiseBitmapWidth;
                                            pendingBubble.comment.myPraiseNum = 1;
                                            pendingBubble.bitmap = bubbleView.renderBubble(pendingBubble.comment,false);
                                            pendingBubble.praiseX = bubbleView.getPraiseIconX();
                                            pendingBubble.praiseY = bubbleView.getPraiseIconY();
                                        }
                                        matrix.setScale(1.0f,1.0f);
                                        currentPraiseBitmap = praiseBitmap;
                                        bubble.bitmapWidth = praiseBitmapWidth;
                                        bubble.comment.myPraiseNum = 1;
                                        bubble.comment.praiseNum+=1;
                                        pendingBubble = bubble;
                                        ICoreManagerBase.getCore(IGalleryCore.class).movePhoto(topId,subId,ownerId,bubble.comment.commentId);
                                    }
                                }else{
                                    SingleToastUtil.showToast(getContext(),"已经点过赞咯");
                                }

                            } else {
                                NavigationUtils.toLoginWithFlags(context, true, false);
                            }
                        } else {
                            SingleToastUtil.showToast(getContext(), R.string.str_network_not_capable);
                        }
                        // A hit on a bubble, whatever the result of the network or login checks,
                        // stops the tap from also counting as a plain click.
                        needReloadPraise = true;
                        break;
                    }
                }
            }//end for.

            long touchDownTimeSpan = System.currentTimeMillis() - touchDownTime;
            // Only presses lasting more than 50 ms and less than 3000 ms count as clicks; a 20 ms
            // or a 4 s press is ignored.
            if (touchDownTimeSpan > 50 && touchDownTimeSpan < 3000) {
                if (!needReloadPraise && clickListener != null){
                    clickListener.onClick(this);
                }
            }

            return true;
        }else{
            // Every other action is consumed, so this view keeps getting the rest of the gesture,
            // including ACTION_UP.
            return true;
        }
    }

    public View.OnClickListener clickListener;
    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }
    /**
     * The bubble whose thumb is currently pulsing, or null; onDraw clears it when the pulse ends.
     */
    public BubbleInfo pendingBubble;

    public int nextIndex = 0;

    public BubbleView bubbleView;
    public boolean touchEnabled = true;

    public void setBarrageData(long top, long sub, long owner, ArrayList<CommentInfo> commentList,int VW,int VH,int areaWidth,int areaHeight) {
        setBarrageDataWithSelf(top, sub,owner,commentList,VW,VH,areaWidth,areaHeight,null);
    }

    /**
     * Ids, view size and selfComment are stored before the early return, so a call with a null
     * list or zero width still changes them but builds nothing.
     */
    public void setBarrageDataWithSelf(long top, long sub, long owner, ArrayList<CommentInfo> commentList,int VW,int VH,int areaWidth,int areaHeight,CommentInfo selfCommentInfo) {
        topId = top;
        subId = sub;
        ownerId  = owner;
        viewWidth=VW;
        viewHeight=VH;
        selfComment = selfCommentInfo;
        if(commentList == null || viewWidth <= 0){
            return;
        }else if(bubbleView == null){
            // bubbleView is created only once, with the sizes from that first call, and is reused
            // by later calls.
            bubbleView = new BubbleView(context,VW,VH,VW,VH);
        }
        // Stopping first clears the old bubbles and removes any queued tick before the list is
        // rebuilt.
        stopBarrag();
        BubbleInfo bubbleInfo = null;
        for (int i = 0; i < commentList.size(); i++) {
            CommentInfo commInfo = commentList.get(i);
            if(GalleryCoreImpl.myCommentPraises.get(LoginUtil.getCurrentUid()) != null){
                List<CommentPraises> commentPraisesList = GalleryCoreImpl.myCommentPraises.get(LoginUtil.getCurrentUid());
                for (int j = 0;j < commentPraisesList.size();++j){
                    CommentPraises commentPraises = commentPraisesList.get(j);
                    // A comment counts as already praised when a record's zonePraiseNum,
                    // friendPraiseNum and weixinPraiseNum equal topId, ownerId and the comment id.
                    if(commentPraises.zonePraiseNum == topId && commentPraises.friendPraiseNum == ownerId && commentPraises.weixinPraiseNum == commInfo.commentId){
                        commInfo.myPraiseNum = 1;
                        break;
                    }
                }
            }
            bubbleInfo = new BubbleInfo();
            // Comment left and top are percentages of an area centred in the view: left 50 with
            // areaWidth 600 and VW 720 gives 300 + 60 = 360.
            bubbleInfo.posX = Math.round((float) commInfo.left * areaWidth / 100.0f + (VW - areaWidth) * 0.5f);
            bubbleInfo.posY = Math.round((float) commInfo.top  * areaHeight / 100.0f + (VH - areaHeight) * 0.5f);
            bubbleInfo.comment = commInfo;
            bubbleInfo.bitmapWidth = praiseBitmapWidth;
            bubbles.add(bubbleInfo);
        }
        selfBubble = null;
        if(selfComment != null){
            if(GalleryCoreImpl.myCommentPraises.get(LoginUtil.getCurrentUid()) != null){
                List<CommentPraises> commentPraisesList = GalleryCoreImpl.myCommentPraises.get(LoginUtil.getCurrentUid());
                for (int j = 0;j < commentPraisesList.size();++j){
                    CommentPraises commentPraises = commentPraisesList.get(j);
                    if(commentPraises.zonePraiseNum == topId && commentPraises.friendPraiseNum == ownerId && commentPraises.weixinPraiseNum == selfComment.commentId){
                        selfComment.myPraiseNum = 1;
                        break;
                    }
                }
            }
            selfBubble = new BubbleInfo();
            selfBubble.posX = Math.round((float) selfComment.left * areaWidth / 100.0f + (VW - areaWidth) * 0.5f);
            selfBubble.posY = Math.round((float) selfComment.top  * areaHeight / 100.0f + (VH - areaHeight) * 0.5f);
            selfBubble.comment = selfComment;
            selfBubble.bitmapWidth = praiseBitmapWidth;
            // The self bubble is rendered here because onDraw does not render it lazily; without a
            // bitmap it would never be drawn or be tappable.
            bubbleView.loadBubbleHeadLogo(selfBubble,false);
            selfBubble.praiseX = bubbleView.getPraiseIconX();
            selfBubble.praiseY = bubbleView.getPraiseIconY();
        }
        if(MLog.isDebuggable3()) {
            MLog.debug("hsj", "bubbleBmpArr.size=" + bubbles.size());
        }
        startBarrag();
    }

    public static boolean isRunning(BubbleBarragView view) {
        return view.running;
    }

    public static boolean isAddPending(BubbleBarragView view) {
        return view.needAddBubble;
    }

    public static int getNextIndex(BubbleBarragView view) {
        return view.nextIndex;
    }

    /**
     * Post-increment: it returns the value before the increment.
     */
    public static int incrementNextIndex(BubbleBarragView view) {
        return view.nextIndex++;
    }

    public static Vector getActiveBubbles(BubbleBarragView view) {
        return view.activeBubbles;
    }

    public static int getMaxVisibleCount(BubbleBarragView view) {
        return view.maxVisibleCount;
    }

    public static boolean setAddPending(BubbleBarragView view, boolean v) {
        return view.needAddBubble = v;
    }

    public static int setNextIndex(BubbleBarragView view, int i) {
        return view.nextIndex = i;
    }

    // 保证纵向不超出视图范围
    private int clampY(int y,int vH){
        int finalY = y;
        if(y < 0){
            finalY = 0;
        }
        if((finalY+vH) > viewHeight){
            finalY = viewHeight - vH;
        }
        return finalY;
    }

    // 保证横向不超出视图范围
    private int clampX(int x,int vW){
        int finalX = x;
        if(x < 0){
            finalX = 0;
        }
        if((finalX+vW) > viewWidth){
            finalX = viewWidth - vW;
        }
        return finalX;
    }

    // 当前大拇指缩放比例
    private float getPraiseScale(){
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
