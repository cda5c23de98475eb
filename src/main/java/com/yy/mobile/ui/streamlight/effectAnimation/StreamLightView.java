/*
 * Drives one gift banner: it fills a nickname, gift text, avatar, graded background, stars and an
 * optional tail label from a gift item, then shows the gift count as a row of digit images.
 * runAnimation2 may first decompress the gift's effect resources on an io thread; doRunAnimation2
 * then lays the banner out on the main thread and posts showRunnable. For grade 0 gifts a loop of
 * playNumberScaleAnimation, updateNumber and countRunnable adds repeats to the count until none
 * arrive for a while. Higher grades run a mask slide and the three phaseRunnable steps instead,
 * then time out. Both paths end in fadeOutLayout, which frees the slot in slotValues and tells the
 * StreamLightListener.
 */
package com.yy.mobile.ui.streamlight.effectAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IStreamLightClient_playStreamLightInfo_EventArgs;
import com.google.gson.Gson;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils;
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer;
import com.yy.mobile.ui.commomplayer.PlayUrl;
import com.yy.mobile.ui.gift.event.IGiftClient_OnFloatGift_EventArgs;
import com.yy.mobile.ui.streamlight.StreamLightController;
import com.yy.mobile.ui.streamlight.StreamLightListener;
import com.yy.mobile.ui.streamlight.lightpreload.PreloadStreamLightUtils;
import com.yy.mobile.ui.streamlight.lightpreload.bean.Entity;
import com.yy.mobile.ui.streamlight.model.GiftSreamLightLabelModel;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftContainer;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Setup order matters: setSlotValues, setLightId and setListener must be called before
 * runAnimation2, because doRunAnimation2 writes slotValues[index] and reports through the
 * listener. setParentBottom and setParentMargin are read only when the number row and star are
 * positioned. The inflated rootView is never added to rootLayout here.
 */
public class StreamLightView {
    public static final String TAG = "StreamLightView";
    /**
     * Number of supported grades. doRunAnimation2 clamps grades to 0..6, and updateBackground acts
     * only on grades inside [0, 7).
     */
    public static final int GRADE_COUNT = 7;
    /**
     * Grade 0 is the counting tier. It uses a 200 ms STEP_DELAY and the repeat loop driven by
     * countRunnable. Any other grade is a timed banner with a mask slide, using a 1100 ms
     * STEP_DELAY.
     */
    public static final int GRADE_MIN = 0;
    /**
     * Every callback out of this view goes through this listener. Most uses check it for null, and
     * reset sets it back to null.
     */
    public StreamLightListener listener;
    /**
     * Slot index last passed to doRunAnimation2. fadeOutLayout and stopInShow write 0 back into
     * slotValues at this index.
     */
    public int currentIndex;
    /**
     * Created once and then changed in place by doRunAnimation2, updateAnchor and
     * updateNumberPosition. Its leftMargin is also the base that updateTailMargin uses to place
     * the tail label.
     */
    public RelativeLayout.LayoutParams numberParams;
    /**
     * A single params object shared by the plus icon and all five digit views. doRunAnimation2
     * sets its gravity to bottom before adding them.
     */
    public LinearLayout.LayoutParams numberChildParams;
    /**
     * Added to rootLayout by playNamingLabel the first time it runs. It is aligned to the bottom
     * of numberLayout, and updateTailMargin moves it right as digits appear.
     */
    public FrameLayout tailLabelLayout;
    public RelativeLayout.LayoutParams tailParams;
    /**
     * Reused from gift to gift. playNamingLabel creates it once and re-adds it after clearing
     * tailLabelLayout's children. fadeOutLayout and hideLayout stop it.
     */
    public CommonAnimationPlayer tailPlayer;
    public ImageView tailImage;

    /**
     * Written into slotValues to mark the slot as taken, and passed to listener.setSlotActive when
     * the banner fades out.
     */
    public int lightId;
    public Context context;
    public RelativeLayout rootLayout;
    /**
     * Slot table supplied by setSlotValues. A showing banner stores its lightId at its index, and
     * 0 is written there when it leaves.
     */
    public int[] slotValues;
    public View rootView;
    public RecycleImageView bgImage;
    public ImageView avatarImage;
    public ImageView maskImage;

    public PorterDuffXfermode xfermode;

    public TextView nickNameView;//昵称
    public TextView giftNameView;//礼物名字
    public RecycleImageView giftIcon;
    public TextView paosaoIcon;
    public TextView numberText;//礼物数量
    public RecycleImageView tipImage;
    /**
     * Invisible anchor inside rootView. Its on-screen x gives the left margin of numberLayout and
     * starView, which are children of rootLayout rather than of rootView.
     */
    public View numberReference;//连击数字定位控件
    public ImageView nameHeadLabel;//头像下标

    /**
     * Up to six star images. updateBackground reveals as many of them as the clamped grade index
     * when the entity provides a star file.
     */
    public ImageView preloadStar1, preloadStar2, preloadStar3;
    public ImageView preloadStar4, preloadStar5, preloadStar6;

    /**
     * Built in code rather than taken from the layout. It is added to rootLayout only when the
     * first positioning happens for a gift above grade 0, and phaseRunnable flashes it for 400 ms.
     */
    public RecycleImageView starView;

    /**
     * Only top is read. It is treated as dp when the number row and star are anchored to the top.
     */
    public Rect parentMargin = new Rect();

    /**
     * Base in dp for the bottom margins of the number row and the star when they are anchored to
     * the bottom.
     */
    public int parentBottom;
    /**
     * Chooses ALIGN_PARENT_TOP or ALIGN_PARENT_BOTTOM for the number row and the star.
     * updateAnchor can change it while a gift is showing.
     */
    public boolean anchorTop;
    /**
     * Pixel widths converted once in the constructor. updateInfo applies the narrow width to both
     * name views when the sender has fromNoble > 0, and the wide width otherwise.
     */
    public int narrowNameWidth;
    public int wideNameWidth;

    /**
     * Gaps in dp between parentBottom and the number row. For example, with parentBottom 50 and
     * exMarginBottom 0, a grade 0 row gets a bottom margin of 62 dp and a higher grade gets 56 dp,
     * both before conversion to pixels.
     */
    public static final int LOW_GRADE_BOTTOM_GAP = 12;
    public static final int HIGH_GRADE_BOTTOM_GAP = 6;

    /**
     * Used only in the star's bottom margin when anchored to the bottom, where the margin is
     * parentBottom - 10 + exMarginBottom dp.
     */
    public static final int ANCHOR_TOP_OFFSET = -10;

    public static final int MAX_DISPLAY_DELAY = 250;

    /**
     * These are the end value of the int fade animator in showLightLayout, so the mask moves in
     * that many integer steps. phoneType 1 uses 10 steps and every other non-zero phoneType uses
     * 24.
     */
    public static final float SLIDE_FACTOR_TYPE_ONE = 10.0f;
    public static final float SLIDE_FACTOR_DEFAULT = 24.0f;
    public float slideFactor;

    /**
     * 遮罩从左侧滑入的距离
     */
    public int slideWidth;

    /**
     * dp offset added to the number row's left margin. At 0 the row starts exactly at
     * numberReference's x.
     */
    private static final int LOW_NAME_OFFSET = 0;

    /**
     * The whole body sits in one try block. A failure part way through only logs, and leaves later
     * fields such as rootView, numberLayout or handler null; doRunAnimation2 returns early when
     * rootView is null. Field initializers declared further down, such as handler = null or
     * exMarginBottom = 0, run before this body, so the values assigned here are kept.
     */
    public StreamLightView(Context context, RelativeLayout rootLayout, int exMarginBottom, boolean anchorTop) {
        MLog.info(TAG, "StreamLightView, exMarginBottom:" + exMarginBottom + " anchorPoint: " + anchorTop);
        this.context = context;
        this.exMarginBottom = exMarginBottom;
        this.anchorTop = anchorTop;
        slideWidth = (int) ResolutionUtils.convertDpToPixel(240f, context);
        narrowNameWidth = (int) ResolutionUtils.convertDpToPixel(65f, this.context);
        wideNameWidth = (int) ResolutionUtils.convertDpToPixel(78f, this.context);
        this.rootLayout = rootLayout;
        try {
            // Inflated with a null parent, so the view is returned unattached and its layout
            // params from XML are not applied by a parent here.
            rootView = LayoutInflater.from(context).inflate(R.layout.ent_streamlight_corelink_layout, null);

            bgImage = rootView.findViewById(R.id.streamlight_bg);
            avatarImage = rootView.findViewById(R.id.avatar);
            maskImage = rootView.findViewById(R.id.mask_area);
            nickNameView = (TextView) rootView.findViewById(R.id.general_nickName_item);
            giftNameView = (TextView) rootView.findViewById(R.id.general_giftName_item);
            giftIcon = rootView.findViewById(R.id.general_gift_icon);
            paosaoIcon = rootView.findViewById(R.id.paosao_icon);
            numberText = rootView.findViewById(R.id.bigStreamLight_number);
            // The digit count text uses a condensed bold face. It is only shown by phaseRunnable
            // for gifts above grade 0.
            numberText.setTypeface(FontUtils.getTypeface(context, FontUtils.FontType.DINCond_Bold));
            tipImage = rootView.findViewById(R.id.bigStreamLight_tip_text);
            numberReference = rootView.findViewById(R.id.v_numberlayout_reference);
            nameHeadLabel = rootView.findViewById(R.id.iv_name_head_label);

            preloadStar1 = rootView.findViewById(R.id.iv_pre_load_star_1);
            preloadStar2 = rootView.findViewById(R.id.iv_pre_load_star_2);
            preloadStar3 = rootView.findViewById(R.id.iv_pre_load_star_3);
            preloadStar4 = rootView.findViewById(R.id.iv_pre_load_star_4);
            preloadStar5 = rootView.findViewById(R.id.iv_pre_load_star_5);
            preloadStar6 = rootView.findViewById(R.id.iv_pre_load_star_6);
            starView = new RecycleImageView(context);
            starView.setId(R.id.streamlight_star_view_id);
            ImageLoader.showDrawableOnView(R.drawable.streamlight_star_spark,
                    (View) starView,
                    ImageConfig.defaultImageConfig());

            // numberLayout needs its id before tailParams is built below, because the tail's
            // ALIGN_BOTTOM rule refers to that id.
            numberLayout = new LinearLayout(context);
            numberLayout.setId(R.id.streamlight_number_layout_id);
            numberLayout.setOrientation(LinearLayout.HORIZONTAL);
            numberParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The initial anchor rule. setAnchorRule later clears the opposite rule whenever the
            // anchor is recomputed.
            if (anchorTop) {
                numberParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                numberParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            tailLabelLayout = new FrameLayout(context);
            tailLabelLayout.setId(R.id.streamlight_tail_label_layout_id);
            tailParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(73f), DensityUtils.dip2px(20f));
            // ALIGN_BOTTOM works by id among siblings. It only takes effect once both
            // tailLabelLayout and numberLayout are children of rootLayout.
            tailParams.addRule(RelativeLayout.ALIGN_BOTTOM, numberLayout.getId());

            starParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            if (anchorTop) {
                starParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                starParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            numberChildParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

            // Every runnable and delayed step in this class is posted here, so the view updates
            // inside them run on the main thread.
            handler = new SafeDispatchHandler(Looper.getMainLooper());
            // Idle timer for grade 0. Each run adds STEP_DELAY to elapsed; with STEP_DELAY 200 and
            // no new repeats, runs at 200, 400 and 600 ms repost themselves, and the run that
            // reaches 800 ms fades the banner. Any new repeat resets elapsed to 0 and hands
            // control back to the scale animation.
            countRunnable = new Runnable() {
                @Override
                public void run() {
                    // For any grade other than 0 the first run fades the banner out immediately.
                    // This is how showLightLayout ends a big banner after its delay.
                    if (currentGift != null && currentGift.grade == GRADE_MIN) {
                        elapsed += STEP_DELAY;
                        if (elapsed < MAX_ELAPSED) {
                            String uniqueKey = currentGift.getUniqueKey();
                            GiftContainer.GiftItem item = null;
                            if (listener != null) {
                                // The sender flag tells the listener which of its stores to
                                // search: the current user's own gifts or everyone else's.
                                if (currentGift.fromUid == LoginUtil.getCurrentUid()) {
                                    item = listener.findGiftItem(uniqueKey, true);
                                } else {
                                    item = listener.findGiftItem(uniqueKey, false);
                                }
                            }
                            if (item != null) {
                                // The display has caught up with the repeats known to the
                                // listener. It notifies the listener and keeps polling, so elapsed
                                // keeps growing toward MAX_ELAPSED.
                                if (item.repeatCount <= step) {
                                    if (listener != null) {
                                        listener.onStreamLightDismissed();
                                    }
                                    handler.postDelayed(this, STEP_DELAY);
                                } else {
                                    // A new repeat has arrived. The idle time restarts, step
                                    // advances, and the repeat's units are added to the shown
                                    // total.
                                    elapsed = 0;
                                    handler.removeCallbacks(this);
                                    step++;
                                    Long unitCount = item.unitCount;
                                    // comboNums maps a step to an overriding unit count, and only
                                    // its first key is checked. For example, with comboNums {3:
                                    // 66}, reaching step 3 adds 66 instead of item.unitCount and
                                    // then removes the entry.
                                    if (currentGift.comboNums.size() > 0) {
                                        Integer next = currentGift.comboNums.keySet().iterator().next();
                                        if (next == step) {
                                            unitCount = currentGift.comboNums.get(step);
                                            if (listener != null) {
                                                if (currentGift.fromUid == LoginUtil.getCurrentUid()) {
                                                    GiftContainer.GiftItem giftItem = listener.findGiftItem(uniqueKey, true);
                                                    // Writing the override back into the listener's
                                                    // stored item makes later steps add the new unit
                                                    // count as well.
                                                    giftItem.unitCount = unitCount;
                                                } else {
                                                    GiftContainer.GiftItem giftItem = listener.findGiftItem(uniqueKey, false);
                                                    giftItem.unitCount = unitCount;
                                                }
                                            }
                                            currentGift.comboNums.remove(next);
                                        }
                                    }
                                    // The total is capped so it always fits the five digit views.
                                    // For example, 99990 + 20 = 100010 is stored as 99999.
                                    long current = getCurrentTime() + unitCount;
                                    if (current > MAX_TIME) {
                                        setTime(MAX_TIME);
                                    } else {
                                        setTime(current);
                                    }
                                    // When this animation ends it calls updateNumber, which either
                                    // plays the next repeat or posts this runnable again.
                                    playNumberScaleAnimation();
                                }
                            } else {
                                handler.postDelayed(this, STEP_DELAY);
                            }
                        } else {
                            elapsed = 0;
                            fadeOut(true);
                            handler.removeCallbacks(this);
                        }
                    } else {
                        fadeOut(true);
                        handler.removeCallbacks(this);
                    }
                }
            };

            // Three steps 300 ms apart for big banners. Phase 100 reveals the main views, phase
            // 300 shows the count and pulses it, and phase 500 flashes the star, then resets to
            // 100 and stops.
            phaseRunnable = new Runnable() {

                @Override
                public void run() {
                    if (phase == 100) {
                        applyGradeVisibility(currentGift.grade, true);
                        phase = 300;
                        handler.postDelayed(this, 300);
                    } else if (phase == 300) {
                        // timeOffset remembers the last num written to numberText, so the text is
                        // rewritten only when it changes. The resets set it to 0, so a new gift
                        // with a non-zero num always shows.
                        if (currentGift.num != timeOffset) {
                            timeOffset = currentGift.num;
                            numberText.setText("x" + String.valueOf(currentGift.num));
                            numberText.setVisibility(View.VISIBLE);
                        }
                        if (getCurrentTime() > MAX_TIME) {
                            setTime(MAX_TIME);
                        }
                        showNumber(getCurrentTime(), numberLayout, false);
                        playNumberScaleAnimation();
                        phase = 500;
                        handler.postDelayed(this, 300);
                    } else if (phase == 500) {
                        // phoneType 0 never shows the star flash. Other types show it and hide it
                        // again 400 ms later.
                        if (BasicConfig.getInstance().phoneType != 0) {
                            starView.setVisibility(View.VISIBLE);
                            handler.postDelayed(hideStarRunnable, 400);
                        }
                        phase = 100;
                        handler.removeCallbacks(this);
                    }
                }
            };

        } catch (Exception ex) {
            // Only logs. Fields assigned after the failing statement stay null.
            MLog.info(TAG, "error: " + ex.toString());
        }


    }

    /**
     * elapsed is the idle time in ms that countRunnable has waited without a new repeat. step is
     * the number of repeats already added to the count, and starts at 1 for the initial send.
     */
    public int elapsed = 0;
    public int step = 1;
    /**
     * Idle limit in ms for grade 0. countRunnable fades the banner once elapsed reaches this
     * value.
     */
    public final int MAX_ELAPSED = 800;
    public Handler handler = null;
    public Runnable countRunnable = null;

    public HashMap<String, LinkedList<RecycleImageView>> viewPool = new HashMap<>();
    /**
     * Current step of phaseRunnable, one of 100, 300 or 500. showLightLayout sets it to 100 before
     * posting.
     */
    public int phase = 100;

    public Runnable phaseRunnable;

    /**
     * When true, showRunnable and applyGradeVisibility make the gift name view invisible instead
     * of visible.
     */
    public boolean hideName = false;

    public View getRootView() {
        return rootView;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Builds the optional head and tail labels from the JSON in the gift's commonLabel attribute.
     * Views that receive content are only marked with a tag here; showRunnable or
     * applyGradeVisibility makes them visible later.
     */
    private void playNamingLabel(final GiftContainer.GiftItem gift) {
        MLog.info(TAG, "playNamingLabelEffect");
        // Added to rootLayout only once; later calls find it by id and skip this step.
        if (rootLayout.findViewById(tailLabelLayout.getId()) == null) {
            rootLayout.addView(tailLabelLayout, tailParams);
        }
        try {
            // Both labels are hidden and the tail emptied first, so nothing from the previous gift
            // remains if the new gift has no label.
            nameHeadLabel.setVisibility(View.GONE);
            tailLabelLayout.setVisibility(View.GONE);
            tailLabelLayout.removeAllViews();
            Gson gson = new Gson();
            // A missing attribute makes Gson return null, and a malformed one throws. Either way
            // control reaches the catch below with both labels still hidden.
            GiftSreamLightLabelModel streamLightLabelModel =
                    gson.fromJson(gift.attributes.get("commonLabel"), GiftSreamLightLabelModel.class);
            MLog.info(TAG, "show stream label " + streamLightLabelModel.toString());
            boolean isShowPaoSao = false;
            // Labels show only when showType contains -1 or the current user's uid. A null list
            // shows nothing.
            if (streamLightLabelModel.getShowType() != null &&
                    (streamLightLabelModel.getShowType().contains(-1L) ||
                            streamLightLabelModel.getShowType().contains(LoginUtil.getCurrentUid()))) {
                isShowPaoSao = true;
            }

            if (isShowPaoSao) {
                if (!TextUtils.isEmpty(streamLightLabelModel.getLightHead())) {
                    // The tag under this id is a marker meaning there is content to reveal.
                    // showRunnable and applyGradeVisibility show the view and then clear the tag.
                    nameHeadLabel.setTag(R.id.iv_name_head_label, 0);
                    Glide.with(nameHeadLabel).load(streamLightLabelModel.getLightHead()).into(nameHeadLabel);
                }
                if (!TextUtils.isEmpty(streamLightLabelModel.getLightTail())) {
                    tailLabelLayout.setTag(R.id.iv_name_head_label, 0);
                    // .y2a and .svga files go to the animation player, with isY2a telling it which
                    // format to use. Any other URL is loaded as a still image.
                    if (streamLightLabelModel.getLightTail().endsWith(".y2a") || streamLightLabelModel.getLightTail().endsWith(".svga")) {
                        if (tailPlayer == null) {
                            tailPlayer = new CommonAnimationPlayer(context);
                        }
                        tailLabelLayout.addView(tailPlayer);
                        MLog.info(TAG, "labelTailLayout add labelTailPlayer");
                        HashMap<String, String> customInfo = new HashMap<String, String>();
                        // The loop count Integer.MAX_VALUE keeps the tail animating until
                        // fadeOutLayout or hideLayout stops the player.
                        customInfo.put("loopCount", String.valueOf(Integer.MAX_VALUE));
                        boolean isY2a;
                        if (streamLightLabelModel.getLightTail().endsWith(".y2a")) {
                            isY2a = true;
                        } else {
                            isY2a = false;
                        }
                        PlayUrl playUrl = new PlayUrl(streamLightLabelModel.getLightTail(),
                                isY2a,
                                true,
                                customInfo);
                        tailPlayer.playUrl(playUrl, null, null, null, null, null);
                    } else {
                        if (tailImage == null) {
                            tailImage = new ImageView(context);
                        }
                        tailLabelLayout.addView(tailImage);
                        MLog.info(TAG, "labelTailLayout add labelTailIv");
                        // The same tailImage is reused and loaded again from the new URL.
                        Glide.with(context).load(streamLightLabelModel.getLightTail()).into(tailImage);
                    }
                }
            }

        } catch (Exception e) {
            // Parsing or loading failures only log. The labels stay hidden because they were
            // hidden before the parse.
            MLog.info(TAG, "parse");
        }
    }


    /**
     * Last value of currentGift.num written to numberText by phaseRunnable. fadeOutLayout,
     * stopInShow and reset set it to 0.
     */
    public long timeOffset = 0;

    /**
     * The forced flag only reaches listener.setSlotActive; the visual teardown is the same for
     * both variants.
     */
    public void fadeOutNow() {
        fadeOut(true);
    }

    public void fadeOutSoft() {
        fadeOut(false);
    }

    public LinearLayout numberLayout;
    /**
     * Set only by setGift at the very end of doRunAnimation2. While a new gift is being laid out
     * this still holds the previous gift, and updateInfo and the number row code compare against
     * it.
     */
    public GiftContainer.GiftItem currentGift;

    public GiftContainer.GiftItem getGift() {
        return currentGift;
    }

    private void fadeOut(boolean forced) {
        this.fadeOutLayout(forced);
    }

    public void setParentBottom(int parentBottom) {
        MLog.info(TAG, "setParentBottom, parentBottom:" + parentBottom);
        this.parentBottom = parentBottom;
    }

    /**
     * Fills the name, gift text, colours, gift icon and labels for item. The work depends on the
     * sender and gift name differing from the previous gift, so it must run before setGift
     * replaces currentGift.
     */
    public void updateInfo(GiftContainer.GiftItem item, Entity entity) {
        // Widths and name text are rebuilt only when the sender name changes or no gift was
        // showing before.
        if ((currentGift != null && !currentGift.fromName.equals(item.fromName)) || currentGift == null) {
            int nameLength = 6;
            if (item.fromNoble > 0) {
                nameLength = 5;
                // The non-short-circuit | makes both widths get applied. requestLayout then runs
                // once if either width actually changed.
                if (setLayoutWidth(nickNameView.getLayoutParams(), narrowNameWidth)
                        | setLayoutWidth(giftNameView.getLayoutParams(), narrowNameWidth))
                    rootView.requestLayout();
            } else {
                if (setLayoutWidth(nickNameView.getLayoutParams(), wideNameWidth)
                        | setLayoutWidth(giftNameView.getLayoutParams(), wideNameWidth))
                    rootView.requestLayout();
            }
            // Truncates the item's own fromName field. For example, a non-noble "abcdefgh" becomes
            // "abcdef", and a noble sender keeps only 5 characters.
            if (item.fromName != null && item.fromName.length() > nameLength) {
                item.fromName = item.fromName.substring(0, nameLength);
            }

            paosaoIcon.setVisibility(View.GONE);
            if (item.fromName != null) {
                nickNameView.setText(item.fromName);
            } else {
                nickNameView.setText("");
            }
        }
        // Colours from the effect entity take priority over the KEY_FROM_NAME_COLOR attribute.
        // With neither, the name keeps its current colour.
        if (entity != null && entity.hasColorsStruct()) {
            nickNameView.setTextColor(entity.config.colors.getColorIntsYliuguang1());
        } else {
            String hexColor = item.attributes.get("KEY_FROM_NAME_COLOR");
            if (!FP.isNullOrEmpty((CharSequence) hexColor)) {
                nickNameView.setTextColor(Color.parseColor(hexColor));
            }
        }
        // The gift name is replaced from the gift config only when it differs from the previous
        // gift's name or nothing was showing.
        if ((currentGift != null && !currentGift.giftName.equals(item.giftName)) || currentGift == null) {
            GiftConfigItemBase giftConfigItemBase = GiftConfigParser.getConfigApi().getGiftItem(item.type);
            if (giftConfigItemBase != null && !TextUtils.isEmpty(giftConfigItemBase.name)) {
                item.giftName = giftConfigItemBase.name;
            }
        }
        // Each of the KEY_STREAM_TO_NAME_ values falls back to its slogan_ counterpart when empty.
        String prefix = item.attributes.get("KEY_STREAM_TO_NAME_PREFIX");
        String suffix = item.attributes.get("KEY_STREAM_TO_NAME_SUFFIX");
        if (FP.isNullOrEmpty((CharSequence) prefix)) {
            prefix = item.attributes.get("slogan_prefix");
        }
        if (FP.isNullOrEmpty((CharSequence) suffix)) {
            suffix = item.attributes.get("slogan_suffix");
        }
        String showStyle = item.attributes.get("client_show_style_tag");

        // With both parts present, the text becomes prefix, a space, then the target name
        // (KEY_STREAM_TO_NAME if set, otherwise the suffix). The target name is cut to 8
        // characters plus "...".
        if (!FP.isNullOrEmpty((CharSequence) prefix) && !FP.isNullOrEmpty((CharSequence) suffix)) {
            int maxNum = 8;//超过max个字符 省略号显示
            String toName = item.attributes.get("KEY_STREAM_TO_NAME");
            if (!FP.isNullOrEmpty((CharSequence) toName)) suffix = toName;
            // For example, "0123456789" becomes "01234567...", which is 11 characters long.
            if (suffix.length() > maxNum) suffix = suffix.substring(0, maxNum) + "...";
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(prefix);
            spannableString.append(" ");
            spannableString.append(suffix);
            String hexColor = item.attributes.get("KEY_TO_NAME_COLOR");
            if (!FP.isNullOrEmpty((CharSequence) hexColor)) {
                // The span covers exactly the target name. With prefix "AB" and the 11-character
                // name above, it runs from 3 to 14.
                int start = (prefix.length() + 1);
                int end = start + suffix.length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(hexColor));
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The raw KEY_STREAM_TO_NAME_SUFFIX value is read again and appended after the
            // coloured part, whatever filled the middle.
            suffix = item.attributes.get("KEY_STREAM_TO_NAME_SUFFIX");
            if (!FP.isNullOrEmpty((CharSequence) suffix)) {
                spannableString.append(suffix);
            }

            giftNameView.setText(spannableString);
        } else if (!FP.isNullOrEmpty((CharSequence) showStyle) && showStyle.equals("1")) {
            String prefixMkSl = "送给 ";
            if (item.toName.length() > 5) {
                prefix = item.toName.substring(0, 5);
            } else {
                prefix = item.toName;
            }
            SpannableString spannableString = new SpannableString(prefixMkSl + prefix);
            if (!FP.isNullOrEmpty((CharSequence) item.toName)) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffda81")), prefixMkSl.length(), prefixMkSl.length() + prefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            giftNameView.setText(spannableString);
        } else {
            prefix = "送 ";
            prefix += item.giftName;

            // With entity colours, the first character gets the first colour and everything from
            // the following space onward gets the second.
            if (entity != null && entity.hasColorsStruct()) {
                SpannableString spannableString = new SpannableString(prefix);
                spannableString.setSpan(new ForegroundColorSpan(entity.config.colors.getColorIntsYliuguang1()), 0, 1, Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(entity.config.colors.getColorIntsYliuguang2()), 1, prefix.length
                        (), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                giftNameView.setText(spannableString);
            } else {
                giftNameView.setText(prefix);
            }
        }

        // The configured icon URL wins. item.remark is used only when the config has no icon URL,
        // and the default gift drawable covers load failures.
        String giftIconUrl = GiftConfigParser.getConfigApi().getGiftIconUrl(item.type, 0);
        MLog.infoTagged(TAG, "#updateInfo giftIconUrl:%s, mobIconUrl:%s", giftIconUrl, item.remark);
        ImageLoader.displayImageLegacy(
                TextUtils.isEmpty(giftIconUrl) && !TextUtils.isEmpty(item.remark) ? item.remark : giftIconUrl,
                giftIcon,
                ImageConfig.smallImageConfig(),
                R.drawable.lr_ic_default_gift
        );
        // Runs last so the label tag markers are set before showRunnable, posted 200 ms later,
        // reads them.
        playNamingLabel(item);
    }

    /**
     * Picks the background and star decoration for the gift's grade. All six preload stars start
     * hidden, so a lower grade never keeps the stars of a higher one.
     */
    public void updateBackground(GiftContainer.GiftItem item, Entity entity) {
        preloadStar1.setVisibility(View.INVISIBLE);
        preloadStar2.setVisibility(View.INVISIBLE);
        preloadStar3.setVisibility(View.INVISIBLE);
        preloadStar4.setVisibility(View.INVISIBLE);
        preloadStar5.setVisibility(View.INVISIBLE);
        preloadStar6.setVisibility(View.INVISIBLE);
        // Grades outside [0, 7) leave the previous background in place. doRunAnimation2 clamps the
        // grade before calling, so only negative grades are skipped.
        if (item.grade >= GRADE_MIN && item.grade < GRADE_COUNT) {
            int index = 0;
            // phoneType 0 uses the low-end backgrounds for grades above 0, with the index clamped
            // to that array. Grade 0 on phoneType 0 falls through to the normal branch.
            if (BasicConfig.getInstance().phoneType == 0 && item.grade > 0) {
                index = Math.min(item.grade, StreamLightController.lowPhoneBackgroundIcons.length - 1);
                ImageLoader.showDrawableOnView(StreamLightController.lowPhoneBackgroundIcons[index], (View) bgImage,
                        ImageConfig.fullImageConfig());
                bgImage.setImageBitmap(null);
            } else {
                // freeFlag 1 overrides the graded background with a special one.
                if (item.freeFlag == 1) {
                    ImageLoader.showDrawableOnView(R.drawable.special_sl_bg, (View) bgImage,
                            ImageConfig.fullImageConfig());
                    bgImage.setImageBitmap(null);
                } else {
                    index = Math.min(item.grade, StreamLightController.backgroundIcons.length - 1);
                    // Files from the entity are used only when both the background and the star
                    // paths are present; otherwise the bundled graded background is used.
                    if (entity != null && !TextUtils.isEmpty(entity.getBgFullPath()) && !TextUtils
                            .isEmpty(entity
                                    .getStarFullPath())) {
                        Glide.with(context)
                                .load(new File(entity.getBgFullPath()))
                                .into(bgImage);
                        // The file is loaded as the image, so the background drawable is cleared
                        // to keep only one layer. The other branches clear the image for the same
                        // reason.
                        bgImage.setBackgroundDrawable(null);
                        final File starFile = new File(entity.getStarFullPath());
                        // Stars 1..index are shown. For example, grade 3 shows stars 1 to 3 and
                        // leaves 4 to 6 invisible; grade 0 shows none.
                        if (index >= 1) {
                            Glide.with(context)
                                    .load(starFile)
                                    .into(preloadStar1);
                            preloadStar1.setVisibility(View.VISIBLE);
                        } else {
                            preloadStar1.setVisibility(View.INVISIBLE);
                        }
                        if (index >= 2) {
                            Glide.with(context)
                                    .load(starFile)
                                    .into(preloadStar2);
                            preloadStar2.setVisibility(View.VISIBLE);
                        } else {
                            preloadStar2.setVisibility(View.INVISIBLE);
                        }

                        if (index >= 3) {
                            Glide.with(context)
                                    .load(starFile)
                                    .into(preloadStar3);
                            preloadStar3.setVisibility(View.VISIBLE);
                        } else {
                            preloadStar3.setVisibility(View.INVISIBLE);
                        }
                        if (index >= 4) {
                            Glide.with(context)
                                    .load(starFile)
                                    .into(preloadStar4);
                            preloadStar4.setVisibility(View.VISIBLE);
                        } else {
                            preloadStar4.setVisibility(View.INVISIBLE);
                        }
                        if (index >= 5) {
                            Glide.with(context)
                                    .load(starFile)
                                    .into(preloadStar5);
                            preloadStar5.setVisibility(View.VISIBLE);
                        } else {
                            preloadStar5.setVisibility(View.INVISIBLE);
                        }
                        if (index >= 6) {
                            Glide.with(context)
                                    .load(starFile)
                                    .into(preloadStar6);
                            preloadStar6.setVisibility(View.VISIBLE);
                        } else {
                            preloadStar6.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ImageLoader.showDrawableOnView(StreamLightController.backgroundIcons[index], (View) bgImage,
                                ImageConfig.fullImageConfig());
                        bgImage.setImageBitmap(null);
                    }
                }
            }
        }

    }

    /**
     * Hides the avatar and resets it to the default portrait before loading, so the previous
     * sender's picture never flashes. showRunnable or applyGradeVisibility reveals it.
     */
    private void updateAvatar(long avatarId, String headUrl) {
        if (avatarImage != null) {
            avatarImage.setVisibility(View.INVISIBLE);
            avatarImage.setImageResource(R.drawable.default_protrait_circle);

            String newUrl = headUrl;

            // Without a headUrl, the URL comes from the user core's info for avatarId. If neither
            // exists, Glide receives null and shows the error drawable.
            if (TextUtils.isEmpty(newUrl)) {
                final UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(avatarId);
                if (userInfo != null) {
                    newUrl = userInfo.iconUrl;
                }
            }
            MLog.debug(TAG, "updateAvatar headUrl:" + headUrl + " avatarUrl:" + newUrl);
            RequestOptions options = new RequestOptions().error(R.drawable.default_protrait_circle)
                    .placeholder(R.drawable.default_protrait_circle);
            Glide.with(avatarImage).load(newUrl).apply(options).into(avatarImage);
        }
    }

    /**
     * Posted to numberReference so the position is read after the next layout pass, when the
     * reference has its final on-screen location.
     */
    private void updateNumberPosition() {
        numberReference.post(new Runnable() {
            @Override
            public void run() {
                int[] pos = new int[2];
                numberReference.getLocationOnScreen(pos);
                // The screen x is used directly as a left margin inside rootLayout.
                int numberLayoutMarginLeft = pos[0] + ScreenUtil.getInstance().dpToPx(LOW_NAME_OFFSET);
                MLog.info(TAG, "numberLayoutMarginLeft:" + numberLayoutMarginLeft);
                // Layout params are applied again only when the margin actually changed, which
                // avoids an extra layout pass.
                if (numberParams.leftMargin != numberLayoutMarginLeft) {
                    numberParams.leftMargin = numberLayoutMarginLeft;
                    numberLayout.setLayoutParams(numberParams);
                }
                // The tail label position depends on numberParams.leftMargin, so it is updated
                // after the margin.
                updateTailMargin();
            }
        });

    }

    /**
     * Places the tail label 18 dp per visible child to the right of the number row. For example, a
     * plus sign and three digits put it at leftMargin + 72 dp.
     */
    private void updateTailMargin() {
        int childCount = 0;
        for (int index = 0; index < numberLayout.getChildCount(); index++) {
            if (numberLayout.getChildAt(index).getVisibility() == View.VISIBLE) {
                ++childCount;
            }
        }
        int tailMargin = numberParams.leftMargin + DensityUtils.dip2px(18f) * childCount;
        if (tailParams.leftMargin != tailMargin) {
            tailParams.leftMargin = tailMargin;
            tailLabelLayout.setLayoutParams(tailParams);
        }
    }

    /**
     * Fades view in from alpha 0 to 1. fillAfter keeps the final alpha after the animation ends.
     */
    private void startAlphaAnimation(int duration,
                                     Animation.AnimationListener listener,
                                     final View view) {
        AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Five digit slots, which is why every total is capped at MAX_TIME = 99999.
     */
    public RecycleImageView[] numberViews = new RecycleImageView[5];
    public RecycleImageView plusIcon;
    /**
     * Delay in ms between count polls, and the base for the end-of-banner delays. doRunAnimation2
     * sets it to 200 for grade 0 and 1100 for other grades.
     */
    public int STEP_DELAY = 1000;

    /**
     * Shows number as digit images and reports the gift on the plugin bus. Digit views are only
     * ever made visible here, never hidden; fadeOutLayout and stopInShow hide them all through
     * setStarVisibility.
     */
    public void showNumber(long number, LinearLayout layout, boolean forcive) {
        if (layout == null) {
            return;
        }

        layout.setVisibility(View.VISIBLE);
        if (currentGift != null) {
            ImageLoader.showDrawableOnView(R.drawable.streamlight_white_plus,
                    (View) plusIcon,
                    ImageConfig.fullImageConfig());

            if (plusIcon != null) {
                plusIcon.setVisibility(View.VISIBLE);
            }
            // Digit i of the decimal string goes to numberViews[i]. For example, 305 fills slots 0
            // to 2 with the images for 3, 0 and 5.
            char[] chars = String.valueOf(number).toCharArray();
            for (Integer i = 0; i < chars.length; i++) {
                if (numberViews[i] != null) {
                    int resId = StreamLightController.whiteDigitIcons[Integer.parseInt("" + chars[i])];
                    ImageLoader.showDrawableOnView(resId, (View) numberViews[i],
                            ImageConfig.fullImageConfig());

                    numberViews[i].setVisibility(View.VISIBLE);
                }
            }


            // Posted on every call, so each visible count update produces one float-gift event.
            PluginBus.INSTANCE.get()
                    .post(new IGiftClient_OnFloatGift_EventArgs(this.currentGift));

        } else {
            // With no current gift the banner is torn down instead of drawn.
            stopInShow();
        }


        updateTailMargin();
    }

    /**
     * Posted after the mask slide ends so the sweep disappears shortly afterwards.
     */
    public Runnable hideMaskRunnable = new Runnable() {
        @Override
        public void run() {
            maskImage.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Hides the star flash. phaseRunnable and playStarAnimation post it 400 ms after showing the
     * star.
     */
    public Runnable hideStarRunnable = new Runnable() {
        @Override
        public void run() {
            if (starView != null) {
                starView.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * The animator currently driving the mask slide. showLightLayout checks whether it is running
     * to avoid starting a second slide.
     */
    public ValueAnimator fadeAnimator;

    /**
     * Cancels and replaces any previous animator, so only one drives the mask. lastOffset is reset
     * to 0 before starting so the first non-zero offset is applied.
     */
    private void startFadeAnimator(final long duration,
                                   final ValueAnimator.
                                           AnimatorUpdateListener updateListener,
                                   final Animator.AnimatorListener listener,
                                   int... values) {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        fadeAnimator = ValueAnimator.ofInt(values);
        fadeAnimator.setDuration(duration);
        fadeAnimator.addUpdateListener(updateListener);
        fadeAnimator.addListener(listener);
        lastOffset = 0;
        fadeAnimator.start();
    }

    /**
     * Animates the view's translationX from from to to over duration ms, with listener attached.
     */
    private void startTranslationAnimator(View view, int duration, Animator.AnimatorListener listener,
                                          int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.addListener(listener);
        if (animator.isRunning()) {
            animator.end();
        }
        animator.setDuration(duration).start();
    }


    /**
     * Hides every part of the banner and stops the tail player. Unlike fadeOutLayout it leaves
     * handler callbacks, slotValues and step as they are.
     */
    public void hideLayout() {
        if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }

        if (numberLayout != null) {
            numberLayout.setVisibility(View.INVISIBLE);
        }
        if (maskImage != null) {
            maskImage.setVisibility(View.INVISIBLE);
        }

        if (starView != null) {
            starView.setVisibility(View.INVISIBLE);
        }

        if (rootLayout != null) {
            rootLayout.setVisibility(View.INVISIBLE);
        }

        if (tailPlayer != null) {
            tailPlayer.stop();
        }
    }

    /**
     * dp added to parentMargin.top for the number row's top margin when anchored to the top.
     */
    public final int TOP_OFFSET = 19;

    /**
     * Applies visibility to the plus icon and the five digit views. starView itself is not
     * affected.
     */
    private void setStarVisibility(int visibility) {
        if (plusIcon != null) {
            plusIcon.setVisibility(visibility);
        }

        for (int i = 0; i < 5; i++) {
            if (numberViews[i] != null) {
                numberViews[i].setVisibility(visibility);
            }
        }
    }

    /**
     * Slides the mask in from -slideWidth to 0 over 300 ms. It then hides the mask after 200 ms
     * and starts countRunnable after STEP_DELAY + 200 ms.
     */
    private void slideInMask() {
        maskImage.setTranslationX(-slideWidth);
        startTranslationAnimator(maskImage, 300, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                maskImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (handler != null) {
                    handler.postDelayed(hideMaskRunnable, 200);
                    handler.postDelayed(countRunnable, STEP_DELAY + 200);
                }
            }
        }, -slideWidth, 0);
    }

    /**
     * Last mask offset applied by the fade animator. It lets updates skip setTranslationX when the
     * integer offset has not moved.
     */
    public int lastOffset;

    /**
     * Starts the big-banner sequence: a mask sweep, or on phoneType 0 just a delay, followed by
     * the end timer, plus the phaseRunnable steps.
     */
    private void showLightLayout() {
        if (BasicConfig.getInstance().phoneType == 0) {

            if (handler != null) {
                // For a big gift STEP_DELAY is 1100, so countRunnable runs after 2000 ms. Because
                // the grade is not 0, that run fades the banner.
                handler.postDelayed(countRunnable, STEP_DELAY + 900);
            }
        } else {
            if (fadeAnimator == null || (fadeAnimator != null && !fadeAnimator.isRunning())) {

                if (BasicConfig.getInstance().phoneType == 1) {
                    slideFactor = SLIDE_FACTOR_TYPE_ONE;
                } else {
                    slideFactor = SLIDE_FACTOR_DEFAULT;
                }
                // The mask starts fully off to the left and sweeps in as the animator's integer
                // value rises.
                maskImage.setTranslationX(-slideWidth);
                if (maskImage != null) {
                    maskImage.setVisibility(View.VISIBLE);
                }

                startFadeAnimator(
                        300,
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator
                                                                  animation) {
                                // 遮罩从左侧滑入
                                int currentValue = (Integer) animation.getAnimatedValue();
                                // For example, with slideWidth 720 px and slideFactor 24, value 12
                                // gives offset 360 and a translation of -360. Value 24 brings the
                                // mask to 0.
                                int offset = (int) (slideWidth * currentValue / slideFactor);
                                if (offset != lastOffset) {
                                    lastOffset = offset;
                                    int trans = -slideWidth + offset;
                                    maskImage.setTranslationX(trans);
                                }
                            }
                        },
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After the 300 ms sweep, the mask hides 100 ms later, and the
                                // banner ends when countRunnable runs STEP_DELAY + 200 ms later
                                // (1300 ms for big gifts).
                                if (handler != null) {
                                    handler.postDelayed(hideMaskRunnable, 100);
                                    handler.postDelayed(countRunnable, STEP_DELAY + 200);
                                }

                            }
                        },
                        0,
                        (int) slideFactor);
            } else {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "wwd streamLightFadeIn is two callbacks！");
                }
            }
        }
        // phaseRunnable always starts from its reveal step, even if a previous run stopped part
        // way through.
        phase = 100;
        if (phaseRunnable != null) {
            handler.post(phaseRunnable);
        }
    }

    /**
     * Wraps updateNumber so it can be posted or removed as a handler callback. stopInShow removes
     * it.
     */
    public Runnable updateNumberRunnable = new Runnable() {
        @Override
        public void run() {
            updateNumber();
        }
    };

    /**
     * Runs 200 ms after doRunAnimation2. Grade 0 reveals the banner itself and starts the count
     * loop; other grades go to showLightLayout. It then may post a stream-light info event.
     */
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // numberText and tipImage stay hidden for grade 0, since only applyGradeVisibility and
            // phaseRunnable touch them.
            if (currentGift.grade == GRADE_MIN) {
                nickNameView.setVisibility(View.VISIBLE);
                giftNameView.setVisibility(hideName ? View.INVISIBLE : View.VISIBLE);
                giftIcon.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.VISIBLE);

                // Consumes the marker left by playNamingLabel, so each label is revealed once per
                // gift.
                if (nameHeadLabel.getTag(R.id.iv_name_head_label) != null) {
                    nameHeadLabel.setVisibility(View.VISIBLE);
                    nameHeadLabel.setTag(R.id.iv_name_head_label, null);
                }

                if (tailLabelLayout.getTag(R.id.iv_name_head_label) != null) {
                    tailLabelLayout.setVisibility(View.VISIBLE);
                    tailLabelLayout.setTag(R.id.iv_name_head_label, null);
                }
                // Draws the initial count and starts the scale animation; the loop continues from
                // the animation's end callback.
                showNumber(getCurrentTime(), numberLayout, false);
                playNumberScaleAnimation();


            } else {
                showLightLayout();
            }

            // Only paid gifts are reported, and only while the listener says a stream light is
            // showing.
            if (listener != null && listener.isStreamLightShowing()) {
                if (currentGift.isPaid) {
                    int price = 0;
                    final GiftConfigItemBase tempGiftConfigItemUpload = GiftConfigParser.getConfigApi().getGiftItem(currentGift.type);

                    // Pre-paid gift configs return without an event. A config of another type, or
                    // none, leaves price at 0.
                    if (tempGiftConfigItemUpload instanceof GiftConfigParser.PaidGiftConfigItem) {
                        GiftConfigParser.PaidGiftConfigItem paidGiftConfigItem = (GiftConfigParser.PaidGiftConfigItem) tempGiftConfigItemUpload;
                        if (paidGiftConfigItem.price != null) {
                            price = paidGiftConfigItem.price;
                        }
                    } else if (tempGiftConfigItemUpload instanceof GiftConfigParser.PrePaidGiftConfigItem) {
                        return;
                    }

                    // For example, a price of 100 posts the event and 101 does not.
                    if (price <= 100) {
                        PluginBus.INSTANCE.get()
                                .post(new IStreamLightClient_playStreamLightInfo_EventArgs(currentGift));
                    }
                }
            }
        }
    };

    /**
     * Returns true only when the width was changed. null params or an equal width return false and
     * change nothing.
     */
    public boolean setLayoutWidth(ViewGroup.LayoutParams params, int layoutWidth) {
        if (null != params && params.width != layoutWidth) {
            params.width = layoutWidth;
            return true;
        }
        return false;
    }

    /**
     * The count shown by the digit row. setTime stores it as given; the callers apply the MAX_TIME
     * cap.
     */
    public long currentTime = 0;
    /**
     * Largest count that fits the five digit views.
     */
    public final int MAX_TIME = 99999;

    /**
     * false hides the text, icon and background while a new gift is prepared; true reveals the
     * main views, including labels whose marker tag is set. The grade argument does not change the
     * result.
     */
    private void applyGradeVisibility(int grade, boolean isBigStreamLight) {
        if (!isBigStreamLight) {
            MLog.info(TAG, "isBigStreamLight false");
            //若不是大流光，需要设置其他无用View的隐藏可见性
            numberText.setVisibility(View.INVISIBLE);
            tipImage.setVisibility(View.INVISIBLE);
            nickNameView.setVisibility(View.INVISIBLE);
            giftNameView.setVisibility(View.INVISIBLE);
            giftIcon.setVisibility(View.INVISIBLE);
            bgImage.setVisibility(View.INVISIBLE);
        } else {
            MLog.info(TAG, "isBigStreamLight true");
            nickNameView.setVisibility(View.VISIBLE);
            giftNameView.setVisibility(hideName ? View.INVISIBLE : View.VISIBLE);
            giftIcon.setVisibility(View.VISIBLE);
            tipImage.setVisibility(View.INVISIBLE);
            bgImage.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            if (nameHeadLabel.getTag(R.id.iv_name_head_label) != null) {
                nameHeadLabel.setVisibility(View.VISIBLE);
                nameHeadLabel.setTag(R.id.iv_name_head_label, null);
            }
            if (tailLabelLayout.getTag(R.id.iv_name_head_label) != null) {
                tailLabelLayout.setVisibility(View.VISIBLE);
                tailLabelLayout.setTag(R.id.iv_name_head_label, null);
            }
        }
    }

    public RelativeLayout.LayoutParams starParams;

    /**
     * Runs the banner for gift in slot index. If the gift has an effect resource that is not yet
     * available locally, the resource is decompressed on an io thread first, and doRunAnimation2
     * then runs on the main thread.
     */
    public void runAnimation2(int index, GiftContainer.GiftItem gift, boolean hideName) {
        int giftResId = gift.getEffectResId();// 礼物特效ID
        Entity entity = null;
        if (giftResId != 0) {
            entity = PreloadStreamLightUtils.loadEntity(gift.getEffectResId());// 本地具体礼物资源文件
        }
        // A non-zero id with no entity means the resource still has to be decompressed before it
        // can be used.
        if (giftResId != 0 && entity == null) {
            MLog.debug(TAG, "runAnimation() ready to run on rx. preload resource id: " + gift.getEffectResId());
            Observable.create(new ObservableOnSubscribe<GiftContainer.GiftItem>() {
                @Override
                public void subscribe(final ObservableEmitter<GiftContainer.GiftItem> e) throws Exception {
                    e.onNext(gift);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext(new Consumer<GiftContainer.GiftItem>() {
                        @Override
                        public void accept(GiftContainer.GiftItem giftItem) throws Exception {
                            MLog.debug(TAG, "runAnimation() rx processing. preload resource id: " + gift.getEffectResId());
                            PreloadStreamLightUtils.decompress2(giftItem.getEffectResId());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GiftContainer.GiftItem>() {
                        @Override
                        public void accept(GiftContainer.GiftItem item) throws Exception {
                            MLog.debug(TAG, "runAnimation() ready call doRunAnimation(). preload resource id: " + gift.getEffectResId());
                            doRunAnimation2(index, item, hideName);
                        }
                    }, RxUtils.errorConsumer(TAG, "runAnimation() error. preload resource id: " + gift.getEffectResId()));


        } else {
            MLog.debug(TAG, "runAnimation() do not need run on rx because id is 0 or resource was unzip. preload resource id: " + gift.getEffectResId());
            doRunAnimation2(index, gift, hideName);
        }
    }

    /**
     * Extra dp added to every bottom margin computed for the number row and the star.
     */
    public int exMarginBottom = 0;

    public void setSlotValues(int[] slotValues) {
        this.slotValues = slotValues;
    }

    /**
     * Lays out the banner for gift on the main thread and posts showRunnable. The steps before
     * setGift still see the previous gift in currentGift, and several branches depend on that
     * comparison.
     */
    public void doRunAnimation2(int index, final GiftContainer.GiftItem gift, boolean hideName) {
        if (rootView == null) {
            return;
        }

        // Loaded again here because runAnimation2 may have just decompressed the resource on the
        // io thread.
        Entity entity = null;
        if (gift.getEffectResId() != 0) {
            entity = PreloadStreamLightUtils.loadEntity(gift.getEffectResId());// 本地具体礼物资源文件
        }

        rootView.setVisibility(View.VISIBLE);
        MLog.infoTagged(TAG, "doRunAnimation root view visible rootView=%s", rootView);
        rootLayout.setVisibility(View.VISIBLE);

        // Marks the slot as occupied by this banner's lightId. fadeOutLayout and stopInShow
        // release it using currentIndex.
        slotValues[index] = lightId;

        currentIndex = index;

        // Clamps the grade on the gift item itself. For example, grade 9 becomes 6, and later code
        // and currentGift see 6.
        gift.grade = Math.min(gift.grade, GRADE_COUNT - 1);
        updateBackground(gift, entity);
        updateInfo(gift, entity);

        // The banner stays mostly hidden until showRunnable or phaseRunnable reveals it.
        applyGradeVisibility(gift.grade, false);

        updateAvatar(gift.fromUid, gift.headUrl);
        if (gift != null) {
            MLog.infoTagged(TAG, "grade=%s", gift.grade);
            // Grade 0 tells the listener to play its effect for this gift key.
            if (gift.grade == GRADE_MIN) {
                String giftKey = gift.getUniqueKey();
                if (listener != null) {
                    if (gift.fromUid == LoginUtil.getCurrentUid()) {
                        listener.playStreamLightEffect(giftKey, true, true);
                    } else {
                        listener.playStreamLightEffect(giftKey, false, true);
                    }
                }

                STEP_DELAY = 200;
            } else {
                STEP_DELAY = 1100;
            }
            // Grade 0 starts counting from num and grows by repeats. Other grades show combo as a
            // fixed value.
            if (gift.grade == GRADE_MIN) {
                setTime(gift.num);
            } else {
                setTime(gift.combo);
            }
        }
        if (numberLayout != null) {
            // First use: the number row is not yet in rootLayout, so its margins and its plus and
            // digit views are built here.
            if (rootLayout.findViewById(numberLayout.getId()) == null) {
                setAnchorRule(numberParams, anchorTop);
                if (anchorTop) {
                    int top = this.parentMargin.top + TOP_OFFSET;
                    numberParams.topMargin = (int) ResolutionUtils.convertDpToPixel(top, context);
                    numberParams.bottomMargin = 0;
                } else {
                    numberParams.topMargin = 0;
                }
                // For example, with parentBottom 50 and exMarginBottom 10, a grade 0 row sits at
                // 72 dp from the bottom and a higher grade at 66 dp.
                if (gift.grade == GRADE_MIN && !anchorTop) {
                    int bottom = this.parentBottom + LOW_GRADE_BOTTOM_GAP + exMarginBottom;
                    numberParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottom, context);
                } else if (!anchorTop) {
                    int bottom = this.parentBottom + HIGH_GRADE_BOTTOM_GAP + exMarginBottom;
                    numberParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottom, context);
                }

                plusIcon = new RecycleImageView(context);
                // The plus and digit images are drawn at 70% of their natural size.
                plusIcon.setScaleX(0.7f);
                plusIcon.setScaleY(0.7f);
                ImageLoader.showDrawableOnView(R.drawable.streamlight_white_plus,
                        (View) plusIcon,
                        ImageConfig.fullImageConfig());

                numberChildParams.gravity = Gravity.BOTTOM;
                numberLayout.addView(plusIcon, numberChildParams);
                plusIcon.setVisibility(View.INVISIBLE);
                for (int i = 0; i < 5; i++) {
                    numberViews[i] = new RecycleImageView(context);
                    numberViews[i].setScaleX(0.7f);
                    numberViews[i].setScaleY(0.7f);
                    ImageLoader.showDrawableOnView(R.drawable.streamlight_white_0, (View) numberViews[i],
                            ImageConfig.fullImageConfig());

                    numberLayout.addView(numberViews[i], numberChildParams);
                    // Digits start gone, so showNumber reveals only as many as the current count
                    // needs and the tail offset counts only those.
                    numberViews[i].setVisibility(View.GONE);
                }
                // The position is posted before addView and runs after layout, once
                // numberReference has a screen location.
                updateNumberPosition();
                rootLayout.addView(numberLayout, numberParams);

            } else {
                numberLayout.setVisibility(View.VISIBLE);
                // && binds tighter than ||, so margins are recomputed when the grade differs from
                // the previous gift or when nothing was showing.
                if (currentGift != null && currentGift.grade != gift.grade || currentGift == null) {
                    setAnchorRule(numberParams, anchorTop);
                    if (anchorTop) {
                        int top = parentMargin.top + TOP_OFFSET;
                        numberParams.topMargin = (int) ResolutionUtils.convertDpToPixel(top, context);
                        numberParams.bottomMargin = 0;
                    } else {
                        numberParams.topMargin = 0;
                    }
                    if (gift.grade == GRADE_MIN && !anchorTop) {
                        int bottom = this.parentBottom + LOW_GRADE_BOTTOM_GAP + exMarginBottom;
                        numberParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottom, context);
                    } else if (!anchorTop && ((currentGift != null && currentGift.grade == GRADE_MIN)
                            || currentGift == null)) {
                        int bottom = this.parentBottom + HIGH_GRADE_BOTTOM_GAP + exMarginBottom;
                        numberParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottom, context);
                    }
                    numberLayout.requestLayout();
                }
                updateNumberPosition();
            }
            MLog.info(TAG, "doRunAnimation: numberLp, topMargin:" + numberParams.topMargin +
                    " leftMargin:" + numberParams.leftMargin +
                    " right:" + numberParams.rightMargin +
                    " bottomMargin:" + numberParams.bottomMargin);
        }

        if (starView != null) {
            // The star is added only once, and only when that first positioning happens for a
            // grade above 0.
            if (rootLayout.findViewById(starView.getId()) == null) {
                setAnchorRule(starParams, anchorTop);
                if (gift.grade > 0) {
                    if (anchorTop) {
                        starParams.topMargin = (int) ResolutionUtils.convertDpToPixel(parentMargin.top, context);
                        starParams.bottomMargin = 0;
                    } else {
                        int bottom = parentBottom + ANCHOR_TOP_OFFSET + exMarginBottom;
                        starParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottom, context);
                        starParams.topMargin = 0;
                    }
                    numberReference.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] pos = new int[2];
                            numberReference.getLocationOnScreen(pos);
                            // The star sits 50 px, not dp, to the right of numberReference's
                            // screen x.
                            int left = pos[0] + 50;
                            starParams.leftMargin = left;
                            starView.setLayoutParams(starParams);
                        }
                    });
                    rootLayout.addView(starView, starParams);
                }
            }
            // Hidden until phaseRunnable's last step shows it.
            starView.setVisibility(View.INVISIBLE);
        }

        // The entity's mask file takes priority. Otherwise the graded effect drawable is set as
        // the background and the image is cleared.
        if (entity != null && !TextUtils.isEmpty(entity.getSgFullPath())) {
            Glide.with(context)
                    .load(new File(entity.getSgFullPath()))
                    .into(maskImage);
            maskImage.setBackgroundDrawable(null);
        } else {
            int index3 = Math.min(gift.grade, StreamLightController.effectIcons.length - 1);
            maskImage.setBackgroundResource(StreamLightController.effectIcons[index3]);
            maskImage.setImageBitmap(null);
        }
        maskImage.setVisibility(View.INVISIBLE);
        // Must come after the comparisons above, which rely on currentGift still being the
        // previous gift.
        setGift(gift);
        // The 200 ms delay gives the background, mask and image loads a moment before showRunnable
        // reveals the banner.
        handler.postDelayed(showRunnable, 200);
    }

    public void setTime(long time) {
        currentTime = time;
    }

    public void setGift(GiftContainer.GiftItem gift) {
        this.currentGift = gift;
    }

    /**
     * Called when each count pulse ends. For grade 0 it adds the next repeat and pulses again
     * while the listener's repeatCount is ahead of step; otherwise it hands over to
     * countRunnable's idle timer. For example, num 10, unitCount 10 and repeatCount 3 shows 10, 20
     * and 30, then starts polling.
     */
    public void updateNumber() {
        if (currentGift != null && currentGift.grade == GRADE_MIN) {
            String uniqueKey = currentGift.getUniqueKey();
            GiftContainer.GiftItem item = null;
            if (listener != null) {
                if (currentGift.fromUid == LoginUtil.getCurrentUid()) {
                    item = listener.findGiftItem(uniqueKey, true);
                } else {
                    item = listener.findGiftItem(uniqueKey, false);
                }
            }
            if (item != null) {
                // Caught up or no item found: wait STEP_DELAY, then let countRunnable poll.
                if (step >= item.repeatCount) {
                    if (handler != null) {
                        handler.postDelayed(countRunnable, STEP_DELAY);
                    }
                } else {
                    step++;
                    Long unitCount = item.unitCount;
                    if (currentGift.comboNums.size() > 0) {
                        Integer next = currentGift.comboNums.keySet().iterator().next();
                        if (next == step) {
                            unitCount = currentGift.comboNums.get(step);
                            if (listener != null) {
                                if (currentGift.fromUid == LoginUtil.getCurrentUid()) {
                                    GiftContainer.GiftItem giftItem = listener.findGiftItem(uniqueKey, true);
                                    giftItem.unitCount = unitCount;
                                } else {
                                    GiftContainer.GiftItem giftItem = listener.findGiftItem(uniqueKey, false);
                                    giftItem.unitCount = unitCount;
                                }
                            }
                            currentGift.comboNums.remove(next);
                        }
                    }
                    // Same cap as countRunnable: the shown total never exceeds 99999.
                    long current = getCurrentTime() + unitCount;
                    if (current > MAX_TIME) {
                        setTime(MAX_TIME);
                    } else {
                        setTime(current);
                    }
                    playNumberScaleAnimation();
                }
            } else {
                if (handler != null) {
                    handler.postDelayed(countRunnable, STEP_DELAY);
                }
            }
        }
    }

    /**
     * Ends the banner: stops the count and phase steps, hides digits, star, mask and tail, resets
     * step, elapsed and timeOffset, and frees the slot. Listener callbacks come last, so the
     * listener sees the slot freed.
     */
    private void fadeOutLayout(boolean forced) {
        timeOffset = 0;
        if (handler != null) {
            // Removing these first stops a pending countRunnable or phase step from redrawing the
            // banner after it is hidden.
            handler.removeCallbacks(countRunnable);
            handler.removeCallbacks(phaseRunnable);
        }
        setStarVisibility(View.GONE);
        slotValues[currentIndex] = 0;
        step = 1;
        if (rootView != null) {
            MLog.infoTagged(TAG, "fadeOutLayout root view invisible rootView=%s", rootView);
            rootView.setVisibility(View.INVISIBLE);
        }
        elapsed = 0;
        if (maskImage != null) {
            maskImage.setVisibility(View.INVISIBLE);
        }

        if (starView != null) {
            starView.setVisibility(View.INVISIBLE);
        }

        if (tailLabelLayout != null) {
            tailLabelLayout.setVisibility(View.GONE);
            tailLabelLayout.removeAllViews();
        }
        if (tailPlayer != null) {
            tailPlayer.stop();
        }

        // Reports the finished grade 0 gift before setSlotActive, while currentGift still refers
        // to it.
        notifyGiftShow();

        if (listener != null) {
            listener.setSlotActive(lightId, forced);
        }
    }

    /**
     * Resets step and, for grade 0, tells the listener which gift key finished, along with the
     * sender flag.
     */
    private void notifyGiftShow() {
        step = 1;
        if (currentGift != null && currentGift.grade == GRADE_MIN) {
            String uniqueKey = currentGift.getUniqueKey();
            if (listener != null) {
                if (currentGift.fromUid == LoginUtil.getCurrentUid()) {
                    listener.playStreamLight(uniqueKey, true);
                } else {
                    listener.playStreamLight(uniqueKey, false);
                }
            }
        }
    }


    /**
     * Stops a banner in the middle of showing. It removes every scheduled runnable, hides the
     * banner and the whole rootLayout, and frees the slot. Unlike fadeOutLayout it does not call
     * setSlotActive or stop the tail player.
     */
    public void stopInShow() {
        if (handler != null) {
            handler.removeCallbacks(countRunnable);
            handler.removeCallbacks(updateNumberRunnable);
            handler.removeCallbacks(hideMaskRunnable);
            handler.removeCallbacks(showRunnable);
            handler.removeCallbacks(phaseRunnable);
        }
        setStarVisibility(View.GONE);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).clearAnimation();
            rootView.setVisibility(View.INVISIBLE);
            MLog.info(TAG, "stopInShow root view invisible");
        }

        if (rootLayout != null) {
            rootLayout.clearAnimation();
            rootLayout.setVisibility(View.INVISIBLE);
        }

        timeOffset = 0;

        notifyGiftShow();

        slotValues[currentIndex] = 0;
        step = 1;
        elapsed = 0;

    }

    /**
     * Each text view's tag is set to this instance, so the shared listener can read the banner
     * back from the clicked view.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (nickNameView != null) {
            nickNameView.setOnClickListener(listener);
            nickNameView.setTag(this);
        }

        if (giftNameView != null) {
            giftNameView.setOnClickListener(listener);
            giftNameView.setTag(this);
        }
    }

    public void setListener(StreamLightListener listener) {
        this.listener = listener;
    }


    /**
     * Drops all pending handler work and the listener, clears currentGift and hides everything.
     * slotValues is left unchanged.
     */
    public void reset() {
        timeOffset = 0;
        if (handler != null) {
            // A null token removes every callback and message on this handler, including the show,
            // count, phase and hide runnables.
            handler.removeCallbacksAndMessages(null);
        }
        if (listener != null) {
            listener.isStreamLightEnabled();
            listener = null;
        }

        currentGift = null;
        setStarVisibility(View.GONE);

        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).clearAnimation();
            rootView.setVisibility(View.INVISIBLE);
        }

        if (fadeAnimator != null) {
            // Listeners are removed before cancel. A cancelled running animator still delivers
            // onAnimationEnd, which would otherwise post hideMask and countRunnable again.
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }

        if (rootLayout != null) {
            rootLayout.clearAnimation();
            rootLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setParentMargin(Rect parentMargin) {
        MLog.info(TAG, "setParentMargin, margin:" + parentMargin);
        this.parentMargin = parentMargin;
    }

    /**
     * Recycles bitmap unless it is null or already recycled.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Pulses the number row from 1.4x to 1.0x over 300 ms. When it ends, updateNumber either adds
     * the next repeat or starts the idle timer.
     */
    private void playNumberScaleAnimation() {

        if (listener != null) {
            listener.onStreamLightDismissed();
        }
        // clearAnimation stops only a view Animation on numberLayout; it has no effect on the
        // AnimatorSet built below.
        numberLayout.clearAnimation();
        Animator.AnimatorListener animListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Step 1 is drawn by the caller before the pulse. Later steps draw the new total
                // at the start of the pulse.
                if (step > 1) {
                    showNumber(getCurrentTime(), numberLayout, false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled pulse is treated like a finished one, so the count loop still
                // continues.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateNumber();
            }
        };

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.addListener(animListener);
        animationSet.playTogether(
                ObjectAnimator.ofFloat(numberLayout, "scaleX", 1.4f, 1.0f),
                ObjectAnimator.ofFloat(numberLayout, "scaleY", 1.4f, 1.0f)
        );
        animationSet.setDuration(300);
        animationSet.start();
    }

    /**
     * Scales the star in from 0 to full size over 200 ms, shows it at the start, and hides it 400
     * ms after the end.
     */
    private void playStarAnimation() {
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(
                ObjectAnimator.ofFloat(starView, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(starView, "scaleY", 0, 1)
        );
        animationSet.setDuration(200);
        animationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (starView != null) {
                    starView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(hideStarRunnable, 400);
            }
        });
        animationSet.start();
    }

    /**
     * addRule with 0 removes a rule. The params are reused, so the opposite anchor must be cleared
     * or both top and bottom rules would apply.
     */
    private void setAnchorRule(RelativeLayout.LayoutParams params, boolean anchorTop) {
        if (anchorTop) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /**
     * Moves the number row and the star to the new anchor and recomputes their margins with the
     * same formulas as doRunAnimation2. The number row is only moved when a gift is current.
     */
    public void updateAnchor(boolean anchorPoint) {
        this.anchorTop = anchorPoint;
        if (currentGift != null && numberLayout != null) {
            setAnchorRule(numberParams, anchorPoint);
            if (anchorPoint) {
                int top = this.parentMargin.top + TOP_OFFSET;
                numberParams.topMargin = (int) ResolutionUtils.convertDpToPixel(top, context);
                numberParams.bottomMargin = 0;
            } else {
                numberParams.topMargin = 0;
            }
            if (currentGift.grade == GRADE_MIN && !anchorPoint) {
                int bottom = this.parentBottom + LOW_GRADE_BOTTOM_GAP + exMarginBottom;
                numberParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottom, context);
            } else if (!anchorPoint) {
                int bottom = this.parentBottom + HIGH_GRADE_BOTTOM_GAP + exMarginBottom;
                numberParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottom, context);
            }
            MLog.info(TAG, "restPos: numberLp, topMargin:" + numberParams.topMargin +
                    " leftMargin:" + numberParams.leftMargin +
                    " right:" + numberParams.rightMargin +
                    " bottomMargin:" + numberParams.bottomMargin);
            updateNumberPosition();
        }

        if (starView != null) {
            setAnchorRule(starParams, anchorPoint);
            if (anchorPoint) {
                starParams.topMargin = (int) ResolutionUtils.convertDpToPixel(parentMargin.top, context);
                starParams.bottomMargin = 0;
            } else {
                int bottom = parentBottom + ANCHOR_TOP_OFFSET + exMarginBottom;
                starParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottom, context);
                starParams.topMargin = 0;
            }
            numberReference.post(new Runnable() {
                @Override
                public void run() {
                    int[] pos = new int[2];
                    numberReference.getLocationOnScreen(pos);
                    int left = pos[0] + 50;
                    starParams.leftMargin = left;
                    starView.setLayoutParams(starParams);
                }
            });
        }

        // The background is given fresh wrap-content params and then fixed to 225 by 44 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) ResolutionUtils.convertDpToPixel(225f, this.context);
        params.height = (int) ResolutionUtils.convertDpToPixel(44f, this.context);

        if (bgImage != null) {
            bgImage.setLayoutParams(params);
        }
    }

    public void setLightId(int lightId) {
        this.lightId = lightId;
    }

    /**
     * The host lifecycle hooks have empty bodies, so pausing the host does not stop any handler
     * work.
     */
    public void onHostResume() {

    }

    public void onHostPause() {

    }
}
