/*
 * Shows one gallery photo with its caption, creator link, comment and like counts, and a bubble
 * barrage of comments drawn over the image. For photo types 101, 102 and 103 it also shows an
 * anchor header with follow controls, and it offers a combine button. updateData stores the photo
 * and its ids; initView then binds the views, and refreshPhotoDetail sizes the image and feeds the
 * comments to the barrage once the drawable's size is known. Bus events come in through the
 * generated binder and are matched against the shared photoId, anchorId and photoType, and most
 * are ignored while isActive is false between onPause and onResume. Posting a comment takes three
 * steps: onSendComment places a draft bubble and locks the screen, onPublishComment sends the
 * bubble's position, and handleAddCommentResult moves it to the published layout, while
 * onCancelSendComment removes it instead.
 */
package com.yy.mobile.ui.gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onAddPhotoComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCancelSendComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onClearComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCloseComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCommentPraise_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onGalleryCombineAuth_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onNewQueryPhotoDec_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onOpenComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onPhotoPrase_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onPublishComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onSendComment_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.gallery.barrag.BubbleBarragView;
import com.yy.mobile.ui.gallery.barrag.BubbleView;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.CanDisableScrollView;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.GalleryConfig;
import com.garvato.core.gallery.GalleryCoreImpl;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.module.CommentInfo;
import com.garvato.core.gallery.module.CommentPraises;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalleryBigDetailFragment extends BaseLinkFragment
        implements View.OnClickListener {
    public static final String TAG = "GalleryBigDetailFragment";
    public static final String BUBBLE_VIEW_KEY = "bubbleview";
    public static final String PHOTO_INFO_KEY = "photoinfo";
    public ImageView noFollowImage;
    public CircleImageView portraitView;
    public View anchorTitleItem;
    public View nameLayout;
    public TextView nameText;
    public TextView imageCountText;
    public TextView noFollowText;
    public TextView followedText;

    /**
     * One throttle is shared by every click path here: detailClickListener, bubbleClickListener,
     * onClick and the creator link. When tryProcess returns true the click is dropped, whichever
     * view was tapped.
     */
    public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();

    public EventBinder eventBinder;
    /**
     * Attached to both bigImageView and barragView in initView, so a tap on the picture or on the
     * barrage opens the full gallery display for mPhotoInfo.
     */
    public View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (timeslotTool.tryProcess()) {
                return;
            }
            // touchEnabled is false while a draft comment bubble is on screen (set in
            // onSendComment), so taps do not leave the page mid-edit. onCancelSendComment and a
            // successful handleAddCommentResult set it back to true.
            if (barragView.touchEnabled) {
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0008");
                NavigationUtils.toGalleryDisplay(getActivity(), mPhotoInfo);
            }
        }
    };
    /**
     * Only attached to published bubbles in handleAddCommentResult, which is why the cast of v to
     * BubbleView holds.
     */
    public View.OnClickListener bubbleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (timeslotTool.tryProcess()) {
                return;
            }
            BubbleView view = (BubbleView) v;
            view.playPraiseAnimation();
            // The four time-named fields were filled by handleAddCommentResult with anchorId,
            // albumId, photoId and the comment's commentId, and they are passed to movePhoto
            // unchanged.
            ICoreManagerBase.getCore(IGalleryCore.class)
                    .movePhoto(view.startTime, view.pressTime, view.endTime, view.releaseTime);
        }
    };

    /**
     * Cleared by pauseBarrag (from onPause) and set by resumeBarrag (from onResume). Most bus
     * handlers return early while it is false. onQueryBookAnchorBatchResult, onSubscribeResult and
     * onRequestProfile do not check it.
     */
    public boolean isActive = true;
    public TextView danmuNumText;
    public TextView likeNumText;
    public TextView detailText;
    public TextView creatorText;
    public RecycleImageView bigImageView;
    public BubbleBarragView barragView;
    public BubbleView bubbleView;
    public ViewGroup publishedBarragLayout;
    public View maskLayout;
    public ViewGroup barragLayout;
    public RecycleImageView combineImageView;
    public CanDisableScrollView detailScrollView;
    public int screenWidth;
    public int screenHeight;
    /**
     * picScaleWidth and picScaleHeight are the picture's fitted size inside the viewWidth by
     * viewHeight box that updateBigImageLayout gives bigImageView. All four stay 0 until a
     * drawable with nonzero bounds has been measured, and until then toPercentX and toPercentY
     * return 0.
     */
    public int picScaleWidth = 0;
    public int picScaleHeight = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public long photoId;
    public RelativeLayout.LayoutParams bubbleLayoutParams;
    public PhotoInfo mPhotoInfo;
    /**
     * 100 is the default. Types 101, 102 and 103 show the anchor header and follow controls, and
     * type 103 with a non-null anchorComment builds the barrage with setBarrageDataWithSelf.
     */
    public int photoType = 100;
    public int spareIndex;
    public int spareCounter = 0;
    /**
     * Text kept by onSendComment and sent by onPublishComment, because the publish event does not
     * carry the content itself.
     */
    public String pendingComment = "";
    public long anchorId;
    public long albumId;
    /**
     * Set to 0 when updateData takes the ids from the photo (types 101 and 102) and to 1
     * otherwise. It is saved and restored with the other state.
     */
    public int anchorWithTotalNum = 1;
    public CommentInfo anchorComment;
    /**
     * Time of the last publish that was actually sent. Starting at 0 makes the first publish
     * always pass the throttle in onPublishComment.
     */
    public long lastPublishTime = 0;
    /**
     * Restored from saved state, where it holds GalleryConfig's combinePhotoEnabled as it was when
     * the state was saved.
     */
    public boolean combineLocked = false;
    public GalleryPagerFragment.OnNewImageChangeListener imageChangeListener;
    /**
     * True when the current user's profile has userType 1. When it is false, a follow tap sends
     * one extra statistic event.
     */
    public boolean isAnchorUser = false;
    public long userId = 0;

    /**
     * Only ever makes the button visible, never hides it. It shows the button when combineLocked
     * or the config flag is true, and the photo has a URL and an isComposed that is empty or "1".
     * It is called from initView and again from onGalleryCombineAuth, and each call registers the
     * click consumer anew.
     */
    private void initCombineButton() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "GalleryBigDetailFragment initCombineBtnstart");
        }
        if (combineLocked || GalleryConfig.getInstance().combinePhotoEnabled) {

            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "GalleryBigDetailFragment initCombineBtnsure");
            }

            // The isComposed test reduces to "empty or equal to "1"". Any other value, for example
            // "0", leaves the button in whatever visibility the layout gave it.
            if (mPhotoInfo != null && !StringUtils.isEmpty(mPhotoInfo.photoUrl)
                    && (StringUtils.isEmpty(mPhotoInfo.isComposed) || !StringUtils.isEmpty(
                    mPhotoInfo.isComposed) && "1".equals(mPhotoInfo.isComposed))) {
                combineImageView.setVisibility(View.VISIBLE);
            }
        }

        RxViewExt.safelyClicks(combineImageView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getCurrentUid(), "1004", "0001");

                // The combine screen needs a logged-in account; otherwise the user is sent to
                // login and nothing is retried afterwards in this class.
                if (LoginUtil.hasLoginAccount()) {
                    NavigationUtils
                            .toPhotoCombine(getActivity(), mPhotoInfo, anchorId, albumId);
                } else {
                    NavigationUtils.toLoginWithFlags(getActivity(), true, false);
                }
            }
        });
    }

    /**
     * The Bundle is empty. The photo and its ids arrive later through updateData, or through saved
     * state.
     */
    public static GalleryBigDetailFragment newInstance() {
        GalleryBigDetailFragment fragment = new GalleryBigDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when mPhotoInfo is null. It rewrites the caption, creator line and counts,
     * starts loading the image, and sets up the barrage either straight away or once the image is
     * ready.
     */
    public void refreshPhotoDetail() {

        if (mPhotoInfo != null) {
            // The caption appears only for a non-empty photoName whose category is set and is not
            // "dynamic". A null category also hides it.
            if (mPhotoInfo.photoName != null && !mPhotoInfo.photoName.equals("")
                    && mPhotoInfo.category != null && !("dynamic".equals(mPhotoInfo.category))) {
                detailText.setText(mPhotoInfo.photoName);
                detailText.setVisibility(View.VISIBLE);
            } else {
                detailText.setVisibility(View.GONE);
            }
            if (mPhotoInfo.creator != null) {
                ForegroundColorSpan colorSpan =
                        new ForegroundColorSpan(Color.parseColor("#fffac200"));

                SpannableStringBuilder creatorBuilder =
                        new SpannableStringBuilder("由" + mPhotoInfo.creator);
                // Every creator line starts with a one-character prefix followed by the creator.
                // If createTime is set, it is appended after the creator; for category "dynamic"
                // the function_details_info string is appended in its place. Without createTime,
                // only the creator follows the prefix.
                if (mPhotoInfo.createTime != null) {
                    String temp = mPhotoInfo.creator + mPhotoInfo.createTime;
                    creatorBuilder = new SpannableStringBuilder("由" + temp);

                    if ("dynamic".equals(mPhotoInfo.category)) {
                        String temp2 = mPhotoInfo.creator + getString(R.string.function_details_info);
                        creatorBuilder = new SpannableStringBuilder("由" + temp2);
                    }
                }


                // Both spans cover [1, creator.length()+1), which is just the creator name. For
                // example, creator "Ann" gives the range 1..4, so an appended time or string stays
                // plain and is not clickable.
                creatorBuilder
                        .setSpan(
                                new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        if (timeslotTool.tryProcess()) {
                                            return;
                                        }
                                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil
                                                .getCurrentUid(), "1002", "0010");

                                        // 0 routes to toUserViewFrom with source 3, and every
                                        // other value routes to toUserView, both using createUid.
                                        // This differs from onClick, which uses isAnchor and
                                        // anchorId.
                                        if (mPhotoInfo.isCreatorAnchor == 0) {
                                            NavigationUtils
                                                    .toUserViewFrom(getActivity(), mPhotoInfo.createUid,
                                                            3);
                                        } else {
                                            NavigationUtils
                                                    .toUserView(getActivity(), mPhotoInfo.createUid);
                                        }
                                    }

                                    // The empty override leaves the paint as it is, so
                                    // ClickableSpan's default link colour and underline are not
                                    // applied and the colour comes only from colorSpan.
                                    @Override
                                    public void updateDrawState(TextPaint ds) {

                                    }
                                },
                                1, String.valueOf(mPhotoInfo.creator).length() + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                creatorBuilder.setSpan(colorSpan, 1, String.valueOf(mPhotoInfo.creator).length()
                        + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                creatorText.setText(creatorBuilder);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                creatorText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Counts above 9999 go through formatCount, so for example 9999 shows as "9999" and
            // 12345 as "1.2万". The long is cast to int first.
            if (mPhotoInfo.commentNum > 9999) {
                danmuNumText.setText(formatCount((int) mPhotoInfo.commentNum));
            } else {
                danmuNumText.setText(mPhotoInfo.commentNum + "");
            }
            if (mPhotoInfo.praiseNum > 9999) {
                likeNumText.setText(formatCount((int) mPhotoInfo.praiseNum));
            } else {
                likeNumText.setText(mPhotoInfo.praiseNum + "");
            }

            if (!MLog.isDebugMode()) {
                MLog.verbose(TAG, "comments size=" +
                        mPhotoInfo.comments.size() + " comments="
                        + mPhotoInfo.comments);
            }

            // Animated URLs are loaded without a listener, so their layout and barrage setup
            // depend only on the drawable check after this block. Other images repeat that setup
            // inside onImageReady once the bitmap is ready.
            if (ImageLoader.isAnimatedUrl(mPhotoInfo.photoUrl)) {
                ImageLoader.loadSquare(bigImageView, mPhotoInfo.photoUrl,
                        R.drawable.hp_living_default_bg);
            } else {
                ImageLoader
                        .loadImageWithListener(bigImageView, mPhotoInfo.photoUrl,
                                R.drawable.hp_living_default_bg,
                                R.drawable.hp_living_default_bg,
                                new ImageLoader.ImageLoadListener() {
                                    @Override
                                    public void onImageReady(Object bitmap) {
                                        if (!MLog.isDebugMode()) {
                                            MLog.verbose(TAG,
                                                    " GalleryBigDetailFragment response");
                                        }

                                        // GalleryCoreImpl.isCommentOpen is a static switch that
                                        // applies to every photo page; the barrage layers are
                                        // shown only while it is true.
                                        if (GalleryCoreImpl.isCommentOpen) {
                                            barragView.setVisibility(View.VISIBLE);
                                            if (publishedBarragLayout != null) {
                                                publishedBarragLayout
                                                        .setVisibility(View.VISIBLE);
                                            }
                                            if (barragLayout != null) {
                                                barragLayout
                                                        .setVisibility(View.VISIBLE);
                                            }
                                        }

                                        if (bigImageView.getDrawable() != null) {

                                            if (!MLog.isDebugMode()) {
                                                MLog.verbose(TAG,
                                                        "bigImageView drawable rect="
                                                                + bigImageView.getDrawable()
                                                                .getBounds());
                                            }
                                            // The drawable's bounds give the picture's size, which
                                            // sets viewHeight and picScale* before the barrage
                                            // needs them to place bubbles.
                                            updateBigImageLayout(bigImageView
                                                    .getDrawable()
                                                    .getBounds().width(), bigImageView
                                                    .getDrawable().getBounds().height());
                                            if (GalleryCoreImpl.isCommentOpen) {
                                                // Type 103 with an anchorComment adds that comment
                                                // to the barrage through setBarrageDataWithSelf;
                                                // every other case uses setBarrageData with the
                                                // photo's comments only.
                                                if (photoType == 103 && anchorComment != null) {
                                                    barragView
                                                            .setBarrageDataWithSelf(anchorId,
                                                                    albumId,
                                                                    photoId,
                                                                    mPhotoInfo.comments,
                                                                    viewWidth,
                                                                    viewHeight,
                                                                    picScaleWidth,
                                                                    picScaleHeight,
                                                                    anchorComment);
                                                } else {
                                                    barragView
                                                            .setBarrageData(anchorId, albumId,
                                                                    photoId,
                                                                    mPhotoInfo.comments,
                                                                    viewWidth,
                                                                    viewHeight,
                                                                    picScaleWidth,
                                                                    picScaleHeight);
                                                }

                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(Exception ex) {
                                        if (!MLog.isDebugMode()) {
                                            MLog.verbose(TAG,
                                                    " GalleryBigDetailFragment RequestError"
                                                            + ex);
                                        }
                                    }
                                });
            }
            // Runs at once, without waiting for the load. If bigImageView already holds a
            // drawable, the layout and barrage are set up from its bounds now; otherwise this part
            // is skipped and onImageReady covers it later.
            if (GalleryCoreImpl.isCommentOpen) {
                barragView.setVisibility(View.VISIBLE);
                if (publishedBarragLayout != null) {
                    publishedBarragLayout.setVisibility(View.VISIBLE);
                }
                if (barragLayout != null) {
                    barragLayout.setVisibility(View.VISIBLE);
                }

            }
            if (bigImageView.getDrawable() != null) {

                updateBigImageLayout(bigImageView.getDrawable().getBounds().width(),
                        bigImageView.getDrawable().getBounds().height());

                if (GalleryCoreImpl.isCommentOpen) {
                    if (photoType == 103 && anchorComment != null) {
                        barragView
                                .setBarrageDataWithSelf(anchorId, albumId, photoId,
                                        mPhotoInfo.comments, viewWidth, viewHeight,
                                        picScaleWidth, picScaleHeight, anchorComment);
                    } else {
                        barragView
                                .setBarrageData(anchorId, albumId, photoId,
                                        mPhotoInfo.comments, viewWidth, viewHeight,
                                        picScaleWidth, picScaleHeight);
                    }
                }
            }

        }
    }

    /**
     * Also clears isActive, which makes the bus handlers ignore gallery events until resumeBarrag
     * runs.
     */
    public void pauseBarrag() {
        isActive = false;
        if (barragView != null) {
            barragView.pauseBarrag();
        }
    }

    /**
     * isActive is restored even when comments are closed; only restarting the barrage depends on
     * isCommentOpen.
     */
    public void resumeBarrag() {
        isActive = true;
        if (barragView != null) {
            if (GalleryCoreImpl.isCommentOpen) {
                barragView.resumeBarrag();
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (timeslotTool.tryProcess()) {
            return;
        }
        int id = v.getId();
        // Header taps open the anchor's page using anchorId. isAnchor 1 and 0 pick the two
        // navigation targets; any other value only sends the statistic. mPhotoInfo must be
        // non-null here.
        if (id == R.id.portrait || id == R.id.name_layout) {
            CoreFactory.getCore(IHiidoStatisticCore.class)
                    .sendEventStatistic(LoginUtil.getCurrentUid(), "1003", "0005");
            int isAnchor = mPhotoInfo.isAnchor;
            if (isAnchor == 1) {
                NavigationUtils.toUserView(getContext(), anchorId);
            } else if (isAnchor == 0) {
                NavigationUtils.toUserViewFrom(getContext(), anchorId, 3);
            }
        } else if (id == R.id.tx_no_guanzhu || id == R.id.img_guanzhu_no) {
            if (LoginUtil.isLogined()) {
                if (!isAnchorUser) {
                    CoreFactory.getCore(IHiidoStatisticCore.class)
                            .sendEventStatistic(LoginUtil.getCurrentUid(), "1005", "0003");
                }

                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getCurrentUid(), "1003", "0006");

                // Follow only applies to types 101 to 103. A user tapping follow on their own
                // anchor gets a toast instead of a loadSubscribeList request.
                if (photoType == 101 || photoType == 102 || photoType == 103) {
                    if (LoginUtil.getCurrentUid() == anchorId) {
                        Toast.makeText(getContext(), "自己不能关注自己哦！", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        ICoreManagerBase.getCore(ISubscribeCore.class)
                                .loadSubscribeList(anchorId);
                    }
                }
            } else {
                BaseFragmentApi.LoginFragmentBuilder.create(getActivity()).setAutoFollowTargetUid(anchorId)
                        .show();
            }
        }


    }


    /**
     * Reads the cached profile of the current uid. When none is cached it asks IProfileCore for
     * it, and isAnchorUser is then set when onRequestProfile receives a profile.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = LoginUtil.getCurrentUid();
        EntUserInfo userInfo = ICoreManagerBase.getCore(IProfileCore.class).getUserInfo(userId);
        if (userInfo == null) {
            ICoreManagerBase.getCore(IProfileCore.class).requestUserInfo(userId);
        } else {
            isAnchorUser = userInfo.userType == 1;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_viewpager_gallery_photo, container, false);
        // Restored values replace anything updateData set, and must be in place before initView,
        // which reads photoType and mPhotoInfo. The keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mPhotoInfo = savedInstanceState.getParcelable("gallery_click_photo");
            photoId = savedInstanceState.getLong("gallery_photo_id", 0L);
            photoType = savedInstanceState.getInt("gallery_photo_type", 0);
            anchorComment = savedInstanceState.getParcelable("gallery_anchor_commentinfo");
            anchorId = savedInstanceState.getLong("gallery_anthor_id", 0L);
            albumId = savedInstanceState.getLong("gallery_alum_id", 0L);
            anchorWithTotalNum = savedInstanceState.getInt("gallery_anthor_withtotalnum", 0);
            // Restores the config flag as it was saved, which lets initCombineButton show the
            // button after recreation even if GalleryConfig now reports false.
            combineLocked = savedInstanceState.getBoolean("gallery_combine_lock");
        }
        initView(rootView);

        return rootView;
    }

    /**
     * Nulling the two layouts lets the null checks in the comment handlers skip them once the view
     * hierarchy is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (barragView != null) {
            barragView.releaseBitmaps();
            barragView.stopBarrag();
        }
        if (publishedBarragLayout != null) {
            publishedBarragLayout = null;
        }
        if (barragLayout != null) {
            barragLayout = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing here also sets isActive to false, so the bus handlers ignore most events while
        // the fragment is paused.
        pauseBarrag();
    }

    /**
     * The map's key is an anchor uid and its value is whether the current user follows that
     * anchor. The follow views are only switched when the map contains this fragment's anchorId
     * and the type is 101 to 103.
     */
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs arg) {
        long anchorUid = arg.getUid();
        Map<Long, Boolean> friendList = arg.getBookStatusMap();
        MLog.info(TAG, "onQueryBookAnchorBatchResult anchorUid=" + anchorUid + ",friendList=" +
                friendList);
        // Only results for the current user's own query are used.
        if (anchorUid != LoginUtil.getCurrentUid()) {
            return;
        }

        // A map without an entry for anchorId, or an empty or null map, leaves the follow views as
        // they are.
        if (friendList != null && friendList.size() > 0 && friendList.containsKey(anchorId)) {
            boolean isFriend = friendList.get(anchorId);
            if (isFriend) {
                if (photoType == 103 || photoType == 101 || photoType == 102) {
                    followedText.setVisibility(View.VISIBLE);
                    noFollowText.setVisibility(View.GONE);
                    noFollowImage.setVisibility(View.GONE);
                }

            } else {
                if (photoType == 103 || photoType == 101 || photoType == 102) {
                    followedText.setVisibility(View.GONE);
                    noFollowText.setVisibility(View.VISIBLE);
                    noFollowImage.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeBarrag();
    }

    /**
     * The photo id is taken from mPhotoInfo, not from the photoId field, so with no photo it is
     * not saved and restores as 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoInfo != null) {
            outState.putParcelable("gallery_click_photo", mPhotoInfo);
            outState.putLong("gallery_photo_id", mPhotoInfo.photoId);
        }
        outState.putInt("gallery_photo_type", photoType);
        outState.putLong("gallery_alum_id", albumId);
        outState.putLong("gallery_anthor_id", anchorId);
        outState.putInt("gallery_anthor_withtotalnum", anchorWithTotalNum);
        outState.putParcelable("gallery_anchor_commentinfo", anchorComment);
        // Saves the current config flag, which becomes combineLocked on restore.
        outState.putBoolean("gallery_combine_lock", GalleryConfig.getInstance().combinePhotoEnabled);
    }

    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs arg) {
        handleSubscribeResult(arg.getUid(), arg.isSuccess(), arg.getMessage());
    }

    /**
     * width and height are the drawable's bounds. Nothing changes if either is 0. viewWidth is
     * always the screen width, and viewHeight depends on the picture's shape and the available
     * height.
     */
    private void updateBigImageLayout(int width, int height) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG,
                    "bigImageView drawable rect width=" + width + " height=" + height);
        }
        viewWidth = screenWidth;

        if (width != 0 && height != 0) {
            // Landscape pictures get a square box that is screenWidth on each side; the picture is
            // then fitted to its width inside the box.
            if (width > height) {
                bigImageView.setLayoutParams(
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                                .MATCH_PARENT, screenWidth));
                viewHeight = screenWidth;
            } else {
                // Portrait or square pictures are scaled to full width. The height is capped at
                // screenHeight minus 48, 40 and 20 dp, and types 101 and 102 also lose 61 dp for
                // the header. Example at density 3 with screenWidth 1080 and screenHeight 2290: a
                // 1000x2000 picture gives reHeight 2160, which is above the cap of
                // 2290-144-120-60=1966. So viewHeight is 1966, or 1783 for types 101 and 102.
                int reHeight = ((screenWidth * height) / width);
                if (reHeight > screenHeight
                        - dpToPx(48f) - dpToPx(40f)
                        -
                        dpToPx(20f)
                ) {
                    if (photoType == 101 || photoType == 102) {
                        bigImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                                .MATCH_PARENT, screenHeight - dpToPx
                                (48f)
                                -
                                dpToPx(40f) - dpToPx(61f) - dpToPx(20f)));
                        viewHeight = screenHeight - dpToPx(48f) - dpToPx(40f) - dpToPx(61f) -
                                dpToPx(20f);
                    } else {
                        bigImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                                .MATCH_PARENT, screenHeight - dpToPx
                                (48f) -
                                dpToPx(40f) - dpToPx(20f)
                        ));
                        viewHeight = screenHeight - dpToPx(48f) - dpToPx(40f) - dpToPx(20f);
                    }

                } else {
                    bigImageView.setLayoutParams(
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                                    .MATCH_PARENT, reHeight));
                    viewHeight = reHeight;
                }

            }
            if (viewWidth != 0 && viewHeight != 0) {
                float ivRatio = ((float) width / height);
                float vwRatio = ((float) viewWidth / viewHeight);
                // Fits the picture inside the box with its aspect ratio kept. Continuing the
                // example, ivRatio 0.5 is below 1080/1966≈0.549, so picScaleHeight is 1966 and
                // picScaleWidth is round(983.0)=983. A 2000x1000 picture in a 1080 square gives
                // 1080x540 instead.
                if (ivRatio < vwRatio) {
                    picScaleHeight = viewHeight;
                    picScaleWidth = Math.round(viewHeight * ivRatio);
                } else {
                    picScaleWidth = viewWidth;
                    picScaleHeight = Math.round(viewWidth * ((float) height / width));
                }

                if (!MLog.isDebugMode()) {
                    MLog.verbose(TAG,
                            "bigImageView scale: " + picScaleWidth + "," + picScaleHeight);
                }
            }
        }
    }

    /**
     * Without an attached context the dp value is returned unscaled. Otherwise it rounds to the
     * nearest pixel: at density 2.75, 20 dp gives 55.5, truncated to 55, and 61 dp gives 168.25,
     * truncated to 168.
     */
    private int dpToPx(float dp) {
        if (getContext() == null) {
            return (int) dp;
        } else {
            float scale = getContext().getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }

    }

    // Converts a margin inside the view into a percentage position on the scaled picture.
    private int toPercentX(int x) {
        // Treats the picture as centred in the view, so half the spare width is subtracted first.
        // With viewWidth 1080, picScaleWidth 983 and x 400: (400-48.5)*100/983 ≈ 35.8, which
        // rounds to 36. Margins outside the picture give values below 0 or above 100.
        if (picScaleWidth == 0) {
            return 0;
        }
        return Math.round((x - ((viewWidth - picScaleWidth) * 0.5f)) * 100 / picScaleWidth);
    }

    /**
     * Same calculation as toPercentX on the vertical axis, using viewHeight and picScaleHeight. It
     * returns 0 until a picture height is known.
     */
    private int toPercentY(int y) {
        if (picScaleHeight == 0) {
            return 0;
        }
        return Math.round((y - ((viewHeight - picScaleHeight) * 0.5f)) * 100 / picScaleHeight);
    }

    /**
     * Counts of 10000 or more are shown in units of 万, rounded to one decimal, with a trailing
     * ".0" removed. 12345 becomes 1.2345, which rounds to 1.2 and gives "1.2万". 20000 gives "2.0",
     * trimmed to "2", then "2万". 100000 gives "10.0", then "10万". Smaller counts are returned as
     * plain digits.
     */
    private String formatCount(int count) {
        String fc = count + "";
        if (count / 10000.0 >= 1) {
            fc = Math.round(count / 10000.0 * 10) / 10.0 + "";
            if (fc.indexOf(".") > 0) {
                // The first pattern removes the trailing zeros after the decimal point and the
                // second removes a dot left at the end. Because indexOf confirmed a dot, a zero in
                // the integer part such as "10" is never touched.
                fc = fc.replaceAll("0+?$", "");
                fc = fc.replaceAll("[.]$", "");
            }
            fc = fc + "万";
        }
        return fc;
    }

    public void initView(View rootView) {
        if (!MLog.isDebugMode()) {
            MLog.verbose("zs---", " GalleryBigDetailFragment initView ");
        }

        danmuNumText = (TextView) rootView.findViewById(R.id.danmu_num);
        likeNumText = (TextView) rootView.findViewById(R.id.like_num);
        detailScrollView = (CanDisableScrollView) rootView.findViewById(R.id.gallery_detail_scroll);
        detailText = (TextView) rootView.findViewById(R.id.gallery_image_detail);
        creatorText = (TextView) rootView.findViewById(R.id.gallery_image_name);
        bigImageView = (RecycleImageView) rootView.findViewById(R.id.gallery_image_big);

        barragView = (BubbleBarragView) rootView.findViewById(R.id.bubble_barrag_view);
        publishedBarragLayout =
                (ViewGroup) rootView.findViewById(R.id.my_barrag_published_layout);
        maskLayout = rootView.findViewById(R.id.mask_barrag_layout);

        barragLayout = (ViewGroup) rootView.findViewById(R.id.my_barrag_layout);

        combineImageView = (RecycleImageView) rootView.findViewById(R.id.gallery_image_combine);

        anchorTitleItem = rootView.findViewById(R.id.anchor_title_item);
        portraitView = (CircleImageView) rootView.findViewById(R.id.portrait);
        nameLayout = rootView.findViewById(R.id.name_layout);
        nameText = (TextView) rootView.findViewById(R.id.name);
        imageCountText = (TextView) rootView.findViewById(R.id.image_count);
        noFollowText = (TextView) rootView.findViewById(R.id.tx_no_guanzhu);
        followedText = (TextView) rootView.findViewById(R.id.tx_yes_guanzhu);

        noFollowImage = (ImageView) rootView.findViewById(R.id.img_guanzhu_no);

        // The anchor header is filled from mPhotoInfo only for types 101 to 103;
        // onNewQueryPhotoDec refreshes it later for type 101.
        if (photoType == 103 || photoType == 101 || photoType == 102) {
            anchorTitleItem.setVisibility(View.VISIBLE);
            if (mPhotoInfo != null) {
                FaceHelperFactory
                        .loadFace(mPhotoInfo.photoAuthorLogo, -1, FaceHelperFactory.FaceType.FriendFace,
                                portraitView,
                                ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                if (!StringUtils.isEmpty(mPhotoInfo.photoAuthorName)) {
                    nameText.setText(mPhotoInfo.photoAuthorName);
                }
                imageCountText.setText("共" + mPhotoInfo.totalNum + "张图片");

            }
        } else {
            anchorTitleItem.setVisibility(View.GONE);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The screen height is the display height less a fixed 50 px, and every height cap in
        // updateBigImageLayout is measured from this value.
        screenHeight = dm.heightPixels - 50;

        // Until a drawable has been measured, the image box is a screenWidth square, the same
        // shape updateBigImageLayout uses for landscape pictures.
        bigImageView
                .setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth));

        // Must run after every view above has been bound, since refreshPhotoDetail writes to them
        // directly.
        refreshPhotoDetail();
        bigImageView.setOnClickListener(detailClickListener);
        barragView.setClickListener(detailClickListener);

        initCombineButton();
        portraitView.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        noFollowText.setOnClickListener(this);
        noFollowImage.setOnClickListener(this);

    }


    /**
     * Passes the arguments straight to IGalleryCore.queryPhotoPage. Any reply reaches this
     * fragment only as a bus event.
     */
    public void requestNewPhotoDec(int photoType, long anchorId, long alnumId, long photoId,
                                   int pageIndex,
                                   int pageSize) {
        if (!MLog.isDebugMode()) {
            MLog.verbose("zs---", "zs initNewQueryPhotoDec");
        }
        ICoreManagerBase.getCore(IGalleryCore.class)
                .queryPhotoPage(photoType, anchorId, alnumId, photoId, pageIndex, pageSize);
    }


    /**
     * Only stores values and does not redraw. The view shows them when initView runs, or on the
     * next refreshPhotoDetail.
     */
    public void updateData(PhotoInfo photo, long anchorId, long alnumId, int photoType,
                           CommentInfo info) {

        if (!MLog.isDebugMode()) {
            MLog.verbose("zs--- ", " GalleryBigDetailFragment updateData ");
        }
        // A null photo keeps the previous mPhotoInfo, which must then already exist, because
        // photoId is read from it on the next line.
        if (photo != null) {
            this.mPhotoInfo = photo;
        }

        photoId = mPhotoInfo.photoId;

        this.photoType = photoType;
        anchorComment = info;
        // For types 101 and 102 with a photo, the anchor and album ids come from the photo itself
        // and the ids passed in are ignored.
        if (photo != null && (photoType == 101 || photoType == 102)) {
            this.anchorId = photo.photoAnchorId;
            this.albumId = photo.photoAlumId;
            this.anchorWithTotalNum = 0;
        } else {
            this.anchorId = anchorId;
            this.albumId = alnumId;
            this.anchorWithTotalNum = 1;
        }

    }

    public void onNewQueryPhotoDec(IGalleryClient_onNewQueryPhotoDec_EventArgs arg) {
        int resultcode = arg.getResultCode();
        String description = arg.getDescription();
        PhotoInfo photoInfo = arg.getPhoto();
        // The event's values are read before the isActive check, but a paused fragment ignores the
        // result and shows no failure toast either.
        if (!isActive) {
            return;
        }
        if (resultcode == 0) {
            // A response for a different photo id is ignored. Only the fields listed are copied,
            // so photoUrl, isComposed, width and height keep their old values.
            if (photoInfo != null && mPhotoInfo != null && photoInfo.photoId == mPhotoInfo.photoId) {

                mPhotoInfo.photoAuthorLogo = photoInfo.photoAuthorLogo;
                mPhotoInfo.praiseNum = photoInfo.praiseNum;
                mPhotoInfo.myPraiseNum = photoInfo.myPraiseNum;
                mPhotoInfo.commentNum = photoInfo.commentNum;
                mPhotoInfo.permission = photoInfo.permission;
                mPhotoInfo.photoName = photoInfo.photoName;
                mPhotoInfo.createTime = photoInfo.createTime;
                mPhotoInfo.isCreatorAnchor = photoInfo.isCreatorAnchor;
                mPhotoInfo.createUid = photoInfo.createUid;
                mPhotoInfo.creator = photoInfo.creator;
                mPhotoInfo.totalNum = photoInfo.totalNum;
                mPhotoInfo.category = photoInfo.category;
                if (photoType == 101) {
                    mPhotoInfo.photoAuthorName = photoInfo.photoAuthorName;
                }

                // The comments are replaced in place, keeping the same list object. When
                // mPhotoInfo.comments is null, the fresh comments are not copied at all.
                if (mPhotoInfo.comments != null) {
                    mPhotoInfo.comments.clear();
                    mPhotoInfo.comments.addAll(photoInfo.comments);
                    // A single RecycleImageView that is never added to the layout receives every
                    // commenter's logo in turn through ImageLoader.
                    RecycleImageView img = new RecycleImageView(getContext());
                    for (int i = 0; i < mPhotoInfo.comments.size(); i++) {
                        ImageLoader.displayImage(mPhotoInfo.comments.get(i).commentsMyLogo,
                                img, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                    }
                }

                if (photoType == 101) {
                    anchorTitleItem.setVisibility(View.VISIBLE);
                    FaceHelperFactory
                            .loadFace(mPhotoInfo.photoAuthorLogo, -1, FaceHelperFactory.FaceType.FriendFace,
                                    portraitView,
                                    ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                    if (!StringUtils.isEmpty(mPhotoInfo.photoAuthorName)) {
                        nameText.setText(mPhotoInfo.photoAuthorName);
                    }
                    imageCountText.setText("共" + mPhotoInfo.totalNum + "张图片");

                }

                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG,
                            "onNewQueryPhotoDec addData comments=" +
                                    mPhotoInfo.comments);
                }
                refreshPhotoDetail();
            }
        } else {
            // A non-zero result code shows the fixed failure string, followed by the server
            // description when there is one.
            String result = getString(R.string.str_query_photodel_fail);
            if (!TextUtils.isEmpty(description)) {
                result += "，" + description;
            }
            toast(result, Toast.LENGTH_SHORT);
        }


    }

    public void onOpenComment(IGalleryClient_onOpenComment_EventArgs arg) {
        showCommentBarrag(arg.getType(), arg.getAnchorId(), arg.getPhotoId());
    }

    /**
     * Only photoId decides whether the event concerns this page; anchorId and type are only
     * logged.
     */
    public void showCommentBarrag(int type, long anchorId, long photoId) {
        if (!isActive) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG,
                    "anchorId=" + anchorId + " this.photoId=" + this.photoId +
                            " photoId=" + photoId + " mPhotoInfo="
                            + mPhotoInfo.photoId);
        }
        if (this.photoId == photoId) {
            if (barragView != null) {


                // Three cases: bubbles already built are simply restarted; comments held locally
                // are rebuilt into the barrage through refreshPhotoDetail; otherwise the photo is
                // taken from IGalleryCore's cache and copied field by field before the refresh.
                if (barragView.bubbles.size() > 0) {
                    barragView.startBarrag();
                    if (!MLog.isDebugMode()) {
                        MLog.verbose(TAG, "startBarrag");
                    }
                } else if (mPhotoInfo != null && mPhotoInfo.comments != null && mPhotoInfo
                        .comments.size() > 0) {
                    if (!MLog.isDebugMode()) {
                        MLog.verbose(TAG, "anchorId=" + anchorId +
                                " viewWidth=" + viewWidth + " viewHeight=" + viewHeight
                                + " picScaleWidth" + picScaleWidth + " picScaleHeight=" +
                                picScaleHeight);
                    }
                    refreshPhotoDetail();
                } else {
                    // Copying happens only if the cached photo exists and has a URL.
                    // refreshPhotoDetail runs either way, so an empty cache leaves the old values
                    // on screen.
                    PhotoInfo photoInfo = ICoreManagerBase.getCore(IGalleryCore.class).getPhoto
                            (this.photoType, this.anchorId, this.albumId, this.photoId);
                    if (photoInfo != null && !StringUtils.isEmpty(photoInfo.photoUrl)) {
                        mPhotoInfo.photoId = photoInfo.photoId;
                        mPhotoInfo.photoName = photoInfo.photoName;
                        mPhotoInfo.comments = photoInfo.comments;
                        mPhotoInfo.commentNum = photoInfo.commentNum;
                        mPhotoInfo.createTime = photoInfo.createTime;
                        mPhotoInfo.createUid = photoInfo.createUid;
                        mPhotoInfo.creator = photoInfo.creator;
                        mPhotoInfo.isComposed = photoInfo.isComposed;
                        mPhotoInfo.isCreatorAnchor = photoInfo.isCreatorAnchor;
                        mPhotoInfo.myPraiseNum = photoInfo.myPraiseNum;
                        mPhotoInfo.photoAnchorId = photoInfo.photoAnchorId;
                        mPhotoInfo.photoAlumId = photoInfo.photoAlumId;
                        mPhotoInfo.totalNum = photoInfo.totalNum;
                        mPhotoInfo.photoAuthorName = photoInfo.photoAuthorName;
                        mPhotoInfo.photoAuthorLogo = photoInfo.photoAuthorLogo;
                        mPhotoInfo.thumbsUrl = photoInfo.thumbsUrl;
                        mPhotoInfo.shareContent = photoInfo.shareContent;
                        mPhotoInfo.shareTitle = photoInfo.shareTitle;
                        mPhotoInfo.selected = photoInfo.selected;
                        mPhotoInfo.permission = photoInfo.permission;
                        mPhotoInfo.height = photoInfo.height;
                        mPhotoInfo.width = photoInfo.width;
                        mPhotoInfo.praiseNum = photoInfo.praiseNum;
                        mPhotoInfo.sysPhoto = photoInfo.sysPhoto;
                        mPhotoInfo.photoUrl = photoInfo.photoUrl;
                        mPhotoInfo.category = photoInfo.category;
                    }
                    refreshPhotoDetail();
                    if (!MLog.isDebugMode()) {
                        MLog.verbose(TAG, "initNewQueryPhotoDec photoId=" +
                                photoId + " mPhotoInfo.comments=" + mPhotoInfo.comments);
                    }
                }

                barragView.setVisibility(View.VISIBLE);
            }
            if (publishedBarragLayout != null) {
                publishedBarragLayout.setVisibility(View.VISIBLE);
            }
            if (barragLayout != null) {
                barragLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * No photo id check, so closing comments hides the barrage on every active page that receives
     * the event.
     */
    public void onCloseComment(IGalleryClient_onCloseComment_EventArgs arg) {
        if (!isActive) {
            return;
        }
        if (barragView != null) {
            barragView.pauseBarrag();
            barragView.setVisibility(View.GONE);
        }
        if (publishedBarragLayout != null) {
            publishedBarragLayout.setVisibility(View.GONE);
        }
        if (barragLayout != null) {
            barragLayout.setVisibility(View.GONE);
        }
    }

    public void onCancelSendComment(IGalleryClient_onCancelSendComment_EventArgs arg) {

        int result = arg.getResult();
        long anchorId = arg.getAnchorId();
        long photoId = arg.getPhotoId();
        if (!isActive) {
            return;
        }
        if (this.anchorId == anchorId && this.photoId == photoId) {
            if (result == 0) {
                // The last child of barragLayout is taken to be the draft bubble added by
                // onSendComment. Removing it and restoring barrage, touch, scroll and mask undoes
                // that method's lock.
                if (barragLayout != null && barragLayout.getChildCount() > 0) {
                    barragLayout.removeViewAt(barragLayout.getChildCount() - 1);
                    barragView.resumeBarrag();
                    barragView.touchEnabled = true;
                    detailScrollView.setCanScroll(true);
                    maskLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    public void onSendComment(IGalleryClient_onSendComment_EventArgs arg) {
        String content = arg.getContent();
        long anchorId = arg.getAnchorId();
        long photoId = arg.getPhotoId();
        if (!isActive) {
            return;
        }
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "onSendComment anchorId=" + anchorId +
                    " photoId=" + photoId);
        }
        if (this.anchorId == anchorId && this.photoId == photoId && barragLayout != null &&
                barragView != null) {
            // Empty content does nothing and leaves no draft on screen.
            if (!StringUtils.isEmpty(content)) {
                pendingComment = content;
                // Kept in a field because onPublishComment reads its logo location and
                // handleAddCommentResult moves this same view into the published layout.
                bubbleView = new BubbleView(getContext(),
                        screenWidth, screenHeight,
                        viewWidth, viewHeight);
                UserInfo user = ICoreManagerBase.getUserCore().getCurrentUserInfo();
                if (user != null && user.userId > 0) {
                    bubbleView.loadHeadLogo(user.iconUrl_100_100);
                }
                bubbleView.setContent(content);
                bubbleView.setSelectStatus(true);
                barragLayout.addView(bubbleView);

                barragLayout.setVisibility(View.VISIBLE);
                bubbleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // leftMargin falls in [screenWidth/4, screenWidth/2): with a width of 1080 it is
                // 270 plus 0 to 269. topMargin uses the layout's current height in the same way,
                // and if barragLayout has no height yet the bubble starts at 0.
                bubbleLayoutParams.leftMargin =
                        screenWidth / 4 + (int) (Math.random() * screenWidth / 4);
                bubbleLayoutParams.topMargin =
                        barragLayout.getHeight() / 4 +
                                (int) (Math.random() * barragLayout.getHeight() / 4);
                bubbleView.setLayoutParams(bubbleLayoutParams);

                // While the draft is on screen, the barrage is paused, taps no longer open the
                // gallery, the scroll view is locked and the mask is shown. Cancelling or a
                // successful add reverses all four.
                barragView.pauseBarrag();
                barragView.touchEnabled = false;
                detailScrollView.setCanScroll(false);
                maskLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires onSendComment to have run on this fragment first, since it provides
     * bubbleLayoutParams, bubbleView and pendingComment.
     */
    public void onPublishComment(IGalleryClient_onPublishComment_EventArgs arg) {

        int resultCode = arg.getResult();
        long anchorId = arg.getAnchorId();
        long photoId = arg.getPhotoId();
        if (!isActive) {
            return;
        }
        if (this.anchorId == anchorId && this.photoId == photoId) {
            MLog.info(TAG, "onPublishComment result=" + resultCode +
                    " anchorId=" + anchorId + " photoId=" + photoId);
            // Throttle: more than 5000 ms since the last sent publish sends again; 501 to 5000 ms
            // shows a rate toast; 500 ms or less is dropped without feedback. lastPublishTime only
            // moves on a send, so publishing at 0 s, 3 s and 6 s gives send, toast, send.
            long tc = System.currentTimeMillis() - lastPublishTime;
            if (tc > 5000) {
                MLog.info(TAG,
                        "bigImageView picScaleWidth=" +

                                picScaleWidth +
                                " picScaleHeight=" + picScaleHeight + " vw=" + viewWidth +
                                " vh=" + viewHeight + " mPhotoInfo.width=" + mPhotoInfo.width +
                                " mPhotoInfo.height=" + mPhotoInfo.height);
                // The bubble's margins are turned into percentages of the fitted picture, which
                // keeps the stored position independent of this screen's size.
                int leftscale = toPercentX(bubbleLayoutParams.leftMargin);
                int topscale = toPercentY(bubbleLayoutParams.topMargin);
                MLog.info(TAG, "bigImageView leftMargin=" +
                        bubbleLayoutParams.leftMargin + " topMargin=" +
                        bubbleLayoutParams.topMargin + " leftScale=" +
                        leftscale + " topScale=" + topscale
                        + " imLogoLoc=" + bubbleView.getLogoLoc());


                MLog.info(TAG, "anchorId=" + anchorId + " photoId=" + photoId);
                ICoreManagerBase.getCore(IGalleryCore.class)
                        .updatePhotoInfo(anchorId, this.albumId, photoId, pendingComment, leftscale,
                                topscale, bubbleView.getLogoLoc());

                lastPublishTime = System.currentTimeMillis();
            } else if (tc > 500) {
                SingleToastUtil.showToast(getContext(), "发弹幕过快，休息一下吧!");
            }
        }
    }

    public void onAddPhotoComment(IGalleryClient_onAddPhotoComment_EventArgs arg) {
        handleAddCommentResult(arg.getResult(), arg.getReason(), arg.getCommentInfo(), arg.getAnchorId(),
                arg.getPhotoId());
    }


    /**
     * Only results for this page's anchorId and photoId are handled. Code 0 is success; on any
     * failure the draft bubble, mask and scroll lock stay as onSendComment left them.
     */
    public void handleAddCommentResult(int resultCode, String reason, CommentInfo info, long
            anchorId, long photoId) {
        if (!isActive) {
            return;
        }
        MLog.info(TAG, "onAddPhotoComment result=" + resultCode + " anchorId=" +
                anchorId + " photoId=" + photoId);
        if (this.anchorId == anchorId && this.photoId == photoId) {
            if (resultCode == 0) {
                // The draft must leave barragLayout before the same bubbleView is added to
                // publishedBarragLayout, because an Android view can have only one parent at a
                // time.
                if (barragLayout != null) {
                    barragLayout.removeAllViews();
                    barragLayout.setVisibility(View.VISIBLE);
                }
                if (publishedBarragLayout != null) {
                    UserInfo user = ICoreManagerBase.getUserCore().getCurrentUserInfo();
                    if (user != null && user.userId > 0) {
                        bubbleView.loadHeadLogo(user.iconUrl_100_100);
                    }
                    bubbleView.setNormalStyle();
                    publishedBarragLayout.addView(bubbleView);
                    bubbleView.draggable = false;
                    // These time-named fields carry ids for bubbleClickListener to pass to
                    // movePhoto. info must be non-null on success, because its commentId is read
                    // here.
                    bubbleView.startTime = anchorId;
                    bubbleView.pressTime = albumId;
                    bubbleView.endTime = photoId;
                    bubbleView.releaseTime = info.commentId;
                    bubbleView.setClickListener(bubbleClickListener);
                    publishedBarragLayout.setVisibility(View.VISIBLE);
                }
                if (barragView != null) {
                    barragView.resumeBarrag();
                    barragView.setVisibility(View.VISIBLE);
                }
                // The count is increased locally instead of being queried again, and is formatted
                // as in refreshPhotoDetail: 10000 shows as "1万".
                mPhotoInfo.commentNum += 1;
                if (mPhotoInfo.commentNum > 9999) {
                    danmuNumText.setText(formatCount((int) mPhotoInfo.commentNum));
                } else {
                    danmuNumText.setText(mPhotoInfo.commentNum + "");
                }
                if (barragView != null) {
                    barragView.resumeBarrag();
                    barragView.touchEnabled = true;
                }
                detailScrollView.setCanScroll(true);
                maskLayout.setVisibility(View.GONE);

                Toast.makeText(getContext(), "发布成功", Toast.LENGTH_SHORT).show();

            } else if (resultCode == 10203) {
                // 10203 and 10205 map to fixed rate and quota messages, 10014 shows the server
                // reason as given, and any other code shows the reason, or a default text when the
                // reason is blank.
                Toast.makeText(getContext(), "发弹幕过快，休息一下吧!", Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode == 10205) {
                Toast.makeText(getContext(), "发太多啦，留点机会给其他小伙伴吧!",
                        Toast.LENGTH_SHORT).show();
            } else if (resultCode == 10014) {
                Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), StringUtils.isBlank(
                        reason) ? "发布失败" : reason,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onPhotoPraise(IGalleryClient_onPhotoPrase_EventArgs arg) {
        int resultCode = arg.getResult();
        long photoId = arg.getPhotoId();
        if (!isActive) {
            return;
        }
        // Only a successful praise of the photo shown here increases the like count, by exactly 1
        // each time; the server total is not read again.
        if (resultCode == 0) {
            if (!MLog.isDebugMode()) {
                MLog.verbose("zs", " onPhotoPrase " + mPhotoInfo.praiseNum);
            }
            if (mPhotoInfo.photoId == photoId) {
                mPhotoInfo.praiseNum += 1;
                if (mPhotoInfo.praiseNum > 9999) {
                    likeNumText.setText(formatCount((int) mPhotoInfo.praiseNum));
                } else {
                    likeNumText.setText(mPhotoInfo.praiseNum + "");
                }
            }


        }
    }

    public void onBatchDeletePhoto(IGalleryClient_onBatchDetelePhoto_EventArgs arg) {
        long anchorId = arg.getUid();
        // The event's timestamp is compared with photoId; only a match on both anchor and photo
        // stops the barrage.
        long photoId = arg.getTimestamp();
        if (!isActive) {
            return;
        }
        if (this.anchorId == anchorId && this.photoId == photoId) {
            if (barragView != null) {
                barragView.stopBarrag();
            }
        }
    }

    public void onCommentPraise(IGalleryClient_onCommentPraise_EventArgs arg) {
        int resultCode = arg.getResult();
        long uid = arg.getUid();
        long anchorUid = arg.getAnchorUid();
        long pictureId = arg.getPictureId();
        long commentId = arg.getCommentId();
        if (!isActive) {
            return;
        }
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "onCommentPraise uid=" + uid + "anchorUid=" +
                    anchorUid + " pictrueId=" + pictureId + " commentId=" + commentId);
        }
        // Only the current user's own praise on this anchor's photo is recorded.
        if (LoginUtil.getCurrentUid() == uid && anchorId == anchorUid
                && this.photoId == pictureId) {

            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "onCommentPraise uid=" + uid + "anchorUid=" +
                        anchorId + " pictrueId=" + this.photoId + " commentId=" +
                        commentId);
            }
            // Code 10202 is recorded like a success.
            if (resultCode == 0 || resultCode == 10202) {
                CommentPraises commentPraises = new CommentPraises();
                // The three CommentPraises fields hold anchorUid, pictureId and commentId rather
                // than counts.
                commentPraises.zonePraiseNum = anchorUid;
                commentPraises.friendPraiseNum = pictureId;
                commentPraises.weixinPraiseNum = commentId;
                // The entry is added to the static GalleryCoreImpl.myCommentPraises under the
                // current uid, creating the list on first use. Repeated events append duplicates.
                if (GalleryCoreImpl.myCommentPraises.get(LoginUtil.getCurrentUid()) != null) {
                    GalleryCoreImpl.myCommentPraises.get(LoginUtil.getCurrentUid())
                            .add(commentPraises);
                } else {
                    List<CommentPraises> list = new ArrayList<>();
                    list.add(commentPraises);
                    GalleryCoreImpl.myCommentPraises.put(LoginUtil.getCurrentUid(), list);
                }


            }
        }

    }

    public void onClearComment(IGalleryClient_onClearComment_EventArgs arg) {

        int reqResult = arg.getResultCode();
        if (!isActive) {
            return;
        }
        // A successful clear stops the barrage and empties both bubble layers on every active
        // page, with no photo id check.
        if (reqResult == 0) {
            if (barragView != null) {
                barragView.stopBarrag();
            }
            if (publishedBarragLayout != null) {
                publishedBarragLayout.removeAllViews();
            }
            if (barragLayout != null) {
                barragLayout.removeAllViews();
            }

        }
    }

    public void onGalleryCombineAuth(IGalleryClient_onGalleryCombineAuth_EventArgs arg) {
        boolean auth = arg.getAuthorized();
        if (!isActive) {
            return;
        }
        // Only a grant is acted on, by running the button setup again; false leaves the button as
        // it is.
        if (auth) {
            initCombineButton();
        }
    }

    /**
     * Acts only for types 101 to 103 and only when uid is this page's anchor. Success switches to
     * the followed view; failure shows the hint, or a default string when the hint is empty.
     */
    public void handleSubscribeResult(long uid, boolean result, String hint) {
        if (result) {
            if (photoType == 103 || photoType == 101 || photoType == 102) {
                if (anchorId == uid) {
                    Toast.makeText(getContext(),
                            getContext().getString(R.string.str_subscribe_succed),
                            Toast.LENGTH_SHORT).show();

                    followedText.setVisibility(View.VISIBLE);
                    noFollowText.setVisibility(View.GONE);
                    noFollowImage.setVisibility(View.GONE);
                }

            }
        } else {

            if (photoType == 103 || photoType == 101 || photoType == 102) {
                if (anchorId == uid) {
                    if (!StringUtils.isEmpty(hint)) {
                        toast(hint);
                    } else {
                        Toast.makeText(getContext(), getContext()
                                        .getString(R.string.str_subscribe_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * A null profile keeps the previous isAnchorUser.
     */
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args) {
        EntUserInfo userInfo = args.getUserInfo();
        if (userInfo == null) {
            return;
        }
        isAnchorUser = !(userInfo == null) && userInfo.userType == 1;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own compareAndSet stops a repeated bind from
        // registering twice.
        if (eventBinder == null) {
            eventBinder = new GalleryBigDetailFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Unbinding is left to the binder and only runs if onEventBind created it.
            eventBinder.unBindEvent();
        }
    }

}
