/*
 * Base for a template root that puts a component container's content fragment into a view and
 * passes component calls on to that container. applyContainer attaches the root to the template
 * and then commits a replace of the given view id with the container's content. Find and obtain
 * calls go to the container returned by getContainer(). Popups are shown through the shared
 * FragmentManager and are found again under their class's canonical name as fragment tag. Activity
 * results go first to the content, then to each component in order.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yy.mobile.util.DontProguardClass;

import java.util.List;

@DontProguardClass
public abstract class AbstractComponentRoot implements IComponentRoot {

    /**
     * The manager used both for the content replace and for showing and finding popups.
     */
    public FragmentManager mFragmentManager;

    public AbstractComponentRoot(FragmentManager manager) {
        mFragmentManager = manager;
    }

    @Override
    public void applyContainer(int appyId, IComponentContainer container) {
        onAttachToTemplate();
        int animIn = container.customEnterAnimation();
        int animOut = container.customExitAnimation();
        int transit = container.getTransition();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Custom animations are set when either id is nonzero. For example, an enter animation
        // with exit 0 still sets them, while 0 and 0 keeps the defaults.
        if (!(animIn == 0 && animOut == 0)) {
            transaction.setCustomAnimations(animIn, animOut);
        }
        if (transit != 0) {
            transaction.setTransition(transit);
        }
        // commitAllowingStateLoss lets this run after the activity saved its state, though the
        // change is then lost if that saved state is restored.
        transaction.replace(appyId, container.getContent()).commitAllowingStateLoss();
    }

    @Override
    public void hidePopComponent(Class<? extends IPopupComponent> component) {
        if ( component != null ) {
            // The popup must have been added under its class's canonical name. A different kind of
            // fragment under that tag would make this cast throw.
            IPopupComponent popupComponent = (IPopupComponent)mFragmentManager.findFragmentByTag(component.getCanonicalName());
            if ( popupComponent != null ) {
                popupComponent.hide();
            }
        }
    }

    /**
     * when fragment apply container completed, call this method
     */
    @Override
    public void onContainerApplyDone() {
    }

    @Override
    public void clear() {
        onDetachFromTemplate();
    }

    @Override
    public <T extends IComponent> T findComponent(Class<T> componentCls) {
        return getContainer().getComponent(componentCls);
    }

    @Override
    public <T extends IComponent> T obtainComponent(Class<T> componentCls) {
        return getContainer().obtainComponent(componentCls);
    }

    @Override
    public <T extends IComponent> T obtainComponent(Class<T> componentCls, Bundle bundle) {
        return getContainer().obtainComponent(componentCls, bundle);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    @Override
    public <T extends IComponentBehavior> T getComponentBehavior(Class<T> type) {
        for (IComponent component : getComponents()) {
            // getInterfaces lists only the interfaces that the component's own class declares
            // directly, and the match must be exact. So a behavior inherited from a superclass or
            // a parent interface is not found. The first match in getComponents order wins.
            Class<?>[] interfaces = component.getClass().getInterfaces();
            for (Class<?> c : interfaces) {
                if (c == type) {
                    return (T)component;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getContent() != null) {
            getContent().onActivityResult(requestCode, resultCode, data);
        }
        List<IComponent> components = getComponents();
        // A null or empty component list skips forwarding, and null entries inside it are passed
        // over.
        if (components != null && components.size() > 0) {
            for (IComponent component : components) {
                if(component != null) {
                    component.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void showPopupComponent(IPopupComponent component) {
        showPopupComponent(component, null);
    }

    @Override
    public void showPopupComponent(IPopupComponent component, Bundle param) {
        // A popup that is already showing is left as it is. Otherwise it is shown first and then
        // given this root as its template.
        if (component != null && !component.isShowing()) {
            component.show(mFragmentManager, param);
            component.setTemplate(this);
        }
    }

}
