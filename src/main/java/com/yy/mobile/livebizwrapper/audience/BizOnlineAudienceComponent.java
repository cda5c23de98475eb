/*
 * Top-right live-room area that hosts the online audience list, the more-icon and the noble-seat
 * and super-seat effects. onViewCreated creates the noble-seat controller and announces that the
 * list is ready. onRootViewReady then builds the super-seat controller from views under rootView.
 * The generated event binder feeds mic-icon, super-seat and overlay events into the handle
 * methods. Those methods null-check the controllers and layouts because events can arrive before
 * setup or after onDestroyView has cleared them.
 */
package com.yy.mobile.livebizwrapper.audience;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.opensource.svgaplayer.SVGAImageView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onSuperSeatInfo;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onUpdateMicIcon_EventArgs;
import com.yy.mobile.livebizwrapper.bulletscreen.LiveRoomOnlineViewerLoadSampling;
import com.yy.mobile.livebizwrapper.events.IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs;
import com.yy.mobile.livebizwrapper.events.UpdateViewEventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.NobleSeatController;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * <p>
 * Funtion: 用于提供视图交互
 */
@ComponentName(value = "营收右上角（在线观众、关闭、更多直播、直播号）")
public class BizOnlineAudienceComponent extends OnlineAudienceComponent implements IOnlineAudienceComponent {
    /**
     * Log tag used by every MLog call in this class.
     */
    public static final String TAG = "BizOnlineAudienceComponent1";
    /**
     * Created on first onEventBind and reused on later binds.
     */
    public EventBinder mEventBinder;

    /**
     * Null until onRootViewReady runs and again after onDestroyView, so super-seat events outside
     * that window do nothing.
     */
    public SuperSeatController superSeatController;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getActivity() must be non-null here, since the noble-seat controller is given the
        // activity and its fragment manager.
        super.onViewCreated(view, savedInstanceState);
        nobleSeatController = new NobleSeatController(this);
        nobleSeatController.init(getActivity(), getActivity().getSupportFragmentManager());
        // 通知在线观众列表已就绪
        LiveRoomRxBus.getBus().post(new IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both controllers are cleared to null so a super-seat runnable still pending from
        // handleSuperSeatInfo finds null and skips its work.
        if(nobleSeatController != null) {
            nobleSeatController.onDispose();
            nobleSeatController = null;
        }
        if(superSeatController != null) {
            superSeatController.reset();
            superSeatController = null;
        }
    }

    /**
     * Portrait and landscape need different list widths and right margins; both views must exist
     * or nothing changes.
     */
    private void updateLayoutWidths(boolean isLandscape) {
        if(audienceListLayout == null || audienceParent == null) {
            return;
        }
        // The casts require audienceListLayout to sit in a ConstraintLayout and audienceParent in
        // a RelativeLayout; any other parent throws ClassCastException.
        ConstraintLayout.LayoutParams audienceNewListLayoutParams = (ConstraintLayout.LayoutParams) audienceListLayout.getLayoutParams();
        RelativeLayout.LayoutParams parentLayoutParam = (RelativeLayout.LayoutParams) audienceParent.getLayoutParams();
        if(isLandscape) {
            // In landscape the list is capped at the user_list_landscape_width dimension and the
            // parent is moved 76 dp from the right edge.
            audienceNewListLayoutParams.matchConstraintMaxWidth = (int) getResources().getDimension(R.dimen.user_list_landscape_width);
            parentLayoutParam.rightMargin = DimenConverter.dpToPx(getActivity(), 76.0f);
        } else {
            // In portrait the max width goes back to 0, ConstraintLayout's default meaning no cap,
            // and the right margin is removed.
            audienceNewListLayoutParams.matchConstraintMaxWidth = 0;
            parentLayoutParam.rightMargin = DimenConverter.dpToPx(getActivity(), 0.0f);
        }
        // Reassigning the params is what makes the changed values take effect in the next layout
        // pass.
        audienceListLayout.setLayoutParams(audienceNewListLayoutParams);
        audienceParent.setLayoutParams(parentLayoutParam);
    }

    /**
     * 是否展示连麦头像
     */
    public void handleMicIconUpdate(IMobileLiveClient_onUpdateMicIcon_EventArgs eventType) {
        MLog.info(TAG, "onUpdateMicIcon eventType=%s", eventType);
        // Event values are compared with equals; a value that matches none of the four constants
        // changes nothing.
        if (eventType.equals(IMobileLiveClient_onUpdateMicIcon_EventArgs.VISIBLE)) {
            //如果有看更多按钮view的话,才去显示,否则不显示麦标
            if (moreIcon != null) {
                moreIcon.setVisibility(View.VISIBLE);
            }
        } else if (eventType.equals(IMobileLiveClient_onUpdateMicIcon_EventArgs.INVISIBLE)) {
            MLog.info(TAG, "hide mic icon");
            if (moreIcon != null) {
                moreIcon.setVisibility(View.INVISIBLE);
            }
        } else if(eventType.equals(IMobileLiveClient_onUpdateMicIcon_EventArgs.SUPERSEAT_MIC)) {
            // Only after onRootViewReady has built the controller can the mic style switch between
            // super-seat and normal.
            if(superSeatController != null) {
                superSeatController.showSuperSeatMic();
            }
        } else if(eventType.equals(IMobileLiveClient_onUpdateMicIcon_EventArgs.NORMAL_MIC)) {
            if(superSeatController != null) {
                superSeatController.showNormalMic();
            }
        }
    }

    /**
     * 添加直播间观众列表视图
     *
     * @param view
     */
    @Override
    public void addAudienceListView(View view) {
        // Accepts only a view created with this component's own context; otherwise it is logged
        // and not attached.
        if (view == null) {
            return;
        }

        if (view.getContext() != getContext()) {
            MLog.info(TAG, "addAudienceListView error context not equal");
            return;
        }
        // The load-time sampling and perf task are closed here, before the layout check, so they
        // end even when the list cannot be attached.
        StatisticService.getInstance().getModel(LiveRoomOnlineViewerLoadSampling.class).end();
        PerfSDK.getInstance().endTask(50021, "liveroom_online_viewer_load_timecost");

        if (audienceListLayout != null) {
            // A view can have only one parent, so it is detached from any earlier one first;
            // addView would otherwise throw.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clearing first keeps exactly one list view in the container when this is called
            // again.
            audienceListLayout.removeAllViews();
            audienceListLayout.addView(view);
            // Turning off child clipping lets the list's children draw past the container's
            // bounds.
            audienceListLayout.setClipChildren(false);

            // A String tag is parsed as a size and only logged; any other tag is ignored.
            Object tag = view.getTag();
            if(tag instanceof String) {
                String tagInfo = (String) tag;
                MLog.info(TAG, "SuperSeatController list size= " + StringUtils.safeParseInt(tagInfo));
            }

            MLog.info(TAG, "addAudienceListView success !");
        }
    }

    @Override
    public void hideAudienceList() {
        if (audienceListLayout != null) {
            audienceListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRootViewReady(View view) {
        // Applies widths for the orientation held in the isLandscape field; the super-seat
        // controller is built from views looked up under rootView.
        updateLayoutWidths(isLandscape);
        superSeatController = new SuperSeatController(getContext(), rootView.findViewById(R.id.super_seat_effect_animation_layout),
                (SVGAImageView) rootView.findViewById(R.id.super_seat_enter_svga),
                (TextView) rootView.findViewById(R.id.marquee_text),
                (ImageView) rootView.findViewById(R.id.audience_icon_more),
                audienceListLayout);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Re-applies list width and margin each time the orientation changes after setup.
        super.onOrientationChanged(isLandscape);
        updateLayoutWidths(isLandscape);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(nobleSeatController != null) {
            // The orientation is read from the new Configuration, not from the isLandscape field,
            // before it is passed to the noble-seat controller.
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            nobleSeatController.onVisibilityChanged(isLandscape);
        }
    }

    //<editor-fold desc="======================显示贵族座相关控制逻辑">
    /**
     * 用于贵族座显示控制的控制器
     */
    public NobleSeatController nobleSeatController;
    //</editor-fold>

    //<editor-fold desc="==========================显示超级座控制逻辑">
    /**
     *
     * 超级座信息事件，延迟3秒交给超级座控制器
     * @param info
     */
    public void handleSuperSeatInfo(IMobileLiveClient_onSuperSeatInfo info) {
        // The 3000 ms delay runs on the component's handler, so the null check happens at run
        // time, after a possible onDestroyView.
        getHandler().postDelayed(() -> {
            if(superSeatController != null) {
                // The current list layout is given to the controller before enqueueing, so the
                // queued info works against the list shown at that moment.
                superSeatController.setAudienceListView(audienceListLayout);

                superSeatController.enqueue(info);
            }
        },3000L);
    }

    /**
     * 添加或移除其他业务的浮层
     */
    public void handleUpdateView(UpdateViewEventArgs eventModel) {
        // Events without a view are ignored; action must be non-null because it is compared with
        // equals.
        if(eventModel == null || eventModel.view == null) {
            return;
        }
        if(eventModel.action.equals(UpdateViewEventArgs.ADD_VIEW)) {
            // A view that already has a parent is not added, which avoids addView's
            // IllegalStateException and double adding on a repeated ADD event.
            if(eventModel.view.getParent() == null) {
                MLog.info(TAG, "add view from " + eventModel.tag + "," + eventModel.view);
                if(otherBizLayout != null) {
                    otherBizLayout.addView(eventModel.view);
                }
            }

        } else if(eventModel.action.equals(UpdateViewEventArgs.DEL_VIEW)) {
            MLog.info(TAG, "remove view from " + eventModel.tag + "," + eventModel.view);
            // Removal runs whatever the view's current parent is; removeView does nothing for a
            // view that isn't a child.
            if(otherBizLayout != null) {
                otherBizLayout.removeView(eventModel.view);
            }
        }
    }
    //</editor-fold>

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder instance is kept for the component's lifetime; its own invoke flag ignores a
        // bind while it is already bound.
        if(mEventBinder == null) {
            mEventBinder = new BizOnlineAudienceComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped if onEventBind never ran, since no binder exists then.
        if(mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

}
