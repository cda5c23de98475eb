/*
 * Sets out the MVP contract for the replay video screen. The view exposes hooks that the presenter
 * drives for layout, visibility, video sizing, orientation, player reset and closing the screen.
 * The presenter interface adds nothing beyond the base presenter binding to that view.
 */
package com.yy.mobile.ui.mobilelive.replay.business;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.base.mvp.presenter.BasePresenter;
import com.yy.mobile.base.mvp.view.BaseView;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;

public interface ReplayVideoComponentContract {
    interface IView extends BaseView {

        void refreshLayout();

        /**
         * Callers pass one View visibility constant for the given view id, as in View.GONE for the
         * loading container.
         */
        void setViewVisibility(int viewId, int... visibility);

        void setVideoViewSize(MediaVideoViewSize videoViewSize, boolean landscape);

        void setVideoLayout(LinearLayout layout, int leftMargin, int topMargin, int rightMargin, int bottomMargin, int leftAlign, int rightAlign, int centerInParent);

        boolean isLandscape();

        FragmentActivity getActivity();

        void resetPlayer();

        boolean checkActivityValid();

        void finish();
    }

    interface Presenter extends BasePresenter<IView> {
    }
}
