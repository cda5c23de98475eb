/*
 * Shows the old-template mic card over the live video: a screen-sized image loaded from the card
 * info, or a built-in placeholder image when there is no video or only audio. Video state
 * descriptions arrive through showDescription, which switches this view and its children on or
 * off, while setMicCardInfo and clear set or drop the remembered card. The orientation flag is
 * read from the configuration at construction and later replaced by setMicPosition; it decides the
 * card image's size and top margin, and setMicPosition reapplies the card layout when a card is
 * remembered. The child views are looked up once in the constructor, so the inflated layout must
 * contain them.
 */
package com.duowan.mobile.basemedia.watchlive.miccard.oldtemplate;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore;
import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi;
import com.duowan.mobile.basemedia.watchlive.miccard.IVideoMicCardView;
import com.duowan.mobile.basemedia.watchlive.miccard.MicCardInfo;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiDescription;
import com.duowan.mobile.basemedia.watchlive.template.TemplateUtil;
import com.duowan.mobile.basemedia.watchlive.videodescription.IVideoDescriptionView;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;

/**
 * 老模板的视频弹卡布局
 */
public class OldTemplateVideoMicCardView extends RelativeLayout implements IVideoMicCardView, IVideoDescriptionView {
    public static final String TAG = "OldTemplateVideoMicCardView";
    public Context context;
    public RecycleImageView micCardImage;
    public MicCardInfo micCardInfo;
    public FrameLayout playVideoLayout;
    public View noAnchorsView;
    public ImageView playVideoIcon;
    public FlowChannelInfo flowChannelInfo;

    /**
     * Defaults to portrait, and stays true when initOrientation cannot read a configuration.
     */
    public boolean isOrientationVertical = true;

    public OldTemplateVideoMicCardView(Context context) {
        this(context, null);
    }

    public OldTemplateVideoMicCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OldTemplateVideoMicCardView(Context context, AttributeSet
            attrs, int defStyle) {
        super(context, attrs, defStyle);
        MLog.info(TAG, "OldTemplateVideoMicCardView");
        this.context = context;
        initOrientation(context);
        // Inflates with this view as the parent; the four children found below are used without
        // null checks by later methods, so every id must exist in the layout.
        inflate(context, R.layout.layout_audience_video_mic_card_old_template, this);
        micCardImage = findViewById(R.id.iv_mic_card_old_template);
        noAnchorsView = findViewById(R.id.tv_no_anchors);
        playVideoIcon = findViewById(R.id.iv_mic_card_play_video);
        playVideoLayout = findViewById(R.id.layout_play_video);
    }

    private void initOrientation(Context context) {
        if (context == null || context.getResources() == null || context.getResources().getConfiguration() == null) {
            return;
        }
        // Only portrait counts as vertical; landscape and undefined orientations both give false.
        isOrientationVertical = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        MLog.info(TAG, "initOrientation: mIsOrientationVertical:%b", isOrientationVertical);
    }

    @Override
    public void showDescription(VideoUiDescription description) {
        MLog.info(TAG, "showDescription: description:%s", description);
        // A null description or a null type is ignored without touching any view.
        if (description == null || description.getType() == null) {
            return;
        }
        // Under either of the two template ids checked by isSpecialTemplate, every description is
        // ignored.
        if (isSpecialTemplate()) {
            MLog.info(TAG, "showDescription: isNewGeneralHit return ");
            return;
        }
        // Each handled description first hides the play layout and restores full image opacity,
        // before the switch picks a case.
        playVideoLayout.setVisibility(GONE);
        micCardImage.setAlpha(1f);
        switch (description.getType()) {
            case NO_NET:
                // If the core reports that the mic card is already showing, nothing else happens;
                // a missing core counts as not showing, so the toast is shown.
                IMicCardViewCore micCardViewCore = ICoreManagerBase.getCore(IMicCardViewCore.class);
                MLog.info(TAG, "core = " + micCardViewCore);
                if (micCardViewCore != null && micCardViewCore.isMicCardShowing()) {
                    break;
                }
                SingleToastUtil.showToastDefault("当前网络不给力，请检查你的网络设置");
                VideoUiStateControlApi.getInstance().hideLoading().commit();
                showView();
                break;
            case HAS_NET: {
                // Only the whole view is hidden, and only when no card image is visible, so a card
                // or placeholder image keeps the view showing after the network returns.
                if (micCardImage.getVisibility() != VISIBLE) { //如果没有弹卡
                    hideView();
                }
            }
            break;
            case NO_VIDEO:
                // While the game template is active, NO_VIDEO changes nothing, not even this
                // view's visibility.
                if (!TemplateUtil.isGameTemplateActive()) {
                    showView();
                    micCardImage.setImageResource(R.drawable.icon_no_anchors_newstyle);
                    // Placeholder images use wrap-content params centred in the parent, unlike the
                    // screen-sized params used for a loaded card.
                    micCardImage.setLayoutParams(getNoMicCardUrlLayoutParams());
                    micCardImage.setVisibility(VISIBLE);
                    noAnchorsView.setVisibility(VISIBLE);
                }
                break;
            case AUDIO_MODE:
                showView();
                // Same steps as NO_VIDEO but with the audio placeholder, no game-template check,
                // and the no-anchors text left as it was.
                micCardImage.setImageResource(R.drawable.basic_mediavideo_novideo_iv_mic_card);
                micCardImage.setLayoutParams(getNoMicCardUrlLayoutParams());
                micCardImage.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideDescription() {
        // Only logs; no view state changes here.
        MLog.info(TAG, "hideDescription");
    }

    /**
     * 展示弹卡图片并记住弹卡信息，micCardInfo 为空时只隐藏播放布局
     */
    @Override
    public void setMicCardInfo(MicCardInfo micCardInfo) {
        MLog.info(TAG, "showMicCard, micCardInfo:%s", micCardInfo);
        playVideoLayout.setVisibility(GONE);
        micCardImage.setAlpha(1f);
        // A null argument keeps the previously remembered card, so a later setMicPosition can
        // still reapply it.
        if (micCardInfo != null) {
            this.micCardInfo = micCardInfo;
            micCardImage.setVisibility(VISIBLE);
            // The params follow the current orientation flag, which is why setMicPosition updates
            // the flag before calling this method.
            micCardImage.setLayoutParams(getHasMicCardUrlLayoutParams());
            ImageLoader.loadImage(micCardImage, micCardInfo.getUrl());
        }
    }

    private RelativeLayout.LayoutParams getHasMicCardUrlLayoutParams() {
        RelativeLayout.LayoutParams layoutParams;
        MLog.info(TAG, "getHasMicCardUrlLayoutParams: mIsOrientationVertical:%b", isOrientationVertical);
        int width;
        int height;
        // Portrait uses the full screen width and three quarters of it as height, e.g. 1080 pixels
        // wide gives 810 high; landscape uses the screen width minus 160 dp and the full screen
        // height.
        if (isOrientationVertical) {
            width = ResolutionUtils.getScreenWidth(context);
            height = (int) (width * 0.75f);
        } else {
            width = (int) (ResolutionUtils.getScreenWidth(context) - ResolutionUtils.convertDpToPixel(160f, context));
            height = ResolutionUtils.getScreenHeight(context);
        }
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        // In portrait the card sits 133 dp down, plus the status bar height when immersive mode is
        // on so it starts below the bar; landscape has no top margin either way.
        if (ImmersionBar.isImmersionEnabled()) {
            MLog.info(TAG, "[tlm][沉浸式][直播间背景图]");
            layoutParams.topMargin = isOrientationVertical
                    ? (int) ResolutionUtils.convertDpToPixel(133f, context) + ScreenUtil.getStatusBarHeight() : 0;
        } else {
            layoutParams.topMargin = isOrientationVertical
                    ? (int) ResolutionUtils.convertDpToPixel(133f, context) : 0;
        }
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        return layoutParams;
    }

    private RelativeLayout.LayoutParams getNoMicCardUrlLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        return layoutParams;
    }

    @Override
    public void clear() {
        MLog.info(TAG, "hideMicCard");
        // Dropping the card makes later setMicPosition calls take the no-card branch; the root
        // view's own visibility is left unchanged.
        micCardInfo = null;
        micCardImage.setVisibility(GONE);
        playVideoLayout.setVisibility(GONE);
        noAnchorsView.setVisibility(GONE);
    }


    @Override
    public void setMicPosition(int micPosition) {
        MLog.info(TAG, "switchOrientation orientation:%d", micPosition);
        // The argument is compared with the Configuration orientation constant, so only the
        // portrait value gives vertical.
        boolean isOrientationVertical = micPosition == Configuration.ORIENTATION_PORTRAIT;
        this.isOrientationVertical = isOrientationVertical;
        // With a remembered card the whole card layout is rebuilt for the new orientation;
        // otherwise only the play layout is reset to fill this view.
        if (micCardInfo != null) {
            setMicCardInfo(micCardInfo);
        } else { //没有弹卡
            updatePlayVideoLayout(isOrientationVertical, false);
        }
    }

    private void updatePlayVideoLayout(boolean isOrientationVertical, boolean serverReady) {
        // Nothing is adjusted while the play icon is not visible; this class does not change the
        // icon's visibility itself, so that state comes from the inflated layout or other code.
        if (playVideoIcon.getVisibility() != VISIBLE) {
            return;
        }
        if (serverReady) { //有弹卡
            // With a card, the play layout takes the same size and margin as the card image and
            // the icon is centred in it.
            playVideoLayout.setLayoutParams(getHasMicCardUrlLayoutParams());
            FrameLayout.LayoutParams playLayoutParams = (FrameLayout.LayoutParams) playVideoIcon.getLayoutParams();
            playLayoutParams.gravity = Gravity.CENTER;
            playLayoutParams.topMargin = 0;
            playVideoIcon.setLayoutParams(playLayoutParams);
        } else {
            // The casts require playVideoLayout's parent to be a RelativeLayout and the icon's
            // parent a FrameLayout, otherwise they throw ClassCastException.
            RelativeLayout.LayoutParams videoLayout = (RelativeLayout.LayoutParams) playVideoLayout.getLayoutParams();
            videoLayout.topMargin = 0;
            videoLayout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            videoLayout.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            playVideoLayout.setLayoutParams(videoLayout);
            FrameLayout.LayoutParams playLayoutParams = (FrameLayout.LayoutParams) playVideoIcon.getLayoutParams();
            // In portrait the icon sits 178 dp from the top, centred horizontally; in landscape it
            // is centred both ways with no margin.
            if (isOrientationVertical) {
                playLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                playLayoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(178f, context);
            } else {
                playLayoutParams.gravity = Gravity.CENTER;
                playLayoutParams.topMargin = 0;
            }
            playVideoIcon.setLayoutParams(playLayoutParams);
        }
    }

    private boolean isSpecialTemplate() {
        // Compares the channel's current template id with two fixed ids; a null id matches
        // neither.
        String curTemplate = ChannelApi.Factory.get().getTemplateId();
        return ("0".equals(curTemplate) || "33554520".equals(curTemplate));
    }

    private void hideView() {
        setVisibility(GONE);
    }

    private void showView() {
        setVisibility(VISIBLE);
    }
}
