/*
 * Shows a banner about an unstable network, with optional switch and close actions. onCreateView
 * inflates the layout, wires both buttons and starts with the banner hidden. showTips reads the
 * current quality from AudienceVideoQualityManager: at STANDARD it shows text only, otherwise it
 * shows text plus both buttons. Each button notifies the presenter, when one is bound, and then
 * hides the banner. hide and showTips use views set up in onCreateView, so that method must run
 * first.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

@ComponentName("弱网环境清晰度切换引导")
@DelegateBind(presenter = VideoQualitySwitchTipsPresenter.class)
public class VideoQualitySwitchTipsComponent extends Component<VideoQualitySwitchTipsPresenter, VideoQualitySwitchTipsComponent> {
    public static final String TAG = "VideoQualitySwitchTipsComponent";
    public YYTextView tipsText;
    public YYTextView switchButton;
    public ImageView closeButton;
    public View rootView;


    private void hideActions() {
        switchButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    private void showActions() {
        switchButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    private void setTipsText(String text) {
        tipsText.setText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_quality_switch_tips, viewGroup, false);
        tipsText = rootView.findViewById(R.id.tv_tips);
        switchButton = rootView.findViewById(R.id.tv_switch);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets a click made while no presenter is bound still hide the
                // banner.
                if (getPresenter() != null) {
                    getPresenter().onSwitchClicked();
                }
                hide();
            }
        });
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onCloseClicked();
                }
                hide();
            }
        });
        // The banner stays hidden until showTips is called.
        hide();
        return rootView;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void showTips() {
        AudienceVideoQuality curVideoQuality = AudienceVideoQualityManager.getInstance().getCurrentQuality();
        MLog.info(TAG, "showTips call, curVideoQuality = " + curVideoQuality);
        // With no current quality, the method returns and the banner keeps whatever visibility it
        // had.
        if (curVideoQuality == null) {
            return;
        }
        // Qualities are compared by getValue(). At STANDARD no switch is offered, so both buttons
        // are hidden.
        if (curVideoQuality.getValue() == AudienceVideoQuality.STANDARD.getValue()) {
            hideActions();
            setTipsText("网络不稳定，换个环境试试");
        } else {
            showActions();
            setTipsText("网络不稳定，试试切换到流畅");
        }
        rootView.setVisibility(View.VISIBLE);

    }
}
