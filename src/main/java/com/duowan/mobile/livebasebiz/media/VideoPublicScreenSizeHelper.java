/*
 * Keeps the screen rect of the anchor's video and the latest public-screen rect, and pushes
 * changes to observers through two BehaviorSubjects, which replay their last value to new
 * subscribers. The shared INSTANCE binds itself to bus events in its constructor; the generated
 * binder then calls onPublicScreenSizeChange, onMediaVideoViewSiteChange, onAnchorVideoRectChanged
 * and onLeaveCurrentChannel. The public-screen rect is pulled from a weakly held provider that the
 * UI registers. The video rect and layout mode are either computed from mic seat positions or
 * taken as they are from a rect-change event.
 */
package com.duowan.mobile.livebasebiz.media;

import android.graphics.Rect;

import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutParserHolder;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.VerticalFullParser;
import com.duowan.mobile.livebasebiz.event.IVideoRectChangeEventArgs;
import com.duowan.mobile.livebasebiz.event.PublicScreenSizeChangeEventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.lang.ref.WeakReference;

public class VideoPublicScreenSizeHelper implements EventCompat {

    public static final String TAG = "VideoPublicScreenSizeHelper";
    /**
     * Held weakly so this static singleton does not keep the registering view alive; a cleared
     * reference is treated the same as having no provider.
     */
    public WeakReference<IGetPublicScreenRect> rectProvider;
    /**
     * Holds the anchor video rect: getVideoRect returns it and anchorRectSubject emits it. It is
     * null before the first site or rect event and after leaving a channel.
     */
    public Rect publicScreenRect;

    /**
     * Created when the class loads, so bus binding happens at that moment through the constructor.
     */
    public static final VideoPublicScreenSizeHelper INSTANCE = new VideoPublicScreenSizeHelper();

    public final Subject<Rect> anchorRectSubject = BehaviorSubject.create();
    public final Subject<Rect> publicScreenSubject = BehaviorSubject.create();
    public VideoLayoutMode layoutMode = VideoLayoutMode.UNKNOWN;
    public EventBinder eventBinder;

    public VideoPublicScreenSizeHelper() {
        // Binding starts at construction, so any instance, not only INSTANCE, subscribes to the
        // bus.
        onEventBind();
    }

    public Rect getPublicScreenRect() {
        if (rectProvider != null && rectProvider.get() != null) {
            return rectProvider.get().getPublicScreenRect();
        }
        MLog.info(TAG, "getPublicScreenRectImp is null");
        // Falls back to an empty rect with every edge at zero instead of null when no live
        // provider is registered.
        return new Rect();
    }

    public Rect getVideoRect() {
        return publicScreenRect;
    }

    public VideoLayoutMode getLayoutMode() {
        return layoutMode;
    }

    /**
     * 移动直播时按业务类型判断，否则按当前布局解析器是否为竖屏全屏判断
     */
    public boolean isNormalLiveMode(){
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        if(mobileLiveCore.isConnected()){
            return LiveBizTypeHolder.getInstance().getLiveBizType() == LiveBizType.NORMAL_LIVE;
        }else{
            return VideoLayoutParserHolder.getInstance().getVideoLayoutParser() instanceof VerticalFullParser;
        }
    }

    public Subject<Rect> getPublicScreenSubject() {
        return publicScreenSubject;
    }

    public Subject<Rect> getAnchorRectSubject() {
        return anchorRectSubject;
    }

    public void setPublicScreenRectProvider(IGetPublicScreenRect rectProvider) {
        if (rectProvider == null) {
            return;
        }

        // Replaces any earlier provider. A null argument is ignored, so
        // removePublicScreenRectProvider is the only way to clear it.
        this.rectProvider = new WeakReference<>(rectProvider);
        MLog.info(TAG, "setIGetPublicScreenRect" + this.rectProvider.toString());
    }

    public void onPublicScreenSizeChange(PublicScreenSizeChangeEventArgs arg) {
        if (rectProvider != null && rectProvider.get() != null) {
            // Emits only while a provider is alive. The event argument is not read; the rect is
            // pulled from the provider.
            publicScreenSubject.onNext(rectProvider.get().getPublicScreenRect());
        }
    }

    /**
     * 主播麦位信息改变
     */
    public void onMediaVideoViewSiteChange(MediaVideoViewSiteChangeEvent event) {
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        // While mobile live is connected, the rect, layout mode and subjects are all left
        // as they were.
        if (mobileLiveCore != null && mobileLiveCore.isConnected()) {
            MLog.info(TAG, "onMediaVideoViewSiteChange, isMobileLive");
            return;
        }

        MediaVideoViewSite firstMicVideoViewSite = event.firstSite;
        MediaVideoViewSite secondMicVideoViewSite = event.secondSite;
        MLog.info(TAG, "onMediaVideoViewSiteChange, firstMicVideoViewSite = " + firstMicVideoViewSite +
                ", secondMicVideoViewSite" + secondMicVideoViewSite);

        // With no first site the rect stays empty, all zeros, and is still compared and published.
        Rect rect = new Rect();
        if (firstMicVideoViewSite != null) {
            rect.left = firstMicVideoViewSite.getViewX();
            rect.top = firstMicVideoViewSite.getViewY();
            // Example: a first site at x=0 with width 360 and a second site of width 360 give a
            // right edge of 720, spanning both mics; with no second site it is 360.
            rect.right = calcRightEdge(firstMicVideoViewSite, secondMicVideoViewSite);
            rect.bottom = rect.top + firstMicVideoViewSite.getVideoHeight();
        }
        // Equal rects are not re-emitted. Rect.equals returns false for null, so the first event
        // after start or after leaving a channel always publishes.
        if (rect.equals(publicScreenRect)) {
            return;
        }
        publicScreenRect = rect;
        AbsVideoLayoutParser parser = VideoLayoutParserHolder.getInstance().getVideoLayoutParser();
        // Layout mode is read from the current parser at the moment the rect changes, and is
        // UNKNOWN when no parser is set.
        layoutMode = parser == null ? VideoLayoutMode.UNKNOWN : parser.getLayoutMode();
        anchorRectSubject.onNext(publicScreenRect);
    }

    public void onAnchorVideoRectChanged(IVideoRectChangeEventArgs arg) {
        MLog.info(TAG, "onAnchorVideoRectChanged:" + arg.toString());
        // This path has no mobile-live check and no equality check, so each event overwrites the
        // rect and mode and emits, even if nothing changed.
        publicScreenRect = arg.mRect;
        layoutMode = arg.layoutMode;
        anchorRectSubject.onNext(publicScreenRect);
    }

    /**
     * The right edge is the first site's x plus its width, widened by the second site's width when
     * one is present; it returns 0 when there is no first site.
     */
    private int calcRightEdge(MediaVideoViewSite firstMicVideoViewSite, MediaVideoViewSite secondMicVideoViewSite) {
        int rightEdge = 0;
        if (firstMicVideoViewSite != null) {
            rightEdge = firstMicVideoViewSite.getViewX() + firstMicVideoViewSite.getVideoWidth();
            if (secondMicVideoViewSite != null) {
                rightEdge += secondMicVideoViewSite.getVideoWidth();
            }
        }
        return rightEdge;
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs arg) {
        // Clears the cached rect and mode but emits nothing, so subscribers keep the last rect
        // until a new one arrives.
        publicScreenRect = null;
        layoutMode = VideoLayoutMode.UNKNOWN;
    }

    public void removePublicScreenRectProvider(IGetPublicScreenRect rectProvider) {
        // Removes only the provider that is currently registered, compared by identity, so a stale
        // view removing itself cannot drop a newer provider.
        if (this.rectProvider != null && this.rectProvider.get() != null && this.rectProvider.get() == rectProvider) {
            if (this.rectProvider != null) {
                MLog.info(TAG, "removeIGetPublicScreenRect" + this.rectProvider.toString());
            }
            this.rectProvider = null;
        }
    }

    public interface IGetPublicScreenRect {
        Rect getPublicScreenRect();
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused on later calls.
        if (eventBinder == null) {
            eventBinder = new VideoPublicScreenSizeHelper$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
