/*
 * Drives the stream-light gift effects on the replay screen and holds back layout until a positive
 * video size is known. init and replay size events both lead to setReplayVideoSize. It records the
 * screen height, rebuilds videoViewSite from the replay core through onDestroyView and fixes
 * bottomOffset and moveBottom. On the first valid size it also adds the four effect views to
 * rootLayout and starts showing. pendingLayout is the shared gate: showStreamLight does nothing
 * while it is true, and deInit sets it again so a later init lays out afresh. playNextStreamLight
 * serves queued gifts first and only then the first non-hidden limited gift.
 */
package com.yy.mobile.ui.streamlight;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yy.mobile.ui.streamlight.model.RecordStreamLightModle;
import com.yy.mobile.ui.streamlight.model.StreamLightModel;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftContainer;
import com.garvato.core.mobilelive.IMobileLiveReplayCore;

import java.util.Iterator;

public class RecordStreamController extends StreamLightController {

    public static final String TAG = "RecordStreamController";

    /**
     * Created on the first onEventBind and reused afterwards, so rebinding goes through the same
     * binder.
     */
    public EventBinder eventBinder;
    /**
     * Stays true until a positive replay size has attached the effect views.
     */
    public boolean pendingLayout = true;

    /**
     * Bottom offset used in portrait, and the fallback whenever a computed offset comes out
     * negative.
     */
    public static final int REPLAY_STREAM_LIGHT_BOTTOM = 293;

    public RecordStreamController(FragmentManager fm) {
        super();
        this.landscapeMargin = 0;
        this.giftBottomOffset = 0;
        // Landscape bottom offset, picked by updateBottom.
        this.defaultBottom = 160;
        this.fragmentManager = fm;
    }

    @Override
    public void updateBottom(boolean isLandScape) {
        if (isLandScape) {
            bottomOffset = defaultBottom;
        } else {
            bottomOffset = REPLAY_STREAM_LIGHT_BOTTOM;
        }
    }

    /**
     * 回放流光使用固定的底部偏移
     *
     * @return bottomOffset
     */
    private int getStreamLightBottomValue() {
        // Dereferences videoViewSite and contentRect, so the caller must have built videoViewSite
        // first.
        MLog.debug(TAG, "kmt getStreamLightBottomValue mediaVideoViewSite=" + videoViewSite.toString());
        Rect rect = contentRect;
        int bottom = rect.bottom;
        int top = rect.top;
        // Always yields 293 and also stores it in bottomOffset.
        return bottomOffset = REPLAY_STREAM_LIGHT_BOTTOM;
    }


    private void updateReplayVideoSize() {
        // Here onDestroyView only rebuilds videoViewSite from the replay core's current size.
        onDestroyView();
        if (videoViewSite != null) {
            bottomOffset = getStreamLightBottomValue();
            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "kmt setReplayVideoSize screen=%d,width=%d,bottom=%d", lastBottom, videoViewSite.getVideoHeight(), bottomOffset);
            }
        }
        // Since the branch above always sets 293, this fallback matters only when videoViewSite is
        // null and a negative offset was left from earlier.
        if (bottomOffset < 0) {
            MLog.error(TAG,"kmt setReplayVideoSize 录播视频尺寸错误 bottom <0!");
            bottomOffset = REPLAY_STREAM_LIGHT_BOTTOM;
        }
        // With the fixed offset, moveBottom = 293 + 52 = 345.
        moveBottom = bottomOffset + 52;// moveBottom距离屏幕底部处52
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "kmt setReplayVideoSize streamLightMoveBottom=%d", moveBottom);
        }
    }

    @Override
    public void showStreamLightView(StreamLightView streamLightView) {
    }

    @Override
    public StreamLightModel getModel() {
        // Lazily creates the replay-specific model on first access.
        if (model == null) {
            model = new RecordStreamLightModle();
        }
        return model;
    }


    @Override
    public void showStreamLight() {
        // Until setReplayVideoSize has attached the views, shows are dropped and not queued.
        if(pendingLayout){
            return;
        }
        super.showStreamLight();
    }

    @Override
    public void onDestroyView() {

        // A fresh site each time, so style and viewY stay at their defaults unless set below.
        videoViewSite = new MediaVideoViewSite();
        MediaVideoViewSize replayVideoSize = CoreFactory.getCore(IMobileLiveReplayCore.class).getVideoSize();
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "kmt queryCurrentMediaVideoMode replayVideoSize=" + replayVideoSize);
        }
        videoViewSite.setVideoWidth(replayVideoSize.screenWidth);
        videoViewSite.setVideoHeight(replayVideoSize.videoHeight);


        // A zero or negative width or height leaves the new site unstyled.
        if (videoViewSite.getVideoHeight() > 0 && videoViewSite.getVideoWidth() > 0) {
            // Integer division: 1080/608 gives 1 and picks small-screen style 1, while 720/1280
            // gives 0 and picks style 0.
            if (videoViewSite.getVideoWidth() / videoViewSite.getVideoHeight() >= 1) {
                if (MLog.isDebugEnabled()) {
                    MLog.debug(TAG, "kmt queryCurrentMediaVideoMode 录播 小屏模式流光");
                }
                //小屏模式
                videoViewSite.setStyle(1);
                // The 80 dp offset is converted to pixels for the current screen density.
                videoViewSite.setViewY((int) ResolutionUtils.convertDpToPixel(80.0F, BasicConfig.getInstance().getAppContext()));//80 距离屏幕高度
            } else {
                videoViewSite.setStyle(0);
            }
        }
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "kmt queryCurrentMediaVideoMode mediaVideoViewSite  = " + videoViewSite  );
        }
    }

    @Override
    public synchronized void playNextStreamLight() {
        // The slot index is taken before free slots are counted; the early returns below keep it
        // from being used when none are free.
        int animNo = findFreeSlotIndex();
        Iterator<String> iterator;
        GiftContainer.GiftItem giftItem = null;
        //添加限时礼物到动画队列
        if (getModel().getGifts().size() > 0) {
            // Returning before poll leaves the gift in the queue for a later call.
            if (countFreeSlots() == 0) {
                return;
            }
            giftItem = getModel().getGifts().poll();
        }
        // Limited gifts are considered only when no queued gift was taken.
        if (giftItem == null && getModel()
                .getLimitedGiftsByKey()
                .size() > 0) {
            if (countFreeSlots() == 0) {
                return;
            }
            iterator = getModel().getLimitedGiftsByKey()
                    .keySet()
                    .iterator();
            for (; iterator.hasNext(); ) {
                String key = iterator.next();
                GiftContainer.GiftItem gItem = getModel().getLimitedGiftsByKey()
                        .get(key);
                if (gItem.isHidden) {
                    continue;
                }
                giftItem = gItem;
                // Plays the effect for this key, and the limited gift remains in the map.
                playStreamLightEffect(key, false, true);
                break;
            }
        }

        if (giftItem != null) {
            playAnimator(animNo, giftItem);
        }

    }

    @Override
    public void init(Context context, RelativeLayout rootLayout) {
        super.init(context, rootLayout);
        // If the replay core or its size is missing, init does nothing beyond the base setup.
        if (CoreFactory.getCore(IMobileLiveReplayCore.class) != null) {
            MediaVideoViewSize videoSize = CoreFactory.getCore(IMobileLiveReplayCore.class).getVideoSize();
            if (videoSize != null) {
                float width = videoSize.screenWidth;
                float height = videoSize.videoHeight;
                if (MLog.isDebugEnabled()) {
                    MLog.debug(TAG, "kmt initArea initVideoSize initArea width = %s, height = %s, landspcade = %b", width, height, isLandscape);
                }
                // A pending layout with a positive size runs the full layout; otherwise only
                // moveBottom is derived from the current bottomOffset.
                if (pendingLayout && width > 0 && height > 0) {

                    setReplayVideoSize(videoSize);
                } else {
                    moveBottom = bottomOffset + 52;// moveBottom距离屏幕底部处52
                    MLog.info(TAG, "->initArea streamLightMoveBottom=%d bottom= %d", moveBottom, bottomOffset);
                }
            }
        }
    }

    @Override
    public GiftContainer.GiftItem findGiftItem(String key, boolean isFullScreen) {
        // isFullScreen is not consulted; only the limited-gift map is searched.
        return getModel().getLimitedGiftsByKey().get(key);
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isStreamLightShowing() {
        // Always reports no stream light showing.
        return false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new RecordStreamController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Unbinds the binder only if onEventBind has created one.
            eventBinder.unBindEvent();
        }
    }

    @Override
    public void deInit() {
        super.deInit();
        // Re-arms the gate so the next init or size event attaches the views again.
        pendingLayout = true;
    }

    public void onReplayVideoSize(IMobileLiveReplayClient_onReplayVideoSize_EventArgs args) {
        final MediaVideoViewSize videoViewSize = args.getVideoSize();
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "kmt onReplayVideoSize videoViewSize = %s ", videoViewSize);
        }
        setReplayVideoSize(videoViewSize);
    }

    /*
    * 回放视频尺寸刷新，流光层处理
    */
    private void setReplayVideoSize(final MediaVideoViewSize videoViewSize) {
        // A null size is ignored, leaving offsets and layout unchanged.
        if (videoViewSize == null) return;
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "kmt setReplayVideoSize " + videoViewSize.screenWidth + "|" + videoViewSize.videoHeight);
        }
        // lastBottom holds the screen height and is logged as the screen value.
        lastBottom = ResolutionUtils.getScreenHeight(context);
        updateReplayVideoSize();
        if (pendingLayout && videoViewSize.screenWidth > 0 && videoViewSize.videoHeight > 0) {
            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "kmt setReplayVideoSize start");
            }
            // Cleared before the views are added, so later size events only recompute offsets and
            // never add the views a second time.
            pendingLayout = false;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The views are attached only when rootLayout exists, but the gate has been cleared
            // either way.
            if (rootLayout != null) {
                rootLayout.addView(streamLayout1);
                rootLayout.addView(streamLayout2);
                rootLayout.addView(container1, layoutParams);
                rootLayout.addView(container2, layoutParams);
            }
            // Calls the base method directly; the override's gate is already open at this point.
            super.showStreamLight();
        }
    }
}
