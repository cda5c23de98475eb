/*
 * Builds and runs the basic info header of a mobile live room: anchor info, the audience list,
 * noble and super seat effects, the true-love icon and views pushed in by other features. Most
 * lifecycle calls are forwarded to a ComponentDecorator obtained for BASIC_INFO. onCreateView
 * hands that decorator a map of named views, then creates the seat, tip and true-love helpers.
 * After onEventBind, bus events add or remove views in the medal, other-feature and week-star
 * containers, or queue super seat info. Teardown is split: onDestroyView clears views tied to the
 * current layout, and onDestroy releases the decorator entry and disposes the controllers.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.livetemplate.ELModuleContainerComponent;
import com.yy.live.livetemplate.ILiveComponentMvpView;
import com.yy.live.module.guard.ShowGuardGuideEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.mobilelive.component.ComponentDecorator;
import com.yy.mobile.liveapi.mobilelive.component.ComponentDecoratorManager;
import com.yy.mobile.liveapi.mobilelive.component.OriginComponentId;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onSuperSeatInfo;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onUpdateMicIcon_EventArgs;
import com.yy.mobile.livebizwrapper.audience.IOnlineAudienceComponent;
import com.yy.mobile.livebizwrapper.audience.SuperSeatController;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddNobleGradeView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveNobleGradeView_EventArgs;
import com.yy.mobile.livebizwrapper.events.UpdateViewEventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.NobleSeatController;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.ZhenaiTips;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.gift.guid.AnchorFirstSendTipsController;
import com.yy.mobile.ui.widget.EfficientTextView;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.ITrueLoveCore;

import java.util.HashMap;
import java.util.Map;

/**
 * The component is passed to NobleSeatController's constructor. Through IOnlineAudienceComponent
 * it takes audience list views in addAudienceListView and hides them in hideAudienceList.
 */
@DelegateBind(presenter = MobileLiveBasicInfoComponentPresenter.class)
public class MobileLiveBasicInfoComponent extends ELModuleContainerComponent<MobileLiveBasicInfoComponentPresenter>
        implements ILiveComponentMvpView, IOnlineAudienceComponent {

    public static final String TAG = "MobileLiveBasicInfoComponent";
    /**
     * onResume always sets this to true, but onPause sets it to false only when componentDecorator
     * is non-null.
     */
    public boolean isResumed = true;
    /**
     * Set in the constructor and possibly null. Most lifecycle methods check it, but onCreateView
     * and onDetach call it directly and so need it to be non-null.
     */
    public ComponentDecorator componentDecorator;
    /**
     * Set in onCreateView. The noble grade and mic icon handlers find their views through it, so
     * they need onCreateView to have run.
     */
    public View rootView;
    public AnchorFirstSendTipsController anchorFirstSendTips;
    /** 贵族座位列表控制器*/
    public NobleSeatController nobleSeatController;
    public SuperSeatController superSeatController;
    public ViewGroup audienceListLayout;
    public RelativeLayout weekStarGradeLayout;
    //其他业务的view
    public ViewGroup otherBizLayout;
    public DialogLinkManager linkDialogManager;
    //真爱信息
    public ZhenaiTips zhenaiTips;
    public ImageView zhenAiView;

    public EventBinder mEventBinder;
    public View.OnClickListener openTreasureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postOpenTreasureEvent();
        }
    };


    public MobileLiveBasicInfoComponent() {
        // The decorator is fetched before attach so that onAttach and onCreate can be forwarded to
        // it. onDestroy removes the BASIC_INFO entry from the manager.
        componentDecorator = ComponentDecoratorManager.INSTANCE.getDecorator(OriginComponentId.BASIC_INFO, this);
    }

    /**
     * The cast needs audienceListLayout to sit inside a ConstraintLayout. In landscape the list
     * width is capped at user_list_landscape_width. Setting 0 in portrait means ConstraintLayout
     * applies no maximum width.
     */
    private void applyLandscapeWidth(boolean isLandscape) {
        if (audienceListLayout != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) audienceListLayout.getLayoutParams();
            if (isLandscape) {
                // getDimension returns pixels as a float, and the cast truncates it. For example,
                // 120.7 becomes 120.
                int dimens = (int) getResources().getDimension(R.dimen.user_list_landscape_width);
                params.matchConstraintMaxWidth = dimens;
            } else {
                params.matchConstraintMaxWidth = 0;
            }
            // The params are set again so the changed maximum width triggers a new layout.
            audienceListLayout.setLayoutParams(params);
        }
    }

    /**
     * 添加主播的首次送礼控制器
     */
    private void initAnchorFirstSendTips() {
        // The controller is built over the whole window and hidden straight away. Nothing in this
        // component shows it again; it only receives orientation changes and destroy.
        anchorFirstSendTips = new AnchorFirstSendTipsController();
        anchorFirstSendTips.attach(getActivity());
        // 这里用了decorView要注意一下，因为Activity的decorView里面id为content的viewgroup才是真正设置内容的view，不要用错了
        anchorFirstSendTips.create(null, (ViewGroup) getActivity().getWindow().getDecorView());
        anchorFirstSendTips.hide();
    }

    private void requestTrueLoveInfo() {
        // Only logged-in users trigger the true-love core call, which is given the current uid.
        if (LoginUtil.isLogined()) {
            CoreFactory.getCore(ITrueLoveCore.class).onUserOffline(LoginUtil.getCurrentUid());
        }
    }

    private void postOpenTreasureEvent() {
        // No treasure event is posted once the activity is no longer valid.
        if (!checkActivityValid()){
            return;
        }
        RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mobile_live_basic_info;
    }

    // 真爱查看信息图标
    private void initZhenAiView(View root) {
        zhenAiView = root.findViewById(R.id.zhen_ai);
        // Tapping the icon first cancels any pending or visible tip, then asks to open the
        // treasure.
        zhenAiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhenaiTips != null) {
                    zhenaiTips.cancelAndDismiss();
                }
                postOpenTreasureEvent();
            }
        });

        // The tip is created only on its first showing. Its delay of 600000 ms is ten minutes
        // after view creation, and root must be a ViewGroup.
        if (ZhenaiTips.isFirstTimeShown()) {
            zhenaiTips = new ZhenaiTips();
            zhenaiTips.showAfterDelay(600000L, getContext(), (ViewGroup) root);
        }
    }

    @Override
    public void addAudienceListView(View view) {
        if (view == null) {
            return;
        }
        // A view built with another Context, such as a different activity, is logged and dropped.
        if (view.getContext() != getContext()) {
            MLog.info(TAG, "addAudienceListView error context not equal");
            return;
        }
        // Before onCreateView, or after onDestroy has cleared the field, the view is silently
        // ignored.
        if (audienceListLayout != null) {
            // The view is detached from its old parent first, because ViewGroup.addView throws for
            // a child that already has a parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The container holds at most one list view; any new view replaces the old one.
            audienceListLayout.removeAllViews();
            audienceListLayout.addView(view);
            // With clipping off, the list's child can draw outside the container's bounds, for
            // example for seat effects.
            audienceListLayout.setClipChildren(false);
            Object tag = view.getTag();
            // A String tag is parsed and logged as the list size; other tag types are not logged.
            if (tag instanceof String) {
                MLog.info(TAG,"SuperSeatController list size= "+StringUtils.safeParseInt((String) tag));
            }
            MLog.info(TAG, "addAudienceListView success !");
        }
    }

    @Override
    public void hideAudienceList() {
        // This only hides the list; the next onCreateView makes it visible again.
        if (audienceListLayout != null) {
            audienceListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup findContainer(View v) {
        return v.findViewById(R.id.layout_module_view_box);
    }

    @Override
    public DialogLinkManager getLinkDialogManager() {
        // Created lazily on first request and reused afterwards.
        if (linkDialogManager == null) {
            linkDialogManager = new DialogLinkManager(getContext());
        }
        return linkDialogManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (componentDecorator != null) {
            componentDecorator.onAttach(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (componentDecorator != null) {
            componentDecorator.onConfigurationChanged(newConfig);
        }

        if (nobleSeatController != null){
            // The noble seat controller is told whether the new orientation is landscape.
            nobleSeatController.onVisibilityChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (componentDecorator != null) {
            componentDecorator.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rootView = view;
        // Keys are names the decorator uses to find views. A capacity of 32 holds all 20 entries
        // without resizing, since the resize threshold is 32 × 0.75 = 24. mRecordTime is a new
        // detached TextView, while the laid-out record time view goes under mEfficientRecordTime.
        Map<String, View> viewFieldMap = new HashMap<>(32);
        viewFieldMap.put("closeContainerRly", view.findViewById(R.id.btn_exit_layout));
        viewFieldMap.put("mNickName", view.findViewById(R.id.tv_nick_name));
        viewFieldMap.put("mOnlineCount", view.findViewById(R.id.tv_online_count));
        viewFieldMap.put("onlineIcon", view.findViewById(R.id.online_icon));
        viewFieldMap.put("mRecordTime", new TextView(getContext()));
        viewFieldMap.put("mCivUserHead", view.findViewById(R.id.civ_user_head));
        viewFieldMap.put("mAuthVImg", view.findViewById(R.id.iv_auth_v));
        viewFieldMap.put("mTvFansCount", view.findViewById(R.id.tv_fans_count));
        viewFieldMap.put("mRippleBackground", view.findViewById(R.id.lunmai_rippleBackground));
        viewFieldMap.put("mBigRecommendTip", view.findViewById(R.id.live_big_recommend_tip));
        viewFieldMap.put("mLunMaiBtn", view.findViewById(R.id.iv_lunmai));
        viewFieldMap.put("applyTipsView", view.findViewById(R.id.lianmai_apply_tip));
        viewFieldMap.put("mMobileLiveInfo", view.findViewById(R.id.rl_mobile_live_info));
        viewFieldMap.put("mClose", view.findViewById(R.id.iv_close));
        viewFieldMap.put("mLunMaiContainer", view.findViewById(R.id.audience_mic));
        viewFieldMap.put("mHeadInfo", view.findViewById(R.id.rl_head_info));
        viewFieldMap.put("mMobileLiveStatus", view.findViewById(R.id.view_mobile_live_status));
        viewFieldMap.put("mEfficientRecordTime", view.findViewById(R.id.tv_record_time));
        viewFieldMap.put("mLiveStyle", view.findViewById(R.id.mbl_live_style));
        viewFieldMap.put("mLiveChannelId", view.findViewById(R.id.mbl_live_channel_id));

        // The map has to reach the decorator before its onCreateView so the decorator can look up
        // these views.
        componentDecorator.setViewFieldMap(viewFieldMap);
        componentDecorator.onCreateView(view);

        otherBizLayout = (ViewGroup) view.findViewById(R.id.other_biz_layout);
        weekStarGradeLayout = (RelativeLayout) view.findViewById(R.id.weekstar_grade_play);
        zhenAiView = (ImageView) view.findViewById(R.id.zhen_ai);
        audienceListLayout = view.findViewById(R.id.audience_list_layout);
        EfficientTextView recordTime = (EfficientTextView) view.findViewById(R.id.tv_record_time);
        // In "#99FFFFFF" the alpha byte is 0x99 = 153, so the text and its shadow are white at
        // about 60% opacity.
        recordTime.setTextColor(Color.parseColor("#99FFFFFF"));
        recordTime.setTextShadow(1, 0, 0, Color.parseColor("#99FFFFFF"));
        recordTime.setTextSize(8);
        // The controller gets the animation container, the SVGA view, the marquee text, the mic
        // button and the audience list. The same list is set on it again before each queued seat
        // event.
        superSeatController = new SuperSeatController(getContext(),
                view.findViewById(R.id.super_seat_effect_animation_layout),
                (SVGAImageView) view.findViewById(R.id.super_seat_enter_svga),
                (TextView) view.findViewById(R.id.marquee_text),
                (ImageView) view.findViewById(R.id.iv_lunmai),
                audienceListLayout);
        initZhenAiView(view);

        // Visibility is reset on every view creation, undoing any hideAudienceList from an earlier
        // view.
        audienceListLayout.setVisibility(View.VISIBLE);
        nobleSeatController = new NobleSeatController(this);
        // The noble seat controller needs the activity and the child fragment manager. It is asked
        // to add the audience list right after init.
        nobleSeatController.init(getActivity(), getChildFragmentManager());

        nobleSeatController.addAudienceListView();
        requestTrueLoveInfo();
        // Names this component, by its full class name, as the host and asks for
        // AnchorHotGiftModule to be added to it.
        ELModulesManager.postAddModuleEvent(
                "com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveBasicInfoComponent",
                "com.yy.mobile.ui.gift.AnchorHotGiftModule");

        initAnchorFirstSendTips();
        // The starting orientation is read here because onOrientationChanged covers only later
        // changes.
        boolean isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        applyLandscapeWidth(isLandScape);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ComponentDecoratorManager.INSTANCE.removeDecoratorObj(OriginComponentId.BASIC_INFO);
        if (componentDecorator != null) {
            componentDecorator.onDestroy();
        }
        if (audienceListLayout != null) {
            audienceListLayout.removeAllViews();
            // Clearing the field makes any later addAudienceListView or hideAudienceList call a
            // no-op.
            audienceListLayout = null;
        }
        if (zhenaiTips != null) {
            zhenaiTips.cancelAndDismiss();
        }
        if (nobleSeatController != null){
            nobleSeatController.onDispose();
            // Nulled so that a configuration change after destroy skips the disposed controller.
            nobleSeatController = null;
        }
        if (anchorFirstSendTips != null) {
            anchorFirstSendTips.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (componentDecorator != null) {
            componentDecorator.onDestroyView();
        }
        if (otherBizLayout != null) {
            // onUpdateView adds only parentless views, so views are detached here to let them be
            // added again to the next layout.
            otherBizLayout.removeAllViews();
        }
        if (superSeatController != null) {
            superSeatController.reset();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // There is no null check here, unlike the other lifecycle forwards.
        componentDecorator.onDetach();
    }

    @Override
    public void onOrientationChanged(boolean isLandScape) {
        super.onOrientationChanged(isLandScape);
        // Both the tips controller and the audience list width follow the new orientation.
        if (anchorFirstSendTips != null) {
            anchorFirstSendTips.orientationChanged(isLandScape);
        }
        applyLandscapeWidth(isLandScape);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (componentDecorator != null) {
            componentDecorator.onPause();
            isResumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (componentDecorator != null) {
            componentDecorator.onResume();
        }
        isResumed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (componentDecorator != null) {
            componentDecorator.onViewCreated(view, savedInstanceState);
        }
    }

    public void onMvpViewReady() {

    }

    @Override
    public String getPresenterKey() {
        // The same full class name is used as the module host in onCreateView.
        return "com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveBasicInfoComponent";
    }

    @Override
    public String getLogTag() {
        return "MobileLiveBasicInfoComponent";
    }

    @Override
    public Component getComponent() {
        return this;
    }

    private void runOnMainThread(Runnable runnable) {
        // Off the main thread the runnable is posted to the component's handler; on the main
        // thread it runs at once. This keeps view changes on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * This runs on the thread that delivered the event. The tip view must have no parent, or
     * addView throws.
     */
    public void onShowGuardGuide(ShowGuardGuideEvent event) {
        if (weekStarGradeLayout != null) {
            View view = event.getTipView();
            weekStarGradeLayout.addView(view);
        }
    }

    public void onAddNobleGradeView(IProgramInfoClient_onAddNobleGradeView_EventArgs arg) {
        final View view = arg.view;
        if (MLog.isDebuggable3()){
            MLog.debug(TAG,"onAddNobleGradeView");
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // rl_medal is looked up again through rootView whenever the runnable runs. A null
                // view or a missing container means nothing happens.
                if (view != null && rootView.findViewById(R.id.rl_medal) != null) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    ((RelativeLayout) rootView.findViewById(R.id.rl_medal)).addView(view);
                    rootView.findViewById(R.id.rl_medal).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void onUpdateView(final UpdateViewEventArgs args) {
        if (args == null) {
            return;
        }
        final View view = args.view;
        if (view == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // ADD_VIEW adds a view only if it has no parent, so repeated adds of the same view
                // are ignored. DEL_VIEW removes it, which does nothing if it is not a child. Other
                // action values are ignored.
                if (args.action.equals(UpdateViewEventArgs.ADD_VIEW)) {
                    if (view.getParent() == null) {
                        MLog.info(TAG, "add view from " + args.tag + "," + view);
                        getOtherBizLayout().addView(view);
                    }
                } else if (args.action.equals(UpdateViewEventArgs.DEL_VIEW)) {
                    MLog.info(TAG, "remove view from " + args.tag + "," + view);
                    getOtherBizLayout().removeView(view);
                }
            }
        });
    }


    public void onRemoveNobleGradeView(IProgramInfoClient_onRemoveNobleGradeView_EventArgs arg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Removal clears every child of the medal container and hides it, whatever view
                // the event carries.
                if (rootView.findViewById(R.id.rl_medal) != null) {
                    ((RelativeLayout) rootView.findViewById(R.id.rl_medal)).removeAllViews();
                    rootView.findViewById(R.id.rl_medal).setVisibility(View.GONE);
                }
            }
        });
    }



    private ViewGroup getOtherBizLayout() {
        return otherBizLayout;
    }

    public void onSuperSeatInfo(final IMobileLiveClient_onSuperSeatInfo args) {
        // Seat info is handled 3000 ms later. The controller is checked when the runnable runs,
        // and the current audience list is set before the info is queued.
        getHandler().postDelayed(() -> {
            if (superSeatController != null) {
                superSeatController.setAudienceListView(audienceListLayout);
                superSeatController.enqueue(args);
            }
        }, 3000l);
    }

    public void onUpdateMicIcon(final IMobileLiveClient_onUpdateMicIcon_EventArgs eventArgs) {
        // Only four values are handled: two set the mic button's visibility directly, and two
        // switch the super seat controller's mic style. This runs on the thread that delivered the
        // event.
        if (eventArgs.equals(IMobileLiveClient_onUpdateMicIcon_EventArgs.VISIBLE)) {
            ((ImageView) this.rootView.findViewById(R.id.iv_lunmai)).setVisibility(View.VISIBLE);
        } else if (eventArgs.equals(IMobileLiveClient_onUpdateMicIcon_EventArgs.INVISIBLE)) {
            ((ImageView) this.rootView.findViewById(R.id.iv_lunmai)).setVisibility(View.INVISIBLE);
        } else if (eventArgs.equals(IMobileLiveClient_onUpdateMicIcon_EventArgs.SUPERSEAT_MIC)) {
            if (superSeatController != null) {
                superSeatController.showSuperSeatMic();
            }
        } else if (eventArgs.equals(IMobileLiveClient_onUpdateMicIcon_EventArgs.NORMAL_MIC)) {
            if (superSeatController != null) {
                superSeatController.showNormalMic();
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its compare-and-set in bindEvent keeps repeated
        // onEventBind calls from subscribing twice.
        if (mEventBinder == null) {
            mEventBinder = new MobileLiveBasicInfoComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
