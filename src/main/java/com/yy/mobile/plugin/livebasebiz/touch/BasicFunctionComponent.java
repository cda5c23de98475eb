/*
 * Owns the basic in-channel controls: a clear-screen button, a leave button and a portrait button.
 * onCreateView inflates them, wires their clicks and posts a task that syncs their visibility with
 * ITouchCore 1500 ms later. After that, clear-screen bus events and setAlpha calls keep toggling
 * and fading the buttons. Whether the leave button may appear is decided afresh from the current
 * template id and top sid, so hide and show calls can arrive in any order. The show, hide and
 * alpha methods return early while the button fields are still missing.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.MinLibChannelConst;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IBasicFunctionDiversity;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.slidefunction.core.IBasicFunctionBehavior;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

@ComponentName("基础功能组件")
public class BasicFunctionComponent extends Component implements IBasicFunctionBehavior {

    public static final String TAG = "BasicFunctionComponent";
    /**
     * Created on the first onEventBind and reused by later bind and unbind calls.
     */
    public EventBinder mEventBinder;
    public View rootView;
    public ImageView screenElementsButton;
    public ImageView leaveChannelButton;
    public ImageView portraitButton;
    /**
     * Screen width in pixels, refreshed in onCreateView and onConfigurationChanged. While it is 0,
     * setAlpha ignores every call.
     */
    public int screenWidth = 0;
    /**
     * Cleared in onDestroyView, before the parent tears the view down.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns false when MinLibChannelConst reports the current template id and top sid as in
     * range or known. The answer is recomputed on every call, so a channel change takes effect on
     * the next show.
     */
    private Boolean shouldShowLeaveButton() {
        boolean showLeaveButton = true;
        long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        String templateId = ChannelApi.Factory.get().getTemplateId();

        showLeaveButton = !MinLibChannelConst.Companion.isInRangeOrKnown(templateId, sid);

        return showLeaveButton;
    }

    /**
     * Sets alpha 0 as well as GONE, so a later show has to restore both. showLeaveButton does so,
     * and so does setAlpha when the leave button is allowed.
     */
    private void hideLeaveButton() {
        if (leaveChannelButton != null) {
            setViewAlpha(leaveChannelButton, 0);
            leaveChannelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing in range or known channels, even when the button exists.
     */
    public void showLeaveButton() {

        if (!shouldShowLeaveButton()) {
            return;
        }

        if (leaveChannelButton != null) {
            setViewAlpha(leaveChannelButton, 255);
            leaveChannelButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideScreenElements() {
        if (screenElementsButton != null) {
            setViewAlpha(screenElementsButton, 0);
            screenElementsButton.setVisibility(View.GONE);
        }
    }

    public void showScreenElements() {

        if (screenElementsButton != null) {
            setViewAlpha(screenElementsButton, 255);
            screenElementsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps alphaRatio in [0, 1] to an image alpha of 0 to 255 for both buttons, after making them
     * visible (the leave button only when allowed). Example: 0.5 gives (int) 127.5 = 127. A ratio
     * of 1.2 gives 306 and -0.1 gives -25; both are dropped with no change.
     */
    @Override
    public void setAlpha(float alphaRatio) {

        if (screenWidth <= 0) {
            MLog.error(TAG, "Empty Catch on transformSwipeAlpha screenWidth <0");
            return;
        }

        int alpha = (int) (alphaRatio * 0xff);

        // Needs both buttons; if either is missing, neither is faded.
        if (screenElementsButton == null || leaveChannelButton == null) {
            return;
        }

        if (alpha < 0 || alpha > 255) {
            return;
        }

        if (screenElementsButton.getVisibility() != View.VISIBLE) {
            screenElementsButton.setVisibility(View.VISIBLE);
        }

        if (leaveChannelButton.getVisibility() != View.VISIBLE && shouldShowLeaveButton()) {
            leaveChannelButton.setVisibility(View.VISIBLE);
        }

        try {
            // ImageView.setImageAlpha does not exist before Jelly Bean, so older devices use
            // setAlpha(int).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                screenElementsButton.setAlpha(alpha);
                leaveChannelButton.setAlpha(alpha);
            } else {
                screenElementsButton.setImageAlpha(alpha);
                leaveChannelButton.setImageAlpha(alpha);
            }

        } catch (Throwable t) {
            MLog.errorWithThrowableTag(BasicFunctionComponent.TAG, "Empty Catch on transformSwipeAlpha", t);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Rotation changes the screen width, so it is read again here. Any failure, including one
        // from the parent, is logged rather than thrown.
        try {
            super.onConfigurationChanged(newConfig);

            if (getContext() != null)
                screenWidth = ResolutionUtils.getScreenWidth(getContext());
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "onConfigurationChanged error", t);
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        long ts = System.currentTimeMillis();

        rootView = inflater.inflate(R.layout.fragment_basic_function, container, false);

        MLog.info(TAG, "inflate view tiimg_show_screen_elementsme = " + (System.currentTimeMillis() - ts));

        screenElementsButton = (ImageView) rootView.findViewById(R.id.img_show_screen_elements);
        screenElementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click reports a different statistics event depending on whether the channel is
                // in range or known. It then asks IBasicFunctionCore to clear the screen, but only
                // if that core is available.
                long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                String templateId = ChannelApi.Factory.get().getTemplateId();
                if (MinLibChannelConst.Companion.isInRangeOrKnown(templateId, sid)) {
                    HashMap<String, String> eventNodeInfo = new HashMap<>();
                    eventNodeInfo.put("sid", sid + "");
                    CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportStringValue(LoginUtil.getCurrentUid(), "20104", "0010");
                } else {
                    CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51001", "0058");
                }

                if (CoreFactory.getCore(IBasicFunctionCore.class) != null) {
                    CoreFactory.getCore(IBasicFunctionCore.class).clearScreen();
                }
            }
        });
        portraitButton = (ImageView) rootView.findViewById(R.id.img_turn_to_portrait);

        // Must follow the findViewById above, because it styles screenElementsButton directly.
        initScreenElementsIcon();

        long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        String templateId = ChannelApi.Factory.get().getTemplateId();
        // In range or known channels get immersive layout support on the root view; all other
        // channels have it reset.
        if (MinLibChannelConst.Companion.isInRangeOrKnown(templateId, sid)) {
            supportImmersion((android.view.ViewGroup) rootView, TAG);
        } else {
            resetImmersion((android.view.ViewGroup) rootView, TAG);
        }

        // After 1500 ms the buttons follow ITouchCore: shown when touch is enabled, hidden
        // otherwise. The runnable reads the fields only when it runs, so the leave button assigned
        // below is already in place.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MLog.info(TAG, "showImg = " + CoreFactory.getCore(ITouchCore.class).isTouchEnabled());
                if (CoreFactory.getCore(ITouchCore.class).isTouchEnabled()) {
                    showScreenElements();
                    showLeaveButton();
                } else {
                    hideScreenElements();
                    hideLeaveButton();
                }
            }
        }, 1500);

        leaveChannelButton = (ImageView) rootView.findViewById(R.id.img_leave_channel);
        if (leaveChannelButton != null) {
            leaveChannelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves the mic first, then forces portrait when the current configuration is
                    // landscape.
                    CoreFactory.getCore(IMicAudienceCore.class).leaveMic();

                    Configuration config = v.getResources().getConfiguration();
                    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });
        }

        // Sets screenWidth here as well, so setAlpha works before any configuration change.
        if (getContext() != null)
            screenWidth = ResolutionUtils.getScreenWidth(getContext());

        // Runs last because it positions leaveChannelButton, which is only looked up above.
        adjustLeaveButtonMargin();
        return rootView;
    }

    /**
     * Sets the leave button's top margin to 26 dp when the current top channel has official info,
     * and to 14 dp otherwise. It does nothing unless the activity is valid, the client is in a
     * channel and the top sid is positive. Failures, including the cast to RelativeLayout params,
     * are caught and logged.
     */
    private void adjustLeaveButtonMargin() {
        if (!checkActivityValid()) {
            return;
        }
        if (ChannelApi.Factory.get() != null && ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            try {
                if (null != ChannelApi.Factory.get().getCurrentChannelInfo() &&
                        ChannelApi.Factory.get().getCurrentChannelInfo().topSid > 0) {
                    if (null != CoreFactory.getCore(IChannelOfficialInfoCore.class).getOfficialInfo(ChannelApi.Factory.get().getCurrentChannelInfo().topSid)) {
                        if (null != leaveChannelButton) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leaveChannelButton.getLayoutParams();
                            params.topMargin = (int) (ResolutionUtils.convertDpToPixel(26.0F, getContext()));
                            leaveChannelButton.setLayoutParams(params);
                        }
                    } else {
                        if (null != leaveChannelButton) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leaveChannelButton.getLayoutParams();
                            params.topMargin = (int) (ResolutionUtils.convertDpToPixel(14.0F, getContext()));
                            leaveChannelButton.setLayoutParams(params);
                        }
                    }
                }
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(TAG, "[ShowProgramInfoComponent] error!", t);
            }
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When getClearScreen is false both buttons are hidden; when it is true both are shown, though
     * the leave button still depends on shouldShowLeaveButton.
     */
    public void onTouchClearScreen(ITouchClearScreen_EventArgs event) {

        if (!event.getClearScreen()) {
            BasicFunctionComponent.this.hideScreenElements();
            BasicFunctionComponent.this.hideLeaveButton();
        } else {
            BasicFunctionComponent.this.showScreenElements();
            BasicFunctionComponent.this.showLeaveButton();
        }
    }

    public static BasicFunctionComponent newInstance() {
        return new BasicFunctionComponent();
    }

    /**
     * Accepts only values from 0 to 255. A null view or an out-of-range value leaves the view
     * unchanged, and errors from the platform call are logged.
     */
    public void setViewAlpha(ImageView view, int alpha) {
        if (view == null) {
            return;
        }

        if (alpha < 0 || alpha > 255) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setAlpha(alpha);
            } else {
                view.setImageAlpha(alpha);
            }

        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (this.mEventBinder == null) {
            this.mEventBinder = new BasicFunctionComponent$$EventBinder();
        }
        this.mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped if onEventBind never ran.
        if (this.mEventBinder != null) {
            this.mEventBinder.unBindEvent();
        }
    }

    /**
     * If an IBasicFunctionDiversity core is registered it styles the icon; otherwise the default
     * ico_cls_new drawable is used.
     */
    private void initScreenElementsIcon() {
        IBasicFunctionDiversity basicFunctionDiversity = CoreFactory.getCore(IBasicFunctionDiversity.class);
        if (basicFunctionDiversity != null) {
            basicFunctionDiversity.applyIconStyle(screenElementsButton);
        } else {
            screenElementsButton.setImageResource(R.drawable.ico_cls_new);
        }
    }
}
