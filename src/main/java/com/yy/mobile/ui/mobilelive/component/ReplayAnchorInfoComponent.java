/*
 * Shows a replay anchor's portrait, verification badge, nickname, a count line and a follow
 * button, with the presenter supplying the data. The anchor uid and replay-finished flag arrive in
 * onCreate, from the arguments that newInstance sets or else from saved state. onCreateView finds
 * the views and wires one shared click listener. onViewCreated fills placeholder text, loads the
 * follow animation and hands the uid and flag to the presenter, which then calls back the setters.
 * Each setter skips its work when its view is missing. updateFollowState hides the follow button,
 * animating it out when a new follow is confirmed.
 */
package com.yy.mobile.ui.mobilelive.component;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.profile.EntUserInfo;

/**
 * 主播信息列表
 *
 */
@DelegateBind(presenter = ReplayAnchorInfoCompPresenter.class)
public class ReplayAnchorInfoComponent extends Component<ReplayAnchorInfoCompPresenter,IReplayAnchorInfoCompView> implements IReplayAnchorInfoCompView {
    public static final String TAG = "BaseProgramInfoFragment";
    /**
     * These keys are shared by newInstance, onCreate and onSaveInstanceState, so the uid and the
     * finished flag travel the same way through arguments and through recreation.
     */
    public static final String ANCHOR_UID_KEY = "EXTRA_ANCHOR_UID";
    public static final String REPLAY_FINISH_KEY = "EXTRA_IS_REPLAY_FINISH";
    public View rootView;
    public RelativeLayout anchorInfoLayout;
    public CircleImageView anchorHeadView;
    public RecycleImageView authVIcon;
    public RecycleImageView attentionIcon;
    public TextView nickNameView;
    public TextView onlineContentView;
    public Animation shootScreenAnimation;
    public Context mContext;
    /**
     * Stays 0 when neither the arguments nor the saved state provide a uid, and is passed to the
     * presenter unchanged.
     */
    public long anchorUid = 0;
    public EntUserInfo userInfo;
    public boolean replayFinished = false;

    /**
     * 录播入口
     *
     * @param uid
     */
    public static ReplayAnchorInfoComponent newInstance(long uid, boolean replayFinish) {
        // Packs both values into the arguments for onCreate to read back. For example,
        // newInstance(123, true) yields anchorUid 123 and replayFinished true, which picks the
        // fan-count placeholder in initViews.
        final Bundle args = new Bundle();
        args.putLong(ANCHOR_UID_KEY, uid);
        args.putBoolean(REPLAY_FINISH_KEY, replayFinish);

        final ReplayAnchorInfoComponent fragment = new ReplayAnchorInfoComponent();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One listener serves both the anchor-info area and the follow button, and the clicked view's
     * id picks the action.
     */
    public NoRepeatClickListener clickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view.getId() == R.id.rl_replay_anchor_info_layout) { //主播信息
                getPresenter().showPersonalInfoCard();
            } else if (view.getId() == R.id.img_replay_attention_icon) { //关注
                // A logged-out user is sent to the login screen, with the anchor uid from the
                // presenter and a fixed source string passed to the builder. A logged-in user
                // follows directly through the presenter.
                if (!LoginUtil.isLogined()) {
                    BaseFragmentApi.LoginFragmentBuilder.create(getActivity())
                            .setAutoFollowTargetUid(getPresenter().getAnchorUid())
                            .setAutoFollowSource("4")
                            .setLoginEntrance(LoginEntranceType.LIVE_FOLLOW)
                            .show();
                } else {
                    getPresenter().clickFollowAnchor();
                }
            }
        }
    };

    private void initViews() {
        // Only logged-out users have the follow button forced visible here. For logged-in users
        // its visibility is left to the layout and to later updateFollowState or
        // setFollowVisibility calls.
        if (!LoginUtil.isLogined()) {
            attentionIcon.setVisibility(View.VISIBLE);
        }

        // These placeholder texts go into the online count view through setViewCountText until the
        // presenter supplies real data.
        if(replayFinished) {
            setViewCountText("粉丝:0");
        } else {
            setViewCountText("...人观看");
        }

        // Loaded only here. updateFollowState treats a null animation as not ready and falls back
        // to plain visibility changes, and onDestroy cancels and drops it.
        shootScreenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.replay_shoot_screen);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Arguments win over saved state, which is read only when no arguments were set. Either
        // source defaults to uid 0 and not finished.
        if (getArguments() != null) {
            anchorUid = getArguments().getLong(ANCHOR_UID_KEY, 0);
            replayFinished = getArguments().getBoolean(REPLAY_FINISH_KEY, false);
        } else if (savedInstanceState != null) {
            anchorUid = savedInstanceState.getLong(ANCHOR_UID_KEY, 0);
            replayFinished = savedInstanceState.getBoolean(REPLAY_FINISH_KEY, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, so the returned view is what the host adds. The
        // fields below are what every setter null-checks.
        rootView = inflater.inflate(R.layout.fragment_replay_anchor_info, container, false);

        anchorInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_replay_anchor_info_layout);
        anchorInfoLayout.setOnClickListener(clickListener);

        anchorHeadView = (CircleImageView) rootView.findViewById(R.id.img_replay_anchor_head_big);
        authVIcon = (RecycleImageView) rootView.findViewById(R.id.img_replay_auth_v_big);
        nickNameView = (TextView) rootView.findViewById(R.id.tv_replay_nick_name);
        onlineContentView = (TextView) rootView.findViewById(R.id.tv_replay_online_content);
        attentionIcon = (RecycleImageView) rootView.findViewById(R.id.img_replay_attention_icon);
        // The follow image is set in code, and the button shares clickListener with the info area.
        attentionIcon.setImageResource(R.drawable.bg_live_room_follow);
        attentionIcon.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are cancelled and nulled, so a pending onAnimationEnd and any later
        // presenter callbacks find nulls and do nothing.
        if (shootScreenAnimation != null) {
            shootScreenAnimation.cancel();
            shootScreenAnimation = null;
        }
        if (attentionIcon != null) {
            attentionIcon.clearAnimation();
            attentionIcon = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that onCreate reads, so a recreated component without arguments
        // gets its uid and finish flag back.
        if (outState != null) {
            outState.putLong(ANCHOR_UID_KEY, anchorUid);
            outState.putBoolean(REPLAY_FINISH_KEY, replayFinished);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placeholder text and the animation are set up before the presenter receives the fragment
        // manager and the anchor, so real values the presenter sets later replace the
        // placeholders.
        initViews();
        mPresenter.setFragmentManager(getFragmentManager());
        mPresenter.initAnchor(anchorUid, replayFinished);
    }

    /**
     * 更新关注状态视图
     */
    @Override
    public void updateFollowState(boolean isFollowed, boolean updateFollowState) {
        // An invalid activity is only logged, and the method carries on.
        if (!checkActivityValid()) {
            MLog.error(TAG, "updateFollowState: checkActivityValid error !");
        }
        // Without the animation, the button is hidden when updateFollowState is true and shown
        // otherwise. This path returns before resetFollowClicked.
        if (shootScreenAnimation == null) {
            setFollowVisibility(updateFollowState ? View.GONE : View.VISIBLE);
            return;
        }
        // Stops any run already in progress before the new state is chosen.
        shootScreenAnimation.cancel();
        if (attentionIcon != null) {
            // If both flags are true, the animation plays and the button is hidden when it ends.
            // If isFollowed alone is true, the button is hidden at once. If not followed, the
            // button is hidden when updateFollowState is true and shown otherwise. For example,
            // (true, true) animates out and (false, false) shows the button.
            if (isFollowed) {
                if (updateFollowState) {
                    // With fillAfter false, the end transform is not kept on the button after it
                    // is hidden and its animation is cleared.
                    shootScreenAnimation.setFillAfter(false);
                    shootScreenAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The fields are checked again because onDestroy may have nulled them
                            // before the animation ends.
                            if (getShootScreenAnimation(ReplayAnchorInfoComponent.this) != null) {
                                getShootScreenAnimation(ReplayAnchorInfoComponent.this).setFillAfter(false);
                            }
                            if (attentionIcon != null) {
                                attentionIcon.setVisibility(View.GONE);
                                attentionIcon.clearAnimation();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    attentionIcon.startAnimation( shootScreenAnimation);
                } else {
                    setFollowVisibility(View.GONE);
                }
            } else {
                setFollowVisibility(updateFollowState ? View.GONE : View.VISIBLE);
            }
        }
        // Reached whenever the animation exists, even if attentionIcon is null.
        mPresenter.resetFollowClicked();
    }

    /**
     * 设置主播头像
     *
     * @param portraitUrl
     * @param anchorUid
     */
    @Override
    public void setAnchorIcon(String portraitUrl, int anchorUid) {
        // Skipped until onCreateView has found the view. The default_portrait resource is passed
        // along with the URL and uid.
        if (anchorHeadView != null) {
            FaceHelperFactory.loadFace(portraitUrl, anchorUid, FaceHelperFactory.FaceType.FriendFace,
                    anchorHeadView, ImageConfig.portraitConfig(), R.drawable.default_portrait);
        }
    }

    /**
     * 设置主播认证标记
     *
     * @param resId
     */
    @Override
    public void setAuthIcon(int resId) {
        // The badge is made visible only here and is never hidden again by this class.
        if (authVIcon != null) {
            ImageLoader.showDrawable(resId, authVIcon, ImageConfig.portraitConfig());
            authVIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置主播名称
     *
     * @param anchorName
     */
    @Override
    public void setAnchorName(String anchorName) {
        if (nickNameView != null) {
            nickNameView.setText(anchorName);
        }
    }

    /**
     * 设置主播观看数量
     *
     * @param viewCountText
     */
    @Override
    public void setViewCountText(String viewCountText) {
        // Used both by initViews for the placeholders and by the presenter for real counts.
        if (onlineContentView != null) {
            onlineContentView.setText(viewCountText);
        }
    }

    /**
     * 获取拍屏动画
     *
     * @return
     */
    public static Animation getShootScreenAnimation(ReplayAnchorInfoComponent component) {
        // The anonymous animation listener calls this static accessor to read the current field,
        // which is null after onDestroy.
        return component.shootScreenAnimation;
    }

    /**
     * 设置关注按钮显隐
     *
     * @param visibility
     */
    @Override
    public void setFollowVisibility(int visibility) {
        // Does nothing once onDestroy has nulled the icon, or before onCreateView has run.
        if (attentionIcon != null) {
            attentionIcon.setVisibility(visibility);
        }
    }
}
