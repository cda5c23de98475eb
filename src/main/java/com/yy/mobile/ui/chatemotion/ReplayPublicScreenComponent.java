/*
 * Public chat screen used during replay, built on the pop-car public screen component and bound to
 * ReplayPublicScreenPresenter through the DelegateBind annotation. Its list container is kept at a
 * fixed 200dp height whatever chat height is requested. Its bottom margin is set to zero once the
 * view exists, and again on each later orientation change.
 */
package com.yy.mobile.ui.chatemotion;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.livebizwrapper.chatscreen.view.IPublicScreenView;
import com.yy.mobile.livebizwrapper.chatscreen.view.PopCarPublicScreenComponent;
import com.yy.mobile.ui.basicvideomodel.ReplayPublicScreenPresenter;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

@DelegateBind(presenter = ReplayPublicScreenPresenter.class)
public class ReplayPublicScreenComponent extends PopCarPublicScreenComponent<ReplayPublicScreenPresenter, IPublicScreenView> {
    /**
     * Converted once, when the class loads, using the screen density at that time.
     */
    public static final int PUBLIC_SCREEN_HEIGHT = ScreenUtil.getInstance().dpToPx(200);


    @Override
    public int getScreenMode() {
        return 4;
    }

    private void resetBottomMargin() {
        // The margin is changed on the existing params object in place. This happens only when the
        // container exists and its params support margins.
        if (listContainer != null && listContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) listContainer.getLayoutParams()).bottomMargin = 0;
        }
        preserveSpecialDealFlag();
    }

    private void preserveSpecialDealFlag() {
        // Sets mNeedSpecialDeal to true, then restores its previous value
        boolean isNeedSpecialDeal = CoreFactory.getCore(IMediaVideoBasicCore.class).getModeInfo().mNeedSpecialDeal;
        CoreFactory.getCore(IMediaVideoBasicCore.class).getModeInfo().mNeedSpecialDeal = true;
        CoreFactory.getCore(IMediaVideoBasicCore.class).getModeInfo().mNeedSpecialDeal = isNeedSpecialDeal;
    }

    @Override
    public void showRange(int viewWidth, int ChatHeight) {
        if (listContainer == null || listContainer.getLayoutParams() == null) {
            return;
        }
        MLog.info("ReplayPublicScreenComponent", "setPublicScreenSize: w = " + viewWidth + "h = " + ChatHeight);
        ViewGroup.LayoutParams params = listContainer.getLayoutParams();
        params.width = viewWidth;
        params.height = PUBLIC_SCREEN_HEIGHT;
        listContainer.setLayoutParams(params);
        listContainer.requestLayout();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onOrientationChanged(boolean isCreate) {
        super.onOrientationChanged(isCreate);
        // Only orientation changes after creation reset the margin here; the first reset comes
        // from onViewCreated.
        if (!isCreate) {
            resetBottomMargin();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the superclass has built the view, so listContainer can exist when the
        // margin is set to zero.
        resetBottomMargin();
    }
}
