/*
 * A LabelView that, on vivo models whose name contains x21 or y85, checks the orientation when
 * constructed. In landscape it sets its layout width to the screen width minus
 * LabelUtils.dip2px(85). On those same devices in landscape, it drops size changes so the parent's
 * onSizeChanged never runs. Elsewhere it behaves like LabelView. Build.MODEL and the current
 * configuration are read afresh on each check.
 */
package com.yy.mobile.livebizwrapper.chatinput.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.yy.mobile.ui.widget.labelView.LabelUtils;
import com.yy.mobile.ui.widget.labelView.LabelView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

public class LabelViewCompatSpecialDevice extends LabelView {
    public LabelViewCompatSpecialDevice(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCompatWidth();
    }

    public LabelViewCompatSpecialDevice(Context context) {
        super(context);
        applyCompatWidth();
    }

    private void applyCompatWidth() {
        if (isSpecialVivoDevice() && isLandscape()) {
            setLayoutWidth(ResolutionUtils.getScreenWidth(getContext()) - LabelUtils.dip2px(getContext(), 85.0F));
            MLog.debug("LabelViewCompatSpecialDevice", "set compat width");
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private boolean isSpecialVivoDevice() {
        // Lower-casing and trimming make the model match ignore case and surrounding spaces.
        String model = Build.MODEL.toLowerCase().trim();
        if (model == null) {
            return false;
        }
        return model.contains("vivo") && (model.contains("x21")
                || model.contains("y85"));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // size changes are ignored on the special devices in landscape mode
        if (!isSpecialVivoDevice() || !isLandscape()) {
            // The device and orientation are re-checked at each size change, so after rotating to
            // portrait the parent's handling runs again.
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
