/*
 * Inflates fragment_replay_indulge_container without attaching it to the parent and returns it as
 * this container's view.
 */
package com.yy.mobile.ui.mobilelive.replay.indulge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.union.builtin.R;

public class ReplayIndulgeContainer extends AbstractComponentContainer {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_indulge_container, container, false);
    }
}
