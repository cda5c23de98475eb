/*
 * Lists what a template root offers its components. It receives its container through
 * applyContainer and is told when applying is done and when it is attached or detached. It lists,
 * finds and creates components and exposes their behaviours and popups. PopupComponent stores one
 * through setTemplate and returns it from getRoot.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * A template: applies its container into a view, finds and creates components, and shows popups.
 */
public interface IComponentRoot {
    void applyContainer(int applyId, IComponentContainer container);

    void onContainerApplyDone();

    void onAttachToTemplate();

    void onDetachFromTemplate();

    IComponentContainer getContainer();

    Fragment getContent();

    List<IComponent> getComponents();

    <T extends IComponent> T findComponent(Class<T> componentCls);

    <T extends IComponent> T obtainComponent(Class<T> componentCls);

    <T extends IComponent> T obtainComponent(Class<T> componentCls, Bundle bundle);

    <T extends IComponentBehavior> T getComponentBehavior(Class<T> type);

    FragmentManager getFragmentManager();

    void showPopupComponent(IPopupComponent component);

    void showPopupComponent(IPopupComponent component, Bundle param);

    /**
     * Popups are removed by class, not by instance.
     */
    void hidePopComponent(Class<? extends IPopupComponent> component);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void clear();
}
