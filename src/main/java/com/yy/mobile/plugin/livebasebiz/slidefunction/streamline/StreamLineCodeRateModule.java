/*
 * Backs the video-quality entry of the slide function panel. It gives the entry a label and an
 * icon built from the quality that AudienceVideoQualityManager reports as current, and a click
 * listener that opens the quality popup chosen by StreamLineAbManager. bind registers the module
 * with StreamLineManager; broken-line events are then forwarded to an optional LineBrokenCallback.
 * destroy clears the activity reference, callback and click listener, and unregisters the module.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineBrokenListener;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

import java.lang.ref.WeakReference;

public class StreamLineCodeRateModule extends EmptyEventCompat implements StreamLineBrokenListener {

    public static final String TAG = "StreamLineCodeRateModule";
    /**
     * Held weakly so the module does not keep the activity alive; getActivity returns null once it
     * is collected or after destroy.
     */
    public WeakReference<Activity> activityRef;
    public LineBrokenCallback lineBrokenCallback;

    public StreamLineCodeRateModule(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    private void notifyLineBroken() {
        if (lineBrokenCallback != null) {
            lineBrokenCallback.onLineBroken();
        }
    }

    public void setLineBrokenCallback(LineBrokenCallback lineBrokenCallback) {
        this.lineBrokenCallback = lineBrokenCallback;
    }

    /**
     * Only registers this module for broken-line events; destroy removes the registration.
     */
    public void bind(TextView titleView) {
        StreamLineManager.getInstance().addListener(this);
    }

    /**
     * After destroy, getActivity returns null and getClickListener returns null, so callers must
     * not use the module again.
     */
    public void destroy() {
        MLog.info(TAG, "destroy");
        if (activityRef != null) {
            activityRef = null;
        }

        onEventUnBind();
        if (lineBrokenCallback != null) {
            this.lineBrokenCallback = null;
        }
        if (clickListener != null) {
            clickListener = null;
        }
        StreamLineManager.getInstance().removeListener(this);
    }

    /**
     * Hides the barrage first, then shows the popup through the activity's support fragment
     * manager; this relies on the constructor's activity being a FragmentActivity that is still
     * reachable.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MLog.info(TAG, "StreamLineCodeRatePopupComponent create");
            CoreFactory.getCore(IBasicFunctionCore.class).hideBarrage();
            PopupComponent componentCodeRate = StreamLineAbManager.createPopupComponent();
            componentCodeRate.show(((FragmentActivity) getActivity()).getSupportFragmentManager(),
                    "StreamLineCodeRatePopupComponent");
            MLog.info(TAG, "StreamLineCodeRatePopupComponent after show()");
        }
    };

    public Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }


    @Override
    public void onLineBroken(int brokenLine) {
        notifyLineBroken();
    }

    /**
     * Combines the quality's short name with the manager's quality name; with no current quality
     * and a name X, the result is "(X)".
     */
    public String getQualityText() {
        AudienceVideoQuality playingSource = AudienceVideoQualityManager.getInstance().getCurrentQuality();
        String linName = AudienceVideoQualityManager.getInstance().getQualityName();
        return qualityName(playingSource) + "(" + linName + ")";
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }


    private String qualityName(AudienceVideoQuality quality) {
        // No current quality yet yields an empty short name.
        if (quality == null) {
            return "";
        }
        return quality.getShortName();
    }

    /**
     * Maps the current quality to its icon; any quality outside the four handled ones, including
     * null, gets the standard-definition icon.
     */
    public int getQualityIconRes() {

        // This starting value is overwritten in every branch below.
        int iconRes = R.drawable.bg_slide_function_component_video_quality_hd;

        AudienceVideoQuality playingSource = AudienceVideoQualityManager.getInstance().getCurrentQuality();

        if (AudienceVideoQuality.HIGH_DEFINITION.equals(playingSource)) {
            // 高清
            iconRes = R.drawable.bg_slide_function_component_video_quality_hd;
        } else if (AudienceVideoQuality.STANDARD.equals(playingSource)) {
            // 标清
            iconRes = R.drawable.bg_slide_function_component_video_quality_sd;
        } else if (AudienceVideoQuality.SUPER_DEFINITION.equals(playingSource)) {
            // 超清
            iconRes = R.drawable.bg_slide_function_component_video_quality_fhd;
        } else if (AudienceVideoQuality.BLUE_RAY.equals(playingSource)) {
            // 蓝光
            iconRes = R.drawable.bg_slide_function_component_video_quality_bd;
        } else {
            iconRes = R.drawable.bg_slide_function_component_video_quality_sd;
        }

        return iconRes;
    }
    public interface LineBrokenCallback{
        void onLineBroken();
    }

}
