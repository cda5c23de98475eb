/*
 * Custom view for a mic-link request panel. It switches between an apply state and a waiting state
 * that plays a looping frame animation, shows the caller's and the current top mic holder's
 * avatars, and formats an elapsed time as mm:ss. If the top mic holder's info is not cached, it
 * asks the user core for it and binds to the user-info event; onUserInfoRequested then fills in
 * the avatar and unbinds. Child views are found in onFinishInflate, so the public methods expect
 * the view to have been inflated from its layout first.
 */
package com.yy.mobile.ui.lianmai;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

public class LainMainLoadingView extends RelativeLayout implements EventCompat {
    public static final int SECONDS_PER_MINUTE = 60;
    /**
     * The child view fields stay null until onFinishInflate runs.
     */
    public LinearLayout applyShowLayout;
    public LinearLayout cancelShowLayout;
    public ImageView lianmaiGif;
    public TextView timeTextView;
    public CircleImageView anchorLogo;
    public CircleImageView userLogo;

    public EventBinder eventBinder;

    public LainMainLoadingView(Context context) {
        super(context);
    }

    public LainMainLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        applyShowLayout = (LinearLayout)findViewById(R.id.apply_show);
        cancelShowLayout = (LinearLayout)findViewById(R.id.cancel_show);
        lianmaiGif = (ImageView)findViewById(R.id.lianmai_gif);
        timeTextView = (TextView) findViewById(R.id.time_textView);
        anchorLogo = (CircleImageView) findViewById(R.id.anchor_logo);
        userLogo = (CircleImageView) findViewById(R.id.user_logo);
    }

    private void hideGif() {
        if (null != lianmaiGif) {
            lianmaiGif.setVisibility(INVISIBLE);
            // Stopping the AnimationDrawable as well as hiding the view keeps it from running
            // frames while invisible.
            Drawable animateDrawable = lianmaiGif.getDrawable();
            if (null != animateDrawable && animateDrawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) animateDrawable;
                animationDrawable.stop();
            }
        }
    }

    private void showGif() {
        if (null != lianmaiGif) {
            lianmaiGif.setVisibility(VISIBLE);
            Drawable animateDrawable = lianmaiGif.getDrawable();
            if (null != animateDrawable && animateDrawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) animateDrawable;
                // setOneShot(false) makes the animation loop, and setVisible(true, true) restarts
                // it from the first frame before start.
                animationDrawable.setOneShot(false);
                animationDrawable.setVisible(true, true);
                animationDrawable.start();
            }
        }
    }

    private void loadAvatars() {
        UserInfo selfUserInfo = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo();
        if (selfUserInfo != null) {
            // The caller's avatar is loaded only when the current user info is available;
            // otherwise the image view keeps whatever it showed.
            ImageLoader.displayImage(selfUserInfo.iconUrl, userLogo, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        }

        // The anchor is taken to be whoever holds the top mic when this runs.
        long currentTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
        UserInfo anchorUserInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(currentTopMicId);
        if (anchorUserInfo != null) {
            ImageLoader.displayImage(anchorUserInfo.iconUrl, anchorLogo, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        } else {
            // Anchor info not cached yet: request it and wait for the user info event
            CoreFactory.getCore(IUserCore.class).setUserFlag(currentTopMicId, false);
            onEventBind();
        }
    }

    public void showApplyView() {
        applyShowLayout.setVisibility(VISIBLE);
        cancelShowLayout.setVisibility(GONE);
        hideGif();
    }

    public void setLoadingShow(boolean stopLianMai) {
        applyShowLayout.setVisibility(GONE);
        cancelShowLayout.setVisibility(VISIBLE);
        showGif();

        // When stopLianMai is true, the core is resumed, stopped and then closed, in that order,
        // before the avatars load; false only switches the view.
        if (stopLianMai) {
            CoreFactory.getCore(ILianMaiCore.class).resumeLianMai();
            CoreFactory.getCore(ILianMaiCore.class).stopLianMai();
            CoreFactory.getCore(ILianMaiCore.class).closeLianMai();
        }
        loadAvatars();
    }

    public void updateTimer(long time) {
        // The input is in milliseconds. m holds the leftover seconds and s the whole minutes. For
        // example, 9000 gives 00:09, 75000 gives 01:15 and 120000 gives 02:00. Minutes are padded
        // only below 10, so 100 minutes or more print three digits.
        long second = time / 1000;
        if (second < SECONDS_PER_MINUTE) {
            timeTextView.setText("00:" + (second < 10 ? "0" + second : second));
        } else {
            long m = second % 60;
            long s = second / 60;
            if (m == 0) {
                timeTextView.setText((s < 10 ? "0" + s : s) + ":00");
            } else {
                timeTextView.setText((s < 10 ? "0" + s : s) + ":" + (m < 10 ? "0" + m : m));
            }
        }
    }

    public void resetLoading() {
        hideGif();
    }

    public void onUserInfoRequested(IUserClient_onRequestDetailUserInfo_EventArgs userInfoEvent) {
        long uid = userInfoEvent.getUid();
        UserInfo userInfo = userInfoEvent.getUserInfo();
        boolean success = userInfoEvent.getSuccess();
        CoreError code = userInfoEvent.getError();

        // The top mic is read again when the event arrives, so an event for a holder who has since
        // been replaced is ignored and the binding stays active.
        long currentTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
        // Unbinds on the first user-info event for the current top mic. The avatar is set only if
        // that event carries info and the id is non-zero.
        if (uid == currentTopMicId) {
            onEventUnBind();
            if (userInfo != null && currentTopMicId != 0) {
                ImageLoader.displayImage(userInfo.iconUrl, anchorLogo, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
            }
        }
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused, so binding again after an unbind goes through the
        // same proxy object.
        if (eventBinder == null) {
            eventBinder = new LainMainLoadingView$$EventBinder();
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
