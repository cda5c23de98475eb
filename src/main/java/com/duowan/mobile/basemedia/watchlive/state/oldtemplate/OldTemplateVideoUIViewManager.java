/*
 * Manages the old template's video UI on top of the abstract manager, creating the loading, mic
 * card and description views lazily and caching them in public fields. The same
 * OldTemplateVideoMicCardView instance serves as both the mic card and the description view. When
 * the base class's view object takes on both roles, hiding either role also clears and hides the
 * other.
 */
package com.duowan.mobile.basemedia.watchlive.state.oldtemplate;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView;
import com.duowan.mobile.basemedia.watchlive.miccard.IVideoMicCardView;
import com.duowan.mobile.basemedia.watchlive.miccard.oldtemplate.OldTemplateVideoMicCardView;
import com.duowan.mobile.basemedia.watchlive.state.AbstractVideoUIViewManager;
import com.duowan.mobile.basemedia.watchlive.template.IFactoryLoadingCtrlDiversity;
import com.duowan.mobile.basemedia.watchlive.videodescription.IVideoDescriptionView;
import com.garvato.core.ICoreManagerBase;

/**
 * Desc: 老模板的UI管理
 */
public class OldTemplateVideoUIViewManager extends AbstractVideoUIViewManager{

    public OldTemplateVideoMicCardView micCardView;
    public IVideoLoadingView loadingView;
    public OldTemplateVideoUIViewManager(ViewGroup container) {
        super(container);
    }

    @Override
    public void switchOrientation(int portrait) {
        super.switchOrientation(portrait);
        // The mic card exists only after createMicCardView or createDescriptionView has run, so an
        // orientation change before that skips it.
        if (micCardView != null) {
            micCardView.setMicPosition(portrait);
        }
    }


    @Override
    public IVideoLoadingView createLoadingView() {
        if (loadingView == null) {
            IFactoryLoadingCtrlDiversity loadingCtrlDiversity =
                    ICoreManagerBase.getCore(IFactoryLoadingCtrlDiversity.class);
            // With no factory registered, nothing is cached and null is returned, so the next call
            // repeats the core lookup.
            if (loadingCtrlDiversity != null) {
                loadingView = loadingCtrlDiversity.createLoadingView(mContainer.getContext());
            }
        }
        return loadingView;
    }

    @Override
    public IVideoMicCardView createMicCardView() {
        if(micCardView == null){
            micCardView = new OldTemplateVideoMicCardView(mContainer.getContext());
        }
        return micCardView;
    }

    @Override
    public void hideDescription() {
        super.hideDescription();
        // When the mic card object is also a description view, hiding the description clears and
        // hides it as well.
        if(mMicCardView instanceof IVideoDescriptionView){
            ((IVideoDescriptionView) mMicCardView).hideDescription();
            mMicCardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideMicCard() {
        super.hideMicCard();
        if(mDescriptionView instanceof IVideoMicCardView){
            ((IVideoMicCardView) mDescriptionView).clear();
            mDescriptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public IVideoDescriptionView createDescriptionView() {
        // Reuses the instance from createMicCardView, so the description and the mic card are one
        // view.
        if(micCardView == null){
            micCardView = new OldTemplateVideoMicCardView(mContainer.getContext());
        }
        return micCardView;
    }
}
