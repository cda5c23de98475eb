/*
 * Keeps the state behind the basic live video view and mirrors most changes onto event buses.
 * Setters store a value in a field, and those for mic-card URLs, mic-card resources, margin and
 * site also post an RxBus event so listeners can redraw. Getters return the stored field or read
 * MediaVideoViewSiteCompat, AudienceVideoEnableManager or VideoPlayStatusEventHandler. The
 * constructor binds channel events, starts a request for a prompt mode that can clear videoEnabled
 * and restoreOnLeave when its response arrives, and measures the screen once. Leaving a channel
 * wipes the mic-card state and, unless restoreOnLeave was cleared, resets stopFlagSwitch to true.
 */
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IMediaVideoBasicClient_onContentRecommendInfo_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveClient_LiveVideoSizeChangedEventArgs;
import com.duowan.mobile.livebasebiz.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.MobileLiveVideoMarginEvent;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil;
import com.yy.mobile.livebasebiz.media.IEventProcessor;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onLeaveClear_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onSetMicCardUrlResource_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onSetMicCardUrl_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.ui.content.LiveContentRecommendInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoModeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.url.LiveUriProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaVideoBasicCoreImp extends AbstractBaseCore implements IMediaVideoBasicCore {
    private static final String TAG = "MediaVideoBasicCoreImp";

    //混合流麦序url
    private String micCardUrlPortrait;
    /**
     * The portrait and landscape URLs are read back by getCurrentUrl and getStreamUrl
     * respectively. Leaving a channel sets both to empty strings, not null.
     */
    private String micCardUrlLandscape;
    //混合流麦序资源
    private int micCardResourcePortrait;
    /**
     * Both resource ids are written by setViewSize and by setScaleParams. getOrientation returns
     * the portrait id and getViewHeight the landscape id, and both become 0 on leave.
     */
    private int micCardResourceLandscape;
    /**
     * Set only by setVideoSource and setScaleParams, and reset to null on leave. It is carried in
     * no posted event, so listeners must call getScaleType to get it.
     */
    private ImageView.ScaleType micCardScaleType;

    /**
     * Cached rectangle shared by getVideoRect and layoutView; null means a default is created on
     * the next read.
     */
    private Rect videoRect;
    /**
     * Written by setMarginTop and returned by getVideoIndex.
     */
    private int videoMode;
    /**
     * Written by setOrientation and returned by getViewWidth.
     */
    private int videoMarginTop;
    /**
     * Written by setMuted and read by isVideoShowing; a prompt mode of 1 from the server sets it
     * to false.
     */
    private boolean videoEnabled = true;
    /**
     * Written by setLandscape and read by isMuted. onLeaveCurrentChannel sets it back to true only
     * while restoreOnLeave holds.
     */
    private boolean stopFlagSwitch = true;
    /**
     * Starts true and is only ever cleared, by a prompt mode of 1.
     */
    private boolean restoreOnLeave = true;
    private EventBinder eventBinder;
    /**
     * updateModeInfo and setModeInfo replace this reference with the caller's object rather than
     * updating the existing one.
     */
    private MediaVideoModeInfo mediaVideoModeInfo = new MediaVideoModeInfo();
    /**
     * Refers to the initial instance, so replacing mediaVideoModeInfo later does not change it.
     */
    private MediaVideoModeInfo defaultModeInfo = mediaVideoModeInfo;
    /**
     * Computed once in the constructor by detectFullScreen and returned by isLandscape.
     */
    private boolean fullScreen = false;

    /**
     * Binding happens first so channel events are handled from construction on. The prompt-mode
     * response arrives later, so videoEnabled and restoreOnLeave may still hold their defaults
     * right after construction.
     */
    public MediaVideoBasicCoreImp() {
        onEventBind();
        requestConnectivityPromptMode();
        detectFullScreen();
        registerChannelTuoRenListener();
    }

    private void detectFullScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            // getRealMetrics measures the whole display, including areas used by system
            // decorations.
            display.getRealMetrics(displayMetrics);
            // Integer division truncates, so only screens at least twice as tall as wide count.
            // For example, 2340/1080 gives 2 and sets fullScreen, 1920/1080 gives 1 and clears it,
            // and a width greater than the height gives 0.
            int ratio = displayMetrics.heightPixels / displayMetrics.widthPixels;
            fullScreen = ratio >= 2;
            MLog.info(TAG, "isFullScreen " + fullScreen);
        } else {
            // Below API 17, or without a WindowManager, the size comes from ResolutionUtils. The
            // same truncating ratio applies, but nothing is logged.
            int height = ResolutionUtils.getScreenHeight(getContext());
            int width = ResolutionUtils.getScreenWidth(getContext());
            int ratio = height / width;
            fullScreen = ratio >= 2;
        }
    }

    /**
     * onChannelTuoRenChanged is also subscribed through the event binder, so this registration is
     * a second path by which that event reaches the handler.
     */
    private void registerChannelTuoRenListener() {
        BaseMediaEventUtil.processEvent(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, new IEventProcessor<IChannelLinkClient_onChannelTuoRenChanged_EventArgs>() {
            @Override
            public void process(IChannelLinkClient_onChannelTuoRenChanged_EventArgs event) {
                onChannelTuoRenChanged(event);
            }
        }, TAG);
    }

    /**
     * 请求提示模式，promptMode为1时关闭视频且退出频道时不再恢复
     */
    private void requestConnectivityPromptMode() {
        ResponseListener<String> responseListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // A null or empty body is ignored and both flags keep their current values.
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        MLog.info(TAG, "[requestConnectivityPromptMode] json=" + jsonObject);
                        // getString throws if promptMode is absent; the catch below logs the
                        // exception and leaves the flags unchanged.
                        String promptMode = jsonObject.getString("promptMode");
                        if (!StringUtils.isEmpty(promptMode)) {
                            // Only the exact value "1" has an effect, and it only clears the
                            // flags; no other value sets them back.
                            if (StringUtils.equal(promptMode, "1")) {
                                videoEnabled = false;
                                restoreOnLeave = false;
                            }
                        }
                    } catch (Exception e) {
                        MLog.errorWithThrowable(TAG, e);
                    }
                }
            }

        };

        ResponseErrorListener responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                // Failures are only logged, and the flags keep their defaults.
                MLog.error(TAG, "requestChannelShareTipsParam onErrorResponse error = " + error);
            }
        };
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "[requestConnectivityPromptMode] url=" + LinkUriProvider.netPromptModeUrl);
        }
        String url = LinkUriProvider.netPromptModeUrl;
        DefaultRequestParam param = new DefaultRequestParam();
        RequestManager.getInstance().queryStringCached(url, param, responseListener, responseErrorListener, false);
    }

    /**
     * 发送视频开关通知，并设置观众端视频是否可用
     */
    private void broadcastVideoEnable(boolean enableVideo) {
        MLog.info(TAG, "setVideoEnable called with: enableVideo = [" + enableVideo + "]");
        // Posts the new state on RxBus before applying it to AudienceVideoEnableManager, whose
        // isV1Enabled value is what reset reads as the current state.
        RxBus.getDefault().post(new IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs(enableVideo));
        AudienceVideoEnableManager.getInstance().setV1Enabled(enableVideo);
    }

    @Override
    public void setMuted(boolean muted) {
        // Stores the argument directly as videoEnabled, so setMuted(true) makes isVideoShowing
        // return true.
        this.videoEnabled = muted;
    }

    @Override
    public String getCurrentUrl() {
        // Returns the portrait URL from setVideoSource: null before any call, and an empty string
        // after leaving a channel.
        return micCardUrlPortrait;
    }

    /**
     * 请求当前频道的内容推荐信息
     */
    @Override
    public void clearVideo() {
        ResponseListener<String> responseListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.infoFormat(TAG, "requestContentRecommendInfo success, response: %s", response);

                if (response != null && response.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt yields 0 when code is missing, so a body without a code field is
                        // handled as success.
                        int code = jsonObject.optInt("code");

                        if (code == 0) {
                            String message = jsonObject.optString("message");
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                // A missing owneruid gives 0.
                                long ownerUid = data.optLong("owneruid");

                                JSONArray array = data.optJSONArray("content");
                                List<LiveContentRecommendInfo> recommendInfos = new ArrayList<>();
                                // A missing content array and any non-object entries are skipped,
                                // so the posted list can be empty but is never null.
                                if (array != null) {
                                    for (int i = 0; i < array.length(); ++i) {
                                        JSONObject elem = array.optJSONObject(i);
                                        if (elem != null) {
                                            recommendInfos.add(JsonParser.parseJsonObject(elem.toString(), LiveContentRecommendInfo.class));
                                        }
                                    }
                                }

                                // The result is posted on PluginBus rather than RxBus, with
                                // message as an empty string if it was absent.
                                PluginBus.INSTANCE.get().post(new IMediaVideoBasicClient_onContentRecommendInfo_EventArgs(message, ownerUid, recommendInfos));
                            } else {
                                MLog.error(TAG, "http request data = null");
                            }
                        } else {
                            MLog.error(TAG, "http request code = " + code);
                        }
                    } catch (Exception e) {
                        MLog.errorWithThrowable(TAG, e);
                    }
                }
            }
        };

        ResponseErrorListener responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.infoFormat(TAG, "requestContentRecommendInfo failed, error: %s", error);
            }
        };

        // topSid and subSid of the current channel are sent as the sid and ssid parameters;
        // getCurrentChannelInfo is called once for each.
        String topSid = String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
        String subSid = String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
        String url = LiveUriProvider.offlineRecommendUrl;
        DefaultRequestParam param = new DefaultRequestParam();
        param.put("sid", topSid);
        param.put("ssid", subSid);
        MLog.infoFormat(TAG, "requestContentRecommendInfo, url: %s?sid=%s&ssid=%s", url, topSid, subSid);
        RequestManager.getInstance().queryStringCached(url, param, responseListener, responseErrorListener, false);

    }

    @Override
    public boolean isMuted() {
        // Returns stopFlagSwitch, the value stored by setLandscape or restored on leave.
        return stopFlagSwitch;
    }

    @Override
    public int getViewWidth() {
        // Returns the margin last passed to setOrientation.
        return videoMarginTop;
    }

    @Override
    public int getViewHeight() {
        // Returns the landscape resource id from setViewSize or setScaleParams.
        return micCardResourceLandscape;
    }

    @Override
    public void setViewSize(int portrait, int landscape) {
        // Same effect as setScaleParams, except that the scale type is left unchanged.
        this.micCardResourcePortrait = portrait;
        this.micCardResourceLandscape = landscape;
        MLog.info(TAG, "micCardUrlPortrait = " + portrait + " micCardUrlLandscape = " + landscape);
        RxBus.getDefault().post(new IMediaVideoBasicClient_onSetMicCardUrlResource_EventArgs(portrait, landscape));

    }

    @Override
    public void setOrientation(int micCardOrientation) {
        MLog.infoFormat(TAG, "setMobileLiveVideoMarginTop marginTop= %d", micCardOrientation);
        // Stores the value that getViewWidth reads back and posts it as a
        // MobileLiveVideoMarginEvent.
        videoMarginTop = micCardOrientation;
        RxBus.getDefault().post(new MobileLiveVideoMarginEvent(micCardOrientation));
    }

    @Override
    public int getOrientation() {
        // Returns the portrait resource id.
        return micCardResourcePortrait;
    }

    @Override
    public void setLandscape(boolean landscape) {
        // Stores into stopFlagSwitch, which isMuted reads back.
        stopFlagSwitch = landscape;
    }

    @Override
    public boolean isLandscape() {
        // Returns the tall-screen result computed at construction, not the current orientation.
        return fullScreen;
    }

    /**
     * 切换视频开关，频道没有视频模式时只提示
     */
    @Override
    public void reset() {
        // The current state comes from the manager, not from videoEnabled, and is inverted: true
        // becomes false and false becomes true.
        boolean currentEnableMode = AudienceVideoEnableManager.getInstance().isV1Enabled();
        MLog.infoFormat(TAG, "onVideoStopSwitch called, enable video from %b to %b", currentEnableMode, !currentEnableMode);
        // If no video is ready, only a toast is shown and the enable state stays as it was.
        if (!AudienceVideoManager.getInstance().isVideoReady()) {
            SingleToastUtil.showToast("该频道没有视频模式");
            MLog.info(TAG, "onVideoStopSwitch called, no video mode, do nothing");
            return;
        }
        broadcastVideoEnable(!currentEnableMode);
    }

    /**
     * 是否所有视频均停止
     */
    @Override
    public boolean isReady() {
        // Delegates to VideoPlayStatusEventHandler each time; nothing is cached here.
        boolean isVideoStop = VideoPlayStatusEventHandler.getInstance().isAllVideoStop();
        MLog.infoFormat(TAG, "getVideoStopFlag called, isAllVideoStop: %b", isVideoStop);
        return isVideoStop;
    }

    @Override
    public String getStreamUrl() {
        // Returns the landscape URL from setVideoSource.
        return micCardUrlLandscape;
    }

    @Override
    public void setSite(MediaVideoViewSite site) {
        MLog.infoFormat(TAG, "setPreviewPosition: viewSite:%s", site);
        // setSite writes the anchor preview site, which getDefaultSite reads, while getSite reads
        // the first video view frame, which setDefaultSite writes. So setSite(s) followed by
        // getSite() need not return s.
        MediaVideoViewSiteCompat.getInstance().setAnchorPreviewSite(site);
        RxBus.getDefault().post(new IMobileLiveClient_LiveVideoSizeChangedEventArgs(site));

    }

    @Override
    public MediaVideoViewSite getSite() {
        return MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();
    }

    @Override
    public Rect getVideoRect() {
        MLog.info(TAG, "getMultiVideoViewRect mVideoRect: " + videoRect);
        // Creates the default rectangle on first use and caches it. The cached object itself is
        // returned, so a caller that mutates it changes what layoutView and later reads see.
        if (videoRect == null) {
            videoRect = new Rect(0, 133, 0, 0);
        }
        return videoRect;
    }

    @Override
    public void layoutView(View multiVideoView, Rect rect) {
        MLog.infoFormat(TAG, "setMultiVideoView multiVideoView: " + multiVideoView, " rect: " + rect);
        if (multiVideoView != null && rect != null) {
            // getVideoRect guarantees a non-null rect to copy into, so the cached object is reused
            // and the caller's rect is not stored.
            videoRect = getVideoRect();
            videoRect.left = rect.left;
            videoRect.top = rect.top;
            videoRect.right = rect.right;
            videoRect.bottom = rect.bottom;

            ViewGroup.LayoutParams lp = multiVideoView.getLayoutParams();
            // The rect's four values are applied as margins, not coordinates: a rect of (10, 20,
            // 30, 40) gives margins of left 10, top 20, right 30 and bottom 40. Layout params of
            // other types are left untouched, though videoRect is still updated.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                params.topMargin = videoRect.top;
                params.bottomMargin = videoRect.bottom;
                params.leftMargin = videoRect.left;
                params.rightMargin = videoRect.right;
                // Setting the layout params back makes the view lay itself out again with the new
                // margins.
                multiVideoView.setLayoutParams(lp);
            }
        } else if (rect == null) {
            videoRect = null;
        }
    }

    @Override
    public int getVideoIndex() {
        // Returns the value stored by setMarginTop.
        return videoMode;
    }

    @Override
    public void setMarginTop(int customVideoMarginTop) {
        videoMode = customVideoMarginTop;
    }

    @Override
    public boolean isVideoShowing() {
        // Returns videoEnabled, as set by setMuted or cleared by a prompt mode of 1.
        return videoEnabled;
    }

    @Override
    public MediaVideoModeInfo getModeInfo() {
        return mediaVideoModeInfo;
    }

    @Override
    public void updateModeInfo(MediaVideoModeInfo mediainfo) {
        // Keeps the caller's object by reference, so later changes the caller makes to it show
        // through getModeInfo.
        mediaVideoModeInfo = mediainfo;
        MLog.info(TAG, "setVideoModeAndSize mediaVideoModeInfo = " + mediainfo);
    }

    @Override
    public MediaVideoViewSite getDefaultSite() {
        return MediaVideoViewSiteCompat.getInstance().getAnchorPreviewSite();
    }

    @Override
    public void setDefaultSite(MediaVideoViewSite site) {
        // Writes the first video view frame, which getSite returns.
        MediaVideoViewSiteCompat.getInstance().setFirstVideoViewFrame(site);
    }

    @Override
    public void setModeInfo(MediaVideoModeInfo mediainfo) {
        MLog.info(TAG, "setMediaVideoModeInfo MediaVideoModeInfo = " + mediainfo);
        // Same effect as updateModeInfo; only the order of logging and assignment differs.
        mediaVideoModeInfo = mediainfo;
    }

    @Override
    public void setVideoSource(String portrait, String landscape, ImageView.ScaleType scaleType) {
        this.micCardUrlPortrait = portrait;
        this.micCardUrlLandscape = landscape;
        this.micCardScaleType = scaleType;
        MLog.info(TAG, "micCardUrlPortrait = " + this.micCardUrlPortrait + " micCardUrlLandscape = " + this.micCardUrlLandscape + " micCardScaleType =" + this.micCardScaleType);
        // Only the URLs are posted; the scale type has to be read through getScaleType.
        RxBus.getDefault().post(new IMediaVideoBasicClient_onSetMicCardUrl_EventArgs(portrait, landscape));
    }

    @Override
    public void setScaleParams(int portraitResource, int landscapeResource, ImageView.ScaleType scaleType) {
        this.micCardResourcePortrait = portraitResource;
        this.micCardResourceLandscape = landscapeResource;
        this.micCardScaleType = scaleType;
        MLog.info(TAG, "micCardUrlPortrait = " + this.micCardResourcePortrait + " micCardUrlLandscape = " + this.micCardResourceLandscape + " micCardScaleType =" + this.micCardScaleType);
        // Posts the resource ids so listeners can redraw the mic card.
        RxBus.getDefault().post(new IMediaVideoBasicClient_onSetMicCardUrlResource_EventArgs(portraitResource, landscapeResource));
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return micCardScaleType;
    }

    /**
     * 退出房间
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs channel_leaveCurrentChannel_eventArgs) {
        MLog.info(TAG, "leaveCurrentChannel");
        // Cleared to empty strings and 0 rather than null, so the getters return those values
        // after leaving.
        micCardUrlLandscape = "";
        micCardUrlPortrait = "";
        micCardResourceLandscape = 0;
        micCardResourcePortrait = 0;
        // Once a prompt mode of 1 has cleared restoreOnLeave, stopFlagSwitch keeps whatever value
        // setLandscape last gave it.
        if (restoreOnLeave) {
            stopFlagSwitch = true;
        }
        micCardScaleType = null;
        // Listeners are told to clear first, and then a stop-flag switch of false is posted.
        RxBus.getDefault().post(new IMediaVideoBasicClient_onLeaveClear_EventArgs());
        RxBus.getDefault().post(new IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs(false));
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs channel_onJoinChannelSuccess_eventArgs) {
        // Only the first join posts the stop-flag event; later joins post nothing.
        if (channel_onJoinChannelSuccess_eventArgs.isFirstJoin()) {
            RxBus.getDefault().post(new IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs(false));
        }
    }

    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs args) {
        // Each call posts false unconditionally, whichever path delivered the event.
        RxBus.getDefault().post(new IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs(false));
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across rebinds; bindEvent itself ignores repeat
        // calls while already bound.
        if (eventBinder == null) {
            eventBinder = new MediaVideoBasicCoreImp$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            // The binder is kept after unbinding, so a later onEventBind reuses it.
            this.eventBinder.unBindEvent();
        }
    }
}
