/*
 * Implements IComponent on a dialog fragment. The root and parent container are kept in public
 * fields set through setTemplate and setParent, and the fragment itself is the component's
 * content. Showing and hiding come in two forms: show and hide add or dismiss the whole fragment,
 * while showSelf and hideSelf only toggle a dialog that already exists.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.sniper.EventBaseDialogFragment;

/**
 * A component shown as a dialog over the template. It is added under its class's canonical name,
 * which is the tag hidePopComponent looks it up by. Its events are bound from onCreate to onDestroy.
 * Placed by the template it starts hidden: it shows itself as a dialog when asked.
 */
public class PopupComponent extends EventBaseDialogFragment implements IPopupComponent {
    public IComponentContainer mParent;
    public IComponentRoot mRoot;
    public ComponentDimension dimension;
    public boolean mInitHidden = true;

    @Override
    public IComponentContainer getParent() {
        return mParent;
    }

    @Override
    public void setParent(IComponentContainer container) {
        mParent = container;
    }

    @Override
    public IComponentRoot getRoot() {
        return mRoot;
    }

    @Override
    public void setTemplate(IComponentRoot root) {
        mRoot = root;
    }

    @Override
    public Fragment getContent() {
        return this;
    }

    @Override
    public void showSelf() {
        // Before the fragment has made its dialog, getDialog returns null and the call does
        // nothing.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void hideSelf() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Only the dialog window is hidden and the fragment stays added, so isShowing still
            // reports true.
            dialog.hide();
        }
    }

    @Override
    public ComponentDimension getDimension() {
        // One instance is made lazily and refreshed in place, so callers holding an earlier result
        // see it change.
        if (dimension == null) {
            dimension = new ComponentDimension();
        }
        View view = getView();
        if (view != null) {
            dimension.x = view.getX();
            dimension.y = view.getY();
            dimension.width = view.getWidth();
            dimension.height = view.getHeight();
        }
        return dimension;
    }

    @Override
    public boolean isInitHidden() {
        return mInitHidden;
    }

    @Override
    public void setInitHidden(boolean initHidden) {
        mInitHidden = initHidden;
    }

    @Override
    public boolean isComponentCreated() {
        // The parent fragment is compared by reference, so the component counts as created only
        // inside the very container set as mParent.
        return getView() != null && getParentFragment() == mParent;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
    }

    @Override
    public boolean isShowing() {
        return isAdded() && !isRemoving();
    }

    @Override
    public void show(FragmentManager manager, Bundle param) {
        if (param != null) {
            setArguments(param);
        }
        show(manager, getClass().getCanonicalName());
    }

    public void show(FragmentManager manager, Bundle param, String tag) {
        if (param != null) {
            setArguments(param);
        }
        show(manager, tag);
    }

    @Override
    public void hide() {
        // Unlike dismiss, this does not throw when state has already been saved.
        dismissAllowingStateLoss();
    }
}
