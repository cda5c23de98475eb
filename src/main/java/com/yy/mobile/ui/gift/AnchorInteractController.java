/*
 * Plays SVGA overlay animations and mic-up hints over the current activity's window, driven by
 * IShowSvgaEvent events that arrive through the bus binding set up in attachContext. onAddSvga
 * routes each event. Events whose params carry a "source" go to the mic-up branch, which may show
 * one-time tip bubbles. Other events are decoded from assets or from a URL and then played on a
 * shared full-window SVGAImageView. Parsing is asynchronous; on completion, playback is posted to
 * the view, and a still-pending playback is replaced by the newer one. Views are found again by
 * fixed ids under the decor view, and release unbinds events, clears playback and drops the
 * context.
 */
package com.yy.mobile.ui.gift;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.entlive.client.mic.IMicDiversity;
import com.yy.mobile.livebizwrapper.audience.IMoreLiveEntranceManagerCore;
import com.yy.mobile.livebizwrapper.bubble.LiveBubbleUtils;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.ui.audience.NewStyleMicUpAnimContainer;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.ui.widget.bubblelayout.ArrowDirection;
import com.yy.mobile.ui.widget.bubblelayout.TextBubblePopupWindow1;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SvgaUntifyPlayerEntry;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.personalinfocard.event.IShowSvgaEvent;

import java.net.URL;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AnchorInteractController extends EmptyEventCompat {
    public static final String TAG = "AnchorInteractController";
    /**
     * Should be an Activity: isActivityAlive rejects anything else, so every view lookup returns
     * null and nothing is shown.
     */
    public Context context;
    /**
     * Created lazily in onEventBind and reused on later binds.
     */
    public EventBinder eventBinder;
    public SVGAParser svgaParser;
    /**
     * Shared playback view for asset and URL animations; removeSvgaView nulls it, after which
     * getOrCreateSvgaImageView finds it again by id or adds a new one.
     */
    public SVGAImageView svgaImageView;
    public View micUpLightView;
    /**
     * Last posted playback; it is removed from the view before a new one is posted and when the
     * view is removed, so a stale run does not start.
     */
    public Runnable svgaRunnable;
    /**
     * Current mic-up container; each mic-up playback stops and detaches it before inflating a
     * replacement.
     */
    public NewStyleMicUpAnimContainer micUpAnimContainer;
    /**
     * Set true when the audience bubble is shown and false when it is dismissed, both from inside
     * the RuleManager callbacks.
     */
    public volatile boolean isAudienceBubbleShowing = false;
    /**
     * Read by showTemplateBubble so a template bubble that is already up is not requested again;
     * set on show and cleared on dismiss.
     */
    public volatile boolean isTemplateBubbleShowing = false;


    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    /**
     * Preference key recording that the mic-up bubbles were already attempted; showMicUpSvga sets
     * it and returns early on later calls.
     */
    public static final String MIC_CLOSED_KEY = "MIC_ISCLOSE";
    public static long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;
    /**
     * Fallback animation source used by playDefaultSvga.
     */
    public static final String DEFAULT_SVGA_URL = "http://cdn.example/92c5630d-1cc3-408d-b6a9-4277a020321f.svga";


    public Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Returns null when there is no live activity content view or when the more icon is absent
     * from it.
     */
    private View findAudienceIconMoreView() {
        View contentView = getContentView(context);
        if (contentView != null && contentView instanceof ViewGroup) {
            return contentView.findViewById(R.id.audience_icon_more);
        }
        return null;
    }

    /**
     * 获取动画结束的点
     */
    private PointF getMicUpTargetPoint() {
        // Aims at the top-left corner of the more icon in window coordinates, falling back to the
        // mic button; if the chosen view is missing or hidden, createPointAt returns the fixed
        // 145dp by 32dp point converted to pixels.
        View contentView = getContentView(context);
        if (contentView != null && contentView instanceof ViewGroup) {
            int lightSize = DimensUtils.dpToPx(context, 145);
            int lightSize2d = DimensUtils.dpToPx(context, 32);
            View moreView = contentView.findViewById(R.id.audience_icon_more);
            if (moreView != null) {
                return createPointAt(moreView, lightSize, lightSize2d);
            } else {
                View micBtnView = contentView.findViewById(R.id.audience_mic);
                return createPointAt(micBtnView, lightSize, lightSize2d);
            }
        }
        return null;
    }

    /**
     * 获取动画起始的点
     */
    private PointF getCenterPoint() {
        int width = 0;
        int height = 0;
        View rootView = getContentView(context);
        // Without a live activity, the screen size from ResolutionUtils is used instead.
        if (rootView == null) {
            width = ResolutionUtils.getScreenWidth(context);
            height = ResolutionUtils.getScreenHeight(context);
        } else {
            width = rootView.getWidth();
            height = rootView.getHeight();
        }
        // A content view that has not been laid out reports zero size; returning null makes
        // callers skip positioning.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Integer division: a 1081 by 2341 view gives the point (540, 1170).
        return new PointF(width / 2, height / 2);
    }

    private void removeMicUpAnimContainer() {
        if (micUpAnimContainer != null && micUpAnimContainer.getParent() != null && micUpAnimContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) micUpAnimContainer.getParent()).removeView(micUpAnimContainer);
        }
    }

    private void removeSvgaView() {
        MLog.info(TAG, "removeSvgaView");
        if (svgaImageView == null) {
            return;
        }
        // Drops any pending playback first so it cannot start on a view that is being detached.
        if (svgaRunnable != null) {
            svgaImageView.removeCallbacks(svgaRunnable);
        }
        ViewParent parent = svgaImageView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            try {
                ((ViewGroup) parent).removeView(svgaImageView);
            } catch (Exception e) {
                MLog.info(TAG, "removeSvgaView error");
            } finally {
                svgaImageView = null;
            }
        } else {
            svgaImageView = null;
        }
    }

    private void resetLightTranslation() {
        View rootView = getContentView(context);
        if (rootView == null) {
            return;
        }
        ViewCompat.setTranslationX(rootView, 0);
        ViewCompat.setTranslationY(rootView, 0);
    }

    private void showTemplateBubble() {
        IMoreLiveEntranceManagerCore core = ICoreManagerBase.getCore(IMoreLiveEntranceManagerCore.class);
        // While the more-live entrance is shown, no bubble is requested.
        if (core.isEntranceShown()) {
            // 互动组件打开
            MLog.info(TAG, "base template slideComponent is visible");
            return;
        }
        final View lianmaiTipsView = getLianmaiTipsView();
        if (lianmaiTipsView == null) {
            MLog.info(TAG, "base template lianmai audience view is null");
            return;
        }
        // No bubble is requested while isKeyboardShown reports the keyboard open.
        if (isKeyboardShown(lianmaiTipsView)) {
            MLog.info(TAG, "base template keyboard is show");
            return;
        }

        // A template bubble that is already showing is not requested a second time.
        if (isTemplateBubbleShowing) {
            return;
        }

        final TextBubblePopupWindow1 bubblePopup = new TextBubblePopupWindow1(context);

        // RuleManager receives the key "DragAddMic", a ShowConfig of 2, a show callback and a
        // dismiss callback; the showing flag is changed only inside those callbacks.
        RuleManager.showBubble(
                "DragAddMic",
                new ShowConfig(2),
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        MLog.info(TAG, "base template lianmai audience view show bubble");
                        int showInScreenHeight = 0;
                        // 8dp offset in pixels; it stays 0 if release cleared the context before
                        // the callback ran.
                        if (context != null) {
                            showInScreenHeight = (int) ResolutionUtils.convertDpToPixel(8, context);
                        }
                        if (bubblePopup != null) {
                            // Clipping is enabled only in landscape.
                            bubblePopup.setClipEnabled(isLandscape());
                            bubblePopup.setTipText("您被抱上贵宾麦序");
                            bubblePopup.setDismissCallback(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    return null;
                                }
                            });
                            bubblePopup.showByArrowDirection(lianmaiTipsView, showInScreenHeight, ArrowDirection.TOP);
                            isTemplateBubbleShowing = true;
                        }
                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (bubblePopup != null) {
                            bubblePopup.dismiss();
                            isTemplateBubbleShowing = false;
                        }
                        return null;
                    }
                },
                null,
                null
        );
    }

    private void showAudienceBubble() {

        IMoreLiveEntranceManagerCore core = ICoreManagerBase.getCore(IMoreLiveEntranceManagerCore.class);
        if (core.isEntranceShown()) {
            // 互动组件打开
            MLog.info(TAG, "slideComponent is visible");
            return;
        }

        // The bubble anchors under the audience more icon, with its arrow pointing up and an 8dp
        // offset.
        final View audienceView = findAudienceIconMoreView();
        if (audienceView == null) {
            MLog.info(TAG, "lianmai audience view is null");
            return;
        }

        if (isKeyboardShown(audienceView)) {
            MLog.info(TAG, "keyboard is show");
            return;
        }

        final TextBubblePopupWindow1 bubblePopup = new TextBubblePopupWindow1(context);

        RuleManager.showBubble(
                "DragAddMic",
                new ShowConfig(2),
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        MLog.info(TAG, "lianmai audience view show bubble");
                        // Context is checked again because release may have set it to null before
                        // this callback runs.
                        if (bubblePopup != null && context != null && audienceView != null) {
                            bubblePopup.setClipEnabled(isLandscape());
                            bubblePopup.setTipText("您被抱上贵宾麦序");
                            bubblePopup.setDismissCallback(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    return null;
                                }
                            });
                            // Unlike the template bubble, this one also gets the shared live
                            // bubble styling.
                            LiveBubbleUtils.applyLiveBubbleStyle(bubblePopup.getBubbleLayout());
                            int showInScreenHeight = (int) ResolutionUtils.convertDpToPixel(8, context);
                            bubblePopup.showByArrowDirection(audienceView, showInScreenHeight, ArrowDirection.TOP);
                            isAudienceBubbleShowing = true;
                        }
                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (bubblePopup != null) {
                            bubblePopup.dismiss();
                            isAudienceBubbleShowing = false;
                        }
                        return null;
                    }
                },
                null,
                null
        );
    }

    private boolean isLandscape() {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void playLightAnimation() {
        if (context == null) {
            return;
        }


        // 29dp light icon, taken from the content view if one already exists there.
        final int lightSize = DimensUtils.dpToPx(context, 29);
        micUpLightView = getOrCreateMicUpLightView(lightSize);
        if (micUpLightView == null) {
            return;
        }
        PointF startPoint = getCenterPoint();
        PointF endPoint = getMicUpTargetPoint();
        if (startPoint == null || endPoint == null) {
            return;
        }
        // Cancelling a running animation fires its cancel listener, which hides the view; the view
        // is made visible again at the end of this method.
        ViewCompat.animate(micUpLightView).cancel();
        // Centres the icon on the content centre: with a 1080 by 2340 view and an 87px icon, x =
        // 540 - 43 = 497 and y = 1170 - 43 = 1127.
        ViewCompat.setX(micUpLightView, startPoint.x - (lightSize / 2));
        ViewCompat.setY(micUpLightView, startPoint.y - (lightSize / 2));
        // Over 500ms with acceleration, the icon takes the target point's coordinates as its
        // translation and fades to half opacity; it becomes visible on start and gone on end or
        // cancel.
        ViewCompat.animate(micUpLightView)
                .setDuration(500)
                .translationX(endPoint.x)
                .translationY(endPoint.y)
                .alpha(0.5f).setInterpolator(new AccelerateInterpolator())
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }).start();
        micUpLightView.setVisibility(View.VISIBLE);
    }

    private void startVibrator() {
        // Needs a live activity and the VIBRATE permission; if either is missing, there is no
        // vibration and no error.
        if (!isActivityAlive(context)) {
            return;
        }
        if (!hasVibratePermission(context)) {
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            if (!vibrator.hasVibrator()) {
                return;
            }
            // Durations in milliseconds: wait 1000, vibrate 200, pause 200, vibrate 200; -1 plays
            // the pattern once without repeating.
            vibrator.vibrate(new long[]{1000, 200, 200, 200}, -1);
        } catch (Throwable e) {
            MLog.info(TAG, "startVibrator error");
        }
    }

    /**
     * Checks the permission through checkCallingOrSelfPermission; the context must not be null.
     */
    public static boolean hasVibratePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.VIBRATE") == PackageManager.PERMISSION_GRANTED;
    }

    private void stopSvgaAnimation() {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
        }
    }

    /**
     * Returns the activity's decor view, or null when the context is not a live Activity or has no
     * window.
     */
    private View getDecorRootView(Context context) {
        MLog.info(TAG, "getRootView");
        if (!isActivityAlive(context)) {
            return null;
        }
        Window window = ((Activity) context).getWindow();
        if (window == null) {
            return null;
        }
        return window.getDecorView();
    }

    private View getContentView(Context context) {
        // Resolves from the context field; android.R.id.content is the activity's content area
        // inside the decor view.
        View rootView = getDecorRootView(this.context);
        if (rootView == null || !(rootView instanceof ViewGroup)) {
            return null;
        }
        return rootView.findViewById(android.R.id.content);
    }

    private View getOrCreateMicUpLightView(int lightSize) {
        View contentView = getContentView(context);
        if (contentView == null || !(contentView instanceof ViewGroup)) {
            return null;
        }
        // Found by its fixed id so repeated plays share one light view instead of stacking new
        // ones.
        View micUpLightView = contentView.findViewById(R.id.anchorinteract_controller_micup_light);
        if (micUpLightView != null) {
            return micUpLightView;
        }
        micUpLightView = new ImageView(context);
        ((ImageView) micUpLightView).setImageResource(R.drawable.micup_light);
        // Plain LayoutParams with the icon size; the position is set later with setX and setY.
        micUpLightView.setLayoutParams(new ViewGroup.LayoutParams(lightSize, lightSize));
        micUpLightView.setId(R.id.anchorinteract_controller_micup_light);
        ((ViewGroup) contentView).addView(micUpLightView);
        return micUpLightView;
    }

    /**
     * The view is raised above its siblings, plays once and clears its last frame on stop. The fixed id lets getOrCreateSvgaImageView find it again after the field is
     * nulled.
     */
    private SVGAImageView addSvgaImageView(Context context, ViewGroup rootView) {
        SVGAImageView svgaImageView = new SVGAImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        svgaImageView.setId(R.id.anchorinteract_controller_svga);
        rootView.addView(svgaImageView, params);
        svgaImageView.bringToFront();
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        return svgaImageView;
    }

    /**
     * The context is stored before binding because onAddSvga and the helpers return early while it
     * is null.
     */
    public void attachContext(Context context) {
        this.context = context;
        onEventBind();
    }

    private void cancelLightAnimation() {
        if (micUpLightView != null) {
            ViewCompat.animate(micUpLightView)
                    .cancel();
        }
    }

    /**
     * Stops the shared playback, cancels the light animation and detaches the shared view; the
     * mic-up container is left attached.
     */
    public void clearAnimations() {
        stopSvgaAnimation();
        if (micUpLightView != null) {
            ViewCompat.animate(micUpLightView)
                    .cancel();
        }
        removeSvgaView();
    }

    public void release() {
        // Order matters: the parser is dropped and events are unbound first, then the views are
        // cleared, and the context is nulled last so a late parse callback finds neither a view
        // nor a context and plays nothing.
        svgaParser = null;
        onEventUnBind();
        clearAnimations();
        context = null;
    }


    private SVGAImageView getOrCreateSvgaImageView(int width, int height, boolean isDp) {
        // A cached view is only resized and recentred.
        if (svgaImageView != null) {
            setViewPosition(svgaImageView, width, height, isDp);
            return svgaImageView;
        }
        if (context == null) {
            return null;
        }
        View rootView = getDecorRootView(context);
        if (rootView == null || !(rootView instanceof ViewGroup)) {
            return null;
        }
        // Searching the decor view by the fixed id reuses a view left over after the field was
        // cleared instead of adding a duplicate.
        View internalRoot = rootView.findViewById(R.id.anchorinteract_controller_svga);
        if (internalRoot == null) {
            svgaImageView = addSvgaImageView(context, (ViewGroup) rootView);
        } else if (internalRoot instanceof SVGAImageView) {
            svgaImageView = (SVGAImageView) internalRoot;
        }
        setViewPosition(svgaImageView, width, height, isDp);
        return svgaImageView;
    }

    public void onAddSvga(IShowSvgaEvent event) {
        MLog.info(TAG, "jdoe micup onAddSvga");
        if (event == null) {
            return;
        }
        // offsetX and offsetY serve as the view's width and height, and centered marks them as dp.
        int width = event.offsetX;
        int height = event.offsetY;
        boolean isDp = event.centered;
        Map<String, String> extras = event.params;
        // A params map with a "source" key takes the mic-up branch even when key or url is also
        // set; any source other than "micup" drops the event.
        if (extras != null && extras.containsKey("source")) {
            if ("micup".equals(event.params.get("source"))) {
                showMicUpSvga(event.url, width, height, isDp);
            }
        } else if (!TextUtils.isEmpty(event.key)) {
            parseAndPlaySvgaFromAssets(event.key, width, height, isDp, event.dynamicEntity, null, null);
        } else {
            URL url = event.url;
            if (url != null) {
                parseAndPlaySvga(url, width, height, isDp, event.dynamicEntity, null, null);
            }
        }
    }

    public boolean isActivityAlive(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            MLog.warn(TAG, "activity is finishing");
            return false;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            MLog.warn(TAG, "activity is isDestroyed");
            return false;
        }
        return true;
    }


    private View addMicUpAnimContainer(Context context, ViewGroup rootView) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The previous container is stopped and detached, so only one mic-up animation is on
        // screen.
        if (micUpAnimContainer != null) {
            micUpAnimContainer.stopMicUpAnim();
        }
        removeMicUpAnimContainer();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without attaching so it can be added with explicit full-size params and raised
        // above its siblings.
        micUpAnimContainer = (NewStyleMicUpAnimContainer) layoutInflater.inflate(R.layout.bao_mic_anima_new_layout, rootView, false);
        SVGAImageView svgaImageView = micUpAnimContainer.findViewById(R.id.svga_img);
        rootView.addView(micUpAnimContainer, params);
        micUpAnimContainer.bringToFront();
        //设置为只显示一次
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        return micUpAnimContainer;
    }

    private void parseAndPlaySvgaFromAssets(final String url, final int width, final int height, final boolean isDp, final SVGADynamicEntity dynamicEntity, final SVGACallback callback, final SVGAParser.ParseCompletion completion) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (context == null) {
            return;
        }

        // Every asset request replaces the field with a fresh parser.
        svgaParser = new SVGAParser(context);
        svgaParser.decodeFromAssets(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                MLog.info(TAG, "parseAndStartSvgaAnim complete");
                // The caller's completion runs before playback is scheduled; on error nothing is
                // played.
                if (completion != null) {
                    completion.onComplete(videoEntity);
                }
                startSvgaAnimation(width, height, isDp, videoEntity, dynamicEntity, callback);
            }

            @Override
            public void onError() {
                MLog.error(TAG, "parseAndStartSvgaAnim error");
                if (completion != null) {
                    completion.onError();
                }
            }
        });
    }

    private void parseAndPlaySvga(final URL url, final int width, final int height, final boolean isDp, final SVGADynamicEntity dynamicEntity, final SVGACallback callback, final SVGAParser.ParseCompletion completion) {
        if (url == null) {
            return;
        }

        if (context == null) {
            return;
        }
        // The parser is created once and reused for URL loads until release drops it.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(context);
        }

        // Exceptions thrown synchronously by the player entry are logged here; asynchronous
        // failures arrive in onError.
        try {
            SvgaUntifyPlayerEntry.INSTANCE.playUrlSvga(svgaParser, url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    MLog.info(TAG, "parseAndStartSvgaAnim complete");
                    if (completion != null) {
                        completion.onComplete(videoEntity);
                    }

                    startSvgaAnimation(width, height, isDp, videoEntity, dynamicEntity, callback);
                }

                @Override
                public void onError() {
                    MLog.error(TAG, "parseAndStartSvgaAnim error");
                    if (completion != null) {
                        completion.onError();
                    }
                }
            });
        } catch (Exception e) {
            MLog.error(TAG, "svga parse error:" + e.getMessage());
        }

    }

    /**
     * Same URL loading as above, but it plays into a fresh mic-up container through the
     * five-argument startSvgaAnimation, with no dynamic entity and no caller completion.
     */
    private void parseAndPlaySvga(final URL url, final int width, final int height, final boolean isDp, final SVGACallback callback) {
        if (url == null) {
            return;
        }

        if (context == null) {
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(context);
        }

        try {
            SvgaUntifyPlayerEntry.INSTANCE.playUrlSvga(svgaParser, url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    MLog.info(TAG, "parseAndStartSvgaAnim complete");
                    startSvgaAnimation(width, height, isDp, videoEntity, callback);
                }

                @Override
                public void onError() {
                    MLog.error(TAG, "parseAndStartSvgaAnim error");
                }
            });
        } catch (Exception e) {
            MLog.error(TAG, "svga parse error:" + e.getMessage());
        }

    }

    /**
     * Loads the fixed default animation into a mic-up container; a loader failure is only logged.
     */
    private void playDefaultSvga(int width, int height, boolean isDp, SVGACallback callback) {
        if (context == null) {
            return;
        }
        try {
            svgaParser = new SVGAParser(context);
            SvgaUntifyPlayerEntry.INSTANCE.playUrlSvga(svgaParser, new URL(DEFAULT_SVGA_URL), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    MLog.info(TAG, "parseAndStartSvgaAnim complete");
                    startSvgaAnimation(width, height, isDp, videoEntity, callback);
                }

                @Override
                public void onError() {
                    MLog.error(TAG, "parseAndStartSvgaAnim error");
                }
            });
        } catch (Exception e) {
            MLog.error(TAG, "svga parse error:" + e.getMessage());
        }

    }

    /**
     * Creates a new parser and hands the URL and the caller's completion to the player entry
     * without scheduling playback; an empty string, a missing context or a malformed URL leads
     * only to an early return or a log line.
     */
    private void parseSvga(final String url, SVGAParser.ParseCompletion completion) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (context == null) {
            return;
        }

        try {
            svgaParser = new SVGAParser(context);
            URL cdnUrl = new URL(url);
            SvgaUntifyPlayerEntry.INSTANCE.playUrlSvga(svgaParser, cdnUrl, completion);
        } catch (Exception e) {
            MLog.error(TAG, "svga parse error:" + e.getMessage());
        }
    }

    private void startSvgaAnimation(final int width, final int height, final boolean isDp, final SVGAVideoEntity videoEntity, final SVGADynamicEntity dynamicEntity, final SVGACallback callback) {
        final SVGAImageView svgaImageView = getOrCreateSvgaImageView(width, height, isDp);
        MLog.info(TAG, "startSvgaAnim svgaImageView is null->" + (svgaImageView == null));
        if (svgaImageView == null) {
            return;
        }
        // A still-pending earlier playback is removed, so two requests in quick succession play
        // only the later one.
        if (svgaRunnable != null)
            svgaImageView.removeCallbacks(svgaRunnable);

        svgaRunnable = new Runnable() {
            @Override
            public void run() {
                playSvgaOnView(svgaImageView, videoEntity, dynamicEntity, callback);
            }
        };
        // Playback is queued on the view's UI message queue rather than run directly from the
        // parser callback.
        svgaImageView.post(svgaRunnable);
    }

    private void startSvgaAnimation(final int width, final int height, final boolean isDp, final SVGAVideoEntity videoEntity, final SVGACallback callback) {
        // Each call builds a new mic-up container, replacing the previous one.
        final SVGAImageView svgaImageView = createMicUpSvgaImageView(width, height, isDp);
        MLog.info(TAG, "startSvgaAnim svgaImageView is null->" + (svgaImageView == null));
        if (svgaImageView == null) {
            return;
        }
        if (svgaRunnable != null)
            svgaImageView.removeCallbacks(svgaRunnable);

        svgaRunnable = new Runnable() {
            @Override
            public void run() {
                playSvgaOnView(svgaImageView, videoEntity, null, callback);
            }
        };
        svgaImageView.post(svgaRunnable);
    }

    /**
     * Stops the current animation before swapping the drawable; the callback may be null, and a
     * dynamic entity, when present, is bound into the drawable.
     */
    private void playSvgaOnView(SVGAImageView svgaImageView, SVGAVideoEntity videoEntity, SVGADynamicEntity dynamicEntity, SVGACallback callback) {
        svgaImageView.stopAnimation();
        svgaImageView.setCallback(callback);
        SVGADrawable svgaDrawable = null;
        if (dynamicEntity == null) {
            svgaDrawable = new SVGADrawable(videoEntity);
        } else {
            svgaDrawable = new SVGADrawable(videoEntity, dynamicEntity);
        }
        svgaImageView.setImageDrawable(svgaDrawable);
        svgaImageView.startAnimation();
    }

    private SVGAImageView createMicUpSvgaImageView(int width, int height, boolean isDp) {
        if (context == null) {
            return null;
        }
        View rootView = getDecorRootView(context);
        if (rootView == null || !(rootView instanceof ViewGroup)) {
            return null;
        }
        // The container is added to the decor view itself, not to the content area.
        ViewGroup contentView = (ViewGroup) rootView;
        NewStyleMicUpAnimContainer micUpAnimContainer = (NewStyleMicUpAnimContainer) addMicUpAnimContainer(this.context, contentView);
        return micUpAnimContainer.findViewById(R.id.svga_img);
    }

    private void setViewPosition(View view, int width, int height, boolean isDp) {
        if (view == null) {
            return;
        }
        MLog.info(TAG, "setViewPosition->width:" + width + ",height:" + height + ",isdp:" + isDp);
        // With the flag set, both sizes are converted from dp to pixels before use.
        if (isDp) {
            width = DimensUtils.dpToPx(context, width);
        }
        if (isDp) {
            height = DimensUtils.dpToPx(context, height);
        }

        // Existing params are reused, so a parent-specific subclass keeps its type.
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        // Non-positive sizes, such as MATCH_PARENT (-1), are applied as layout params, but the
        // view is not recentred.
        if (width <= 0 || height <= 0) {
            return;
        }
        PointF startPoint = getCenterPoint();
        if (startPoint == null) {
            return;
        }
        // Centres the view: a 300 by 300 view in a 1080 by 2340 content area goes to x = 390, y =
        // 1020.
        view.setX(startPoint.x - (width / 2));
        view.setY(startPoint.y - (height / 2));
    }

    /**
     * Returns null without a live content view; otherwise it returns a float animator on the
     * content view for the given property.
     */
    private ObjectAnimator createFloatAnimator(String property, float... values) {
        View rootView = getContentView(context);
        if (rootView == null) {
            return null;
        }
        return ObjectAnimator.ofFloat(rootView, property, values);
    }

    private void showMicUpSvga(URL url, int width, int height, boolean isDp) {
        // Nothing is shown unless the mic is on.
        boolean micOn = ICoreManagerBase.getCore(IMicDiversity.class).isMicOn();
        if (!micOn) {
            MLog.info(TAG, "不显示抱上麦序动画");
            return;
        }

        // The url is only logged; this path shows bubbles, not an animation.
        MLog.infoTagged(TAG, "showMicUpSvga url=%s", url);

        boolean closed = CommonPref.getInstance().getBoolean(MIC_CLOSED_KEY, false);
        MLog.info(TAG, MIC_CLOSED_KEY + ": " + closed);
        if (closed) {
            MLog.info(TAG, "no need show bubble");
            return;
        }

        // The flag is written before the bubbles are requested, so they are attempted at most once
        // while the preference persists, even if neither bubble ends up showing.
        CommonPref.getInstance().putBoolean(MIC_CLOSED_KEY, true);

        showAudienceBubble();
        showTemplateBubble();
    }

    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();

        Activity activity = (Activity) rootView.getContext();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();

        // The keyboard counts as open when the visible frame ends above two thirds of the root
        // height: for a 2400px root the limit is 1600, so r.bottom 1500 counts as open and 2400
        // does not.
        int heightDiff = screenHeight * 2 / 3;
        boolean isKeyboardShown = heightDiff > r.bottom;
        MLog.info(TAG, "screenHeight: " + screenHeight + ", limit: " + heightDiff + ", r.bottom: " + r.bottom + ", isShow: " + isKeyboardShown);
        return isKeyboardShown;
    }

    /*
     *当前view显示在屏幕上的才考虑，如果找到了就使用view左上角的坐标，如果不存在就使用默认的坐标为参照
     */
    private PointF createPointAt(View view, int defaultX, int defaultY) {
        PointF location = new PointF(defaultX, defaultY);
        if (view == null || !view.isShown()) {
            return location;
        }
        int[] loc = new int[2];
        // Window coordinates of the view's top-left corner replace the defaults.
        view.getLocationInWindow(loc);
        location.x = loc[0];
        location.y = loc[1];
        return location;
    }

    /**
     * Returns the tips view by id, or null without a live content view.
     */
    private View getLianmaiTipsView() {
        View rootView = getContentView(context);
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        return rootView.findViewById(R.id.ll_num_tips);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its bindEvent ignores repeat binds through its
        // compare-and-set.
        if (eventBinder == null) {
            eventBinder = new AnchorInteractController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds through the same binder; before any bind, eventBinder is null and nothing is
        // called.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
