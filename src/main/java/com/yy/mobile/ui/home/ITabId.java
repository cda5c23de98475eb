package com.yy.mobile.ui.home;

import androidx.fragment.app.Fragment;

/**
 * A home tab: its id and alias, the fragment it shows and how that fragment is loaded.
 */
public interface ITabId {

    String getId();

    String getAlias();

    int getFragmentNameId();

    Class<? extends Fragment> getFragment();

    int getServiceId();

    boolean isLazyLoad();

    Class<? extends Fragment> getDefaultLodingFragment();

    int getDrawableId();

    int getDrawableRefreshId();
}
