/*
 * Fragment that shows the online audience list through OnlineAdapter on top of
 * AbstractOnLineComponent. newInstance(boolean) stores the danmu-management choice in the
 * arguments. onCreate reads it back, defaulting to true. getAdapter passes it as the adapter's
 * manageable flag, which decides whether the title row shows the more button.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garvato.core.mic.uicore.IOnlineBehavior;

public class OnlineComponent extends AbstractOnLineComponent implements IOnlineBehavior {
    public static final String NEED_MANAGE_DANMU_KEY = "is_need_manage_danmu";

    /**
     * Stays true when there are no arguments or the key is absent.
     */
    public boolean needManageDanmu = true;

    public static OnlineComponent newInstance() {
        return new OnlineComponent();
    }

    public static OnlineComponent newInstance(boolean needDanmuManager) {
        OnlineComponent fragment = new OnlineComponent();
        Bundle args = new Bundle();
        args.putBoolean(NEED_MANAGE_DANMU_KEY, needDanmuManager);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Fragment getComponent() {
        return this;
    }

    @Override
    public View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public OnlineAdapter getAdapter() {
        // Builds a new adapter on each call, with the Activity as context as OnlineAdapter
        // requires. The flag is whatever onCreate has set by then.
        return new OnlineAdapter(getChildFragmentManager(),needManageDanmu ,getActivity());
    }



    @Override
    public void onRefreshListener() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(NEED_MANAGE_DANMU_KEY)) {
            needManageDanmu = getArguments().getBoolean(NEED_MANAGE_DANMU_KEY, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
