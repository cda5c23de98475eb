/*
 * Component that inflates a layer of controls over the video: rotate, full-screen, back and
 * leave-channel buttons, plus a volume/brightness gesture view. onCreateView finds these views and
 * wires their clicks, and the rotate, full-screen and back buttons all go through rotateScreen,
 * which enables rotation in portrait and disables it otherwise. updateFullScreenView derives
 * button visibility from the current orientation and a landscape A/B switch; it runs at the end of
 * onCreateView and on every onOrientationChanged. onConfigurationChanged swaps the rotate icon and
 * turns gestures on only in landscape.
 */
package com.yy.mobile.ui.basefunction;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.abtest.LiveRoomLandscapeAbTest;
import com.yy.mobile.livebizwrapper.touch.VolumeBrightnessView;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.bottomviewbusiness.VideoViewUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

public class IndulgeFunctionComponent extends Component {
    public static final String TAG = "IndulgeFunctionComponent";

    /**
     * View references are assigned in onCreateView and stay null until then, which is why most
     * later uses check for null.
     */
    public View rootView;
    public ImageView leaveChannelButton;
    public ImageView rotatePortraitButton;
    public VolumeBrightnessView volumeBrightnessView;
    public ImageView fullScreenButton;
    public ImageView backButton;

    /**
     * Portrait with a valid activity enables rotation. Any other case rechecks the activity,
     * reports a statistics event with the channel business id under key2, and disables rotation;
     * with an invalid activity nothing happens.
     */
    private void rotateScreen() {
        if (checkActivityValid() && Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            if (checkActivityValid()) {
                ScreenRotationUtils.enableRotation(getActivity());
            }
        } else {
            if (checkActivityValid()) {
                Property property = new Property();
                property.putString("key2", ChannelApi.Factory.get().getBusinessId());
                CoreFactory.getCore(IHiddoStatisticChannelCore.class)
                        .reportObjectEventExt(LoginUtil.getCurrentUid(),
                                "51001",
                                "0046",
                                property);
                ScreenRotationUtils.disableRotation(getActivity());
            }
        }
    }

    /**
     * A null context counts as not portrait, so in that case the back button shows and the leave
     * button hides.
     */
    private void updateFullScreenView() {
        boolean isAbTest = Kinds.get(LiveRoomLandscapeAbTest.class).isEnabled();
        boolean isPortrait = getContext() != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        MLog.info(TAG,"updateFullScreenView >>> " + isPortrait);
        // The full-screen button is shown only under the landscape A/B switch, and in that case
        // the rotate button is always hidden.
        if (isAbTest) {
            if (fullScreenButton != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fullScreenButton.getLayoutParams();
                if (layoutParams != null) {
                    // A top margin of 0 means the button has not been placed yet. It is moved down
                    // to the video content bottom once, and later calls keep that margin even if
                    // the video area changes.
                    if (layoutParams.topMargin == 0) {
                        layoutParams.topMargin = VideoViewUtil.getVideoContentBottom();
                        fullScreenButton.setLayoutParams(layoutParams);
                    }
                    // Example: portrait with a playable video gives VISIBLE; landscape, or
                    // portrait with no playable video, gives GONE.
                    fullScreenButton.setVisibility(isPortrait && VideoViewUtil.isVideoPlayable() ? View.VISIBLE : View.GONE);
                    if (rotatePortraitButton != null) {
                        if (rotatePortraitButton.getVisibility() != View.GONE) {
                            rotatePortraitButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // Back and leave are mutually exclusive whatever the A/B switch: back shows in landscape,
        // leave shows in portrait.
        if (backButton != null) {
            backButton.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        }

        if (leaveChannelButton != null) {
            leaveChannelButton.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs a non-null activity. Inflating a ViewStub replaces it in the hierarchy, so a second
     * call finds no stub and only re-points the gesture view at the tip container that is already
     * inflated.
     */
    private void initSwipeTipLayout() {
        ViewStub tipViewStub = (ViewStub) getActivity().findViewById(R.id.swipe_control_tip);
        if (tipViewStub != null) {
            tipViewStub.inflate();
        }
        if (volumeBrightnessView != null) {
            volumeBrightnessView.setTipContainer(getActivity().findViewById(R.id.swipe_control_tip_container));
        }
    }

    public static IndulgeFunctionComponent newInstance() {
        return new IndulgeFunctionComponent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Everything runs in a try block. If rotatePortraitButton is still null, as it is before
        // onCreateView, the exception is caught and only logged, after the gesture view has
        // already been updated.
        try {
            super.onConfigurationChanged(newConfig);
            if (volumeBrightnessView != null) {
                volumeBrightnessView.setEnable(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            }

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                rotatePortraitButton.setImageResource(R.drawable.btn_basic_rotate_selector);
            } else {
                rotatePortraitButton.setImageResource(R.drawable.btn_basic_rotate_selector_landscape);
            }
        } catch (Throwable throwable) {
            MLog.error(TAG, "onConfigurationChanged error");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false; the caller adds the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_indulge_function, container, false);
        rotatePortraitButton = (ImageView) rootView.findViewById(R.id.btn_rotate_portrait);
        rotatePortraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.info(TAG, "click rotate");
                rotateScreen();
            }
        });
        leaveChannelButton = (ImageView) rootView.findViewById(R.id.img_leave_channel);

        if (leaveChannelButton != null) {
            leaveChannelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MLog.info(TAG, "click imgLeaveChannel");
                    // The activity is finished only when it is valid, but leaveChannel is called
                    // on every click either way.
                    if (checkActivityValid()) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                    ChannelApi.Factory.get().leaveChannel();
                }
            });
        }
        volumeBrightnessView = (VolumeBrightnessView) rootView.findViewById(R.id.volumeBrightness);
        // Gesture state starts from the current mode, matching what onConfigurationChanged sets
        // later. The view must be assigned before initSwipeTipLayout, which hands it the tip
        // container.
        volumeBrightnessView.setEnable(isLandScapeMode());
        initSwipeTipLayout();

        fullScreenButton = (ImageView) rootView.findViewById(R.id.el_iv_full_screen);
        if (fullScreenButton != null) {
            // The full-screen and back buttons go through NoRepeatClickListener.onSingleClick,
            // while the rotate button uses a plain click listener.
            fullScreenButton.setOnClickListener(new NoRepeatClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MLog.info(TAG, "click full screen");
                    rotateScreen();
                }
            });
        }

        backButton = (ImageView) rootView.findViewById(R.id.img_live_info_back);
        if (backButton != null) {
            backButton.setOnClickListener(new NoRepeatClickListener() {
                @Override
                public void onSingleClick(View view) {
                    MLog.info(TAG, "click back screen");
                    rotateScreen();
                }
            });
        }

        // Runs last, so every button field is already set when visibility is computed.
        updateFullScreenView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static rect shared through VideoViewUtil when this view goes away.
        VideoViewUtil.businessRect = null;
    }

    @Override
    public void onOrientationChanged(boolean isPortrait) {
        super.onOrientationChanged(isPortrait);
        // A rotation can change which buttons should show, so visibility is recomputed.
        updateFullScreenView();
    }
}
