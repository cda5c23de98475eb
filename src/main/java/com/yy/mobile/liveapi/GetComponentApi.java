/*
 * Abstract accessor for the building blocks of a channel template: header, footer, main, danmu,
 * tool, gift, chat, popup, rank, PK and banner components, plus a view controller and a dialog
 * factory. Each getter hands back a component from the implementing subclass, so callers never
 * construct these themselves.
 */
package com.yy.mobile.liveapi;

import androidx.fragment.app.DialogFragment;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

/**
 *
 * Get Component Api.
 *
 */
public abstract class GetComponentApi extends BaseApi {

    public abstract Component getHeaderComponent();

    public abstract Component getFooterComponent();

    public abstract Component getMainComponent();

    /**
     * A danmu (bullet comment) component of the given id and size.
     */
    public abstract Component getDanMuComponent(int id, int width, int height);

    public abstract Component getToolComponent();

    public abstract Component getGiftComponent();

    public abstract Component getChatComponent();

    /**
     * The only getter whose declared return type is the narrower PopupComponent.
     */
    public abstract PopupComponent getPopupComponent();

    public abstract Component getRankComponent();

    /**
     * Returns the controller rather than a component, so it sits outside the Component hierarchy.
     */
    public abstract AbstractViewController getViewController();

    /**
     * Builds a new DialogFragment around the given component root instead of returning one held by
     * the API.
     */
    public abstract DialogFragment createComponentDialog(IComponentRoot root);

    public abstract Component getPkComponent();

    public abstract Component getBannerComponent();
}
