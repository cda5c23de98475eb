/*
 * Shows a looping SVGA loading animation and, in portrait, moves it to the middle of the current
 * video rectangle. startLoadingAnimation and stopLoadingAnimation toggle playback through
 * loadingStarted. svgaPlaying gates the parse result, so a parse that finishes after a stop cannot
 * show the animation. Parse callbacks pass through completionDelegate, which detach clears. Layout
 * changes arrive as VideoLayoutUpdateEvent through the event binder, which is bound on attach and
 * unbound on detach only when inVideoCenter is set.
 */
package com.duowan.mobile.basemedia.watchlive.loading.oldtemplate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.mobile.basemedia.NewTPUtil;
import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView;
import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncBizController;
import com.duowan.mobile.basemedia.watchlive.newslide.event.VideoLayoutUpdateEvent;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

public class OldTemplateVideoLoadingView extends LinearLayout implements IVideoLoadingView, EventCompat {

    public static final String TAG = "OldTemplateVideoLoadingView1";

    public final SVGAImageView svgaImageView;
    /**
     * Guards start and stop so a repeated call in the same state does nothing; detach also resets
     * it to false.
     */
    public boolean loadingStarted;
    public SVGAParser svgaParser;
    /**
     * Set when a play begins and read in onComplete; a parse finishing after stopSvga finds it
     * false and leaves the image hidden.
     */
    public boolean svgaPlaying;
    public EventBinder eventBinder;

    /**
     * Set this before the view is attached and leave it unchanged until it is detached, because
     * attach binds and detach unbinds events only when it is true.
     */
    public boolean inVideoCenter = true;
    /**
     * Starts true so updateLayout works before the first attach callback; detach sets it false,
     * and updateLayout then does nothing.
     */
    public boolean attached = true;

    /**
     * Shared across plays: each play points it at parseCompletion, and detach clears it.
     */
    public final CompletionDelegate completionDelegate = new CompletionDelegate();

    public final SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            // svgaPlaying keeps a result that arrives after a stop from making the image visible
            // or starting it.
            if (svgaImageView != null && svgaPlaying) {
                svgaImageView.setVisibility(VISIBLE);
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }
            MLog.info(TAG, "SVGAParser onComplete");
        }

        @Override
        public void onError() {
            MLog.error(TAG, "SVGAParser error");
        }
    };

    public OldTemplateVideoLoadingView(Context context) {
        this(context, null);
    }

    public OldTemplateVideoLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OldTemplateVideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_audience_video_loading, this);
        svgaImageView = findViewById(R.id.sv_audience_video_loading);
        // The library is told not to clear the image on stop or detach; stopSvga hides it with
        // GONE instead.
        svgaImageView.setClearsAfterStop(false);
        svgaImageView.setClearAfterDetach(false);
        svgaParser = new SVGAParser(context);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_transparent);
    }

    @Override
    public void startLoadingAnimation() {
        MLog.infoTagged(TAG, "startLoadingAnimation: mIsLoadingStart:%b", loadingStarted);
        if (loadingStarted) {
            return;
        }
        playSvga();
        loadingStarted = true;
    }

    @Override
    public void stopLoadingAnimation() {
        MLog.infoTagged(TAG, "stopLoadingAnimation: mIsLoadingStart:%b", loadingStarted);
        if (!loadingStarted) {
            return;
        }
        stopSvga();
        loadingStarted = false;
    }

    public void onVideoLayoutUpdate(VideoLayoutUpdateEvent evt) {
        MLog.info(TAG, "onVideoLayoutUpdateEvent");
        updateLayout();
    }

    private void updateLayout() {
        if (getContext() == null) {
            return;
        }
        // Only adjusts params while attached, and only MarginLayoutParams, since they carry
        // topMargin.
        if (attached) {
            ViewGroup.LayoutParams params = svgaImageView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                IVideoSyncBizController controller = CoreFactory.getCore(IVideoSyncBizController.class);
                VideoRect videoRect = controller.getVideoRect();
                MLog.info(TAG, "rect " + videoRect);
                // Top-aligned placement applies only in portrait, with a non-null rect no taller
                // than it is wide and a height other than -1. Every other case recenters with a
                // zero margin.
                if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && videoRect != null && videoRect.height <= videoRect.width && videoRect.height != -1) {
                    setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    // The cast requires the context to be an Activity, or it throws
                    // ClassCastException.
                    int height = ImmersionBar.getStatusBarHeight((Activity) getContext());
                    if (!NewTPUtil.INSTANCE.isAllowedTemplate()) {
                        height = -height;
                    }
                    // Places the image 15dp above the video's vertical midpoint, offset by the
                    // status bar height. Example: top 200, height 400, 15dp = 45px and status bar
                    // 60 gives 200+200-45-60 = 295. When the template is not allowed the status
                    // bar term is negated, giving 415.
                    int margin = videoRect.top + videoRect.height / 2 - ScreenUtil.getInstance().dpToPx(15) - height;
                    MLog.info(TAG, "topMargin " + margin + "height " + height);
                    ((ViewGroup.MarginLayoutParams) params).topMargin = margin;
                } else {
                    setGravity(Gravity.CENTER);
                    ((ViewGroup.MarginLayoutParams) params).topMargin = 0;
                }
                // Reassigning the params makes the view request a layout with the new margin.
                svgaImageView.setLayoutParams(params);
            }
        }
    }

    private void playSvga() {
        MLog.info(TAG, "playSvga");
        svgaPlaying = true;
        // Detach nulls the parser, so the first play after reattaching builds a new one.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        try {
            // Re-pointing the delegate here undoes the clear done on detach.
            completionDelegate.setDelegate(parseCompletion);
            svgaParser.decodeFromAssets("channel_loading.svga", completionDelegate);
        } catch (Throwable t) {
            MLog.error(TAG, "play asset error:" + t);
        }
    }

    private void stopSvga() {
        MLog.info(TAG, "stopSvga");
        // Cleared first so a pending parse result is ignored.
        svgaPlaying = false;
        svgaImageView.stopAnimation();
        svgaImageView.setVisibility(GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MLog.info(TAG, "onAttachedToWindow");
        attached = true;
        if (inVideoCenter) {
            updateLayout();
            onEventBind();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MLog.info(TAG, "onDetachedFromWindow");
        // Cleared before anything else so a parse callback arriving after detach reaches no view.
        completionDelegate.setDelegate(null);
        svgaParser = null;
        attached = false;
        stopSvga();
        // Resetting the guard lets the next startLoadingAnimation after reattaching play again.
        loadingStarted = false;
        if (inVideoCenter) {
            onEventUnBind();
        }
    }

    @Override
    public void setInVideoCenter(boolean inVideoCenter) {
        this.inVideoCenter = inVideoCenter;
    }

    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new OldTemplateVideoLoadingView$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        EventBinder binder = this.eventBinder;
        if (binder != null) {
            binder.unBindEvent();
        }
    }

    /**
     * Forwards parse callbacks to a delegate that can be cleared when the view is detached.
     */
    public static class CompletionDelegate implements SVGAParser.ParseCompletion {

        public SVGAParser.ParseCompletion delegate = null;

        /**
         * Synchronized with the forwarding methods, so once setDelegate(null) returns, any
         * callback in progress has finished and later ones see null.
         */
        public synchronized void setDelegate(SVGAParser.ParseCompletion delegate) {
            this.delegate = delegate;
        }

        @Override
        public synchronized void onComplete(SVGAVideoEntity videoItem) {
            if (delegate != null) {
                delegate.onComplete(videoItem);
            }
        }

        @Override
        public synchronized void onError() {
            if (delegate != null) {
                delegate.onError();
            }
        }
    }

}
