/*
 * Manages two overlays, a marquee banner (MarqueeViewImpl) and an entry effect view
 * (EnterEffectView), inside a full-size RelativeLayout that the constructor adds to the given
 * parent. Both views are created together on the first showEffect or setStyle call. Each of those
 * calls shows the root and reapplies a top margin from MarqueeModule. showEffect is refused while
 * showing is locked, in landscape, or when the shield core rejects the user's effect, and in each
 * of those cases the callback runs at once. setStyle shows a MarqueeBean and can also send a
 * styled copy of its text to the public screen. Bus events re-check the orientation or hide
 * everything. The constructor binds these events and onDestroy unbinds them and releases the
 * views.
 */
package com.yy.mobile.ui.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.commontip.MarqueeModule;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.MarqueeChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NickClickableSpan;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.ui.marquee.bean.MarqueeBean;
import com.yy.mobile.ui.marquee.event.ICavalierClient_onHorseInfoMsg_EventArgs;
import com.yy.mobile.ui.startask.ChannelMessageCallback;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.entereffect.UserShowDataMob;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.shieldeffect.IShieldEffectCore;

public class MarqueeController extends EmptyEventCompat {
    public static final String TAG = "MarqueeController";

    public View rootView;
    public Context context;
    public MarqueeViewImpl marqueeView;
    public IEnterEffectView enterEffectView;
    /**
     * The last orientation passed to onOrientationChanged. While it is true, showEffect shows
     * nothing. It changes only after marqueeView exists, because onOrientationChanged returns
     * earlier than that.
     */
    public boolean landscape = false;
    /**
     * While true, showEffect refuses and calls its callback immediately. setStyle does not read
     * this flag.
     */
    public boolean lockShowState = false;
    public EventBinder eventBinder;

    public MarqueeController(Context context, ViewGroup parent) {
        // Events are bound before context is set. An early event does no harm: isLandScape returns
        // false on a null context, and onOrientationChanged returns while marqueeView is null.
        onEventBind();
        this.context = context;
        rootView = new RelativeLayout(context);
        parent.addView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        MLog.debug(TAG, "onEntertaimentTemplateInit MarqueeController");
    }

    private boolean isSubscribed(long sid) {
        return ChannelApi.Factory.get().getSubscribedMutiChannelSSidList().contains(sid);
    }

    public void setLockShowState(boolean lock) {
        lockShowState = lock;
    }

    public void onDestroy() {
        onEventUnBind();
        if (marqueeView != null)
            marqueeView.stop();
        if (enterEffectView != null) {
            enterEffectView.dispose();
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    private void initEffectView() {
        // Both views are always created here together, so checking either one for null is enough
        // to know whether the views exist.
        marqueeView = new MarqueeViewImpl(context, (ViewGroup) rootView);
        marqueeView.setVisible(false);
        MLog.info(TAG, "initEffectView");
        enterEffectView = new EnterEffectView(context);
        View enterEffectContainer = enterEffectView.getView();
        ((ViewGroup) rootView).addView(enterEffectContainer);
        enterEffectView.hide();
        // marqueeView is now non-null, so this call really updates landscape from the current
        // configuration, and it hides the views right away if the device is in landscape.
        onOrientationChanged(isLandScape());
    }

    private void updateTopMargin() {
        // Both overlays get the same top margin so they line up at one height. The casts rely on
        // rootView being a RelativeLayout, and both callers run initEffectView before this.
        int topMargin = MarqueeModule.getTopMargin(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) marqueeView.getContainer().getLayoutParams();
        layoutParams.topMargin = topMargin;
        marqueeView.getContainer().setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) enterEffectView.getView().getLayoutParams();
        layoutParams1.topMargin = topMargin;
        enterEffectView.getView().setLayoutParams(layoutParams1);
    }

    public void hideView() {
        MLog.debug(TAG, "hideView");
        if (rootView == null)
            return;
        if (marqueeView != null)
            marqueeView.setVisible(false);
        if (enterEffectView != null)
            enterEffectView.hide();
        // INVISIBLE hides the root but keeps its space in the layout. Only the next showEffect or
        // setStyle makes it visible again.
        rootView.setVisibility(View.INVISIBLE);
    }

    public boolean isLandScape() {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void showEffect(final UserShowDataMob data, final ChannelMessageCallback callback) {
        // A refused effect still invokes the callback, so the caller is not left waiting for a
        // dismiss that will never come.
        if (lockShowState || landscape) {
            MLog.info(TAG, "lockShowState || isLandscape");
            if (callback != null) {
                callback.onChannelMessage();
            }
            return;
        }

        // The shield core decides, by uid and the key "item_approach_show_and_horse", whether this
        // user's entry effect may be shown. When data or its uid is null this check is skipped and
        // the effect goes ahead.
        if (data != null && data.getUid() != null && !CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(data.getUid().longValue(), "item_approach_show_and_horse")) {
            MLog.info(TAG, "canShowEffect :" + false);
            if (callback != null) {
                callback.onChannelMessage();
            }
            return;
        }

        if (enterEffectView == null)
            initEffectView();
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            updateTopMargin();
            enterEffectView.show();
            if (data != null) {
                enterEffectView.setUserShowData(data);
            }
        }

        // With no data or no horse info, the entry effect stays visible and no horse message is
        // posted.
        if (data == null || data.getBizHorseInfo() == null || enterEffectView == null)
            return;

        // When the horse effect is dismissed, the callback is not fired yet. Instead a listener is
        // attached to enterEffectView so the callback runs only when that view's animation ends.
        EnterEffectViewDismissCallBack dismissCallBack = new EnterEffectViewDismissCallBack() {
            @Override
            public void onDismiss() {
                enterEffectView.setAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callback != null) {
                            callback.onChannelMessage();
                        }
                    }
                });
            }
        };
        // The horse info and the dismiss callback travel together on PluginBus to whichever
        // subscriber handles ICavalierClient_onHorseInfoMsg_EventArgs.
        PluginBus.INSTANCE.get().post(new ICavalierClient_onHorseInfoMsg_EventArgs(data.getBizHorseInfo(), dismissCallBack));
    }

    public void setStyle(final MarqueeBean bean) {
        // bean must be non-null, because toString is called on it before any check.
        MLog.info(TAG, "setStyle, bean:" + bean.toString());

        if (marqueeView == null)
            initEffectView();

        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }

        updateTopMargin();
        marqueeView.show(bean);
        if (bean.needPublicScreen) {
            buildPublicScreenMessage(bean);
        }
    }

    private void buildPublicScreenMessage(final MarqueeBean bean) {
        // The styled text is built only once per bean. Later calls reuse publicScreenStreaming, so
        // spans and icons are not added a second time.
        if (bean.publicScreenStreaming == null) {
            // When there is no front drawable, no copy is made, so the nick spans set below land
            // on spannableString itself.
            bean.publicScreenStreaming = bean.spannableString;
            if (bean.frontViewDrawable != null) {
                // The text "[frontView]" is a placeholder that the image span covers visually. It
                // always sits first, so the span runs from 0 to 11.
                SpannableStringBuilder builder = new SpannableStringBuilder().append("[frontView]").append(" ").append(bean.spannableString);

                // A new instance from the constant state has its own bounds, so setBounds below
                // does not resize the drawable the bean already holds.
                Drawable drawable = bean.frontViewDrawable.getConstantState().newDrawable();
                if (drawable == null)
                    drawable = bean.frontViewDrawable;
                drawable.setBounds(0, 0, bean.frontViewLp.width, bean.frontViewLp.height);
                CustomImageSpan decorationSpan = new CustomImageSpan(drawable, 2.0F);

                int start = builder.toString().indexOf("[frontView]");
                int end = start + "[frontView]".length();
                builder.setSpan(decorationSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bean.publicScreenStreaming = builder;
            }

            // Only the first occurrence of the nickname is styled. If the nickname is not found,
            // no nick spans are added.
            int startSpan = bean.publicScreenStreaming.toString().indexOf(bean.nickName);
            if (startSpan != -1) {
                // The subscribed flag tells whether the bean's sid is in the channel service's
                // subscribed ssid list.
                bean.publicScreenStreaming.setSpan(new NickClickableSpan(true, bean.uid, null, isSubscribed(bean.sid)), startSpan, startSpan + bean.nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bean.publicScreenStreaming.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE187")), startSpan, startSpan + bean.nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (bean.onClickListener != null) {
                // Adds a jump icon at the end. The same "[witch]" range gets both the image span
                // and a click span that calls the bean's listener with this controller's context.
                SpannableStringBuilder builder = new SpannableStringBuilder().append(bean.publicScreenStreaming).append(" ").append("[witch]");

                Drawable drawable = context.getDrawable(R.drawable.ic_jump_channel);
                // The icon size is fixed at 50 by 16 dp, converted to pixels.
                drawable.setBounds(0, 0, DensityUtils.dip2px(50.0F), DensityUtils.dip2px(16.0F));
                CustomImageSpan decorationSpan2 = new CustomImageSpan(drawable, 2.0F);

                int start = builder.toString().indexOf("[witch]");
                int end = start + "[witch]".length();
                builder.setSpan(decorationSpan2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        bean.onClickListener.onClick(MarqueeController.this.context);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bean.publicScreenStreaming = builder;
            }
        }

        ChannelMessage message = new MarqueeChannelMessage();
        message.uid = bean.uid;
        message.sid = bean.sid;
        message.nickname = bean.nickName;
        // The plain text drops both placeholders. For example, the text "hi" with both icons is
        // built as "[frontView] hi [witch]", which becomes " hi ".
        message.text = bean.publicScreenStreaming.toString().replace("[frontView]", "").replace("[witch]", "");
        // The spannable keeps the placeholders, so its image spans still have text to cover.
        message.spannable = bean.publicScreenStreaming;
        // The same message goes both to the danmu list and to the chat emotion core.
        LiveDanMuUtil.getInstance().appendDanmu(message, context);

        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(message);
    }

    private void joinChannel(long topSid, long subSid) {
        // Builds a forced join intent for the given top and sub channel ids and starts it with
        // this controller's context.
        JoinChannelIntent intent = JoinChannelIntent.newBuilder(topSid, subSid).setForceJoin(true).build2();
        intent.join(context);
    }

    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs) {
        // The current orientation is read again, so in landscape the views are hidden.
        onOrientationChanged(isLandScape());
        MLog.debug(TAG, "onPKStart change height");
    }

    public void onPKStop(IPKClient_onPKStop_EventArgs busEventArgs) {
        onOrientationChanged(isLandScape());
        MLog.debug(TAG, "onPKStop reset height");
    }

    public void onOrientationChanged(boolean isLandscape) {
        MLog.debug(TAG, "onOrientationChanges isLandscape:" + isLandscape);
        // Until the views exist, landscape is not updated. It stays false until initEffectView
        // calls this method again.
        if (marqueeView == null) {
            return;
        }
        // Switching back to portrait does not show the views again. They return on the next
        // showEffect or setStyle.
        if (isLandscape) {
            hideView();
        }
        landscape = isLandscape;
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        // Leaving the channel only hides the views and keeps them for reuse.
        hideView();
    }

    public void onMediaVideoModeChange(MediaVideoViewSiteChangeEvent busEventArgs) {
        MLog.info(TAG, "onMediaVideoModeChange called with: busEventArgs = [" + busEventArgs + "]");
        onOrientationChanged(isLandScape());
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is reused across bind calls. Its own flag makes a second bindEvent while
        // bound a no-op.
        if(eventBinder == null) eventBinder = new MarqueeController$$EventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(eventBinder != null) eventBinder.unBindEvent();
    }

    public static enum LiveRoomType {
        ILIVE, OTHERLIVE, RELPY
    }
}
