/*
 * Supplies the view for the replay component container by inflating the replay container layout.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.union.builtin.R;

public class ReplayContainer extends AbstractComponentContainer {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With attachToRoot false, the inflated view is returned without being added to container;
		// container only supplies its layout parameters.
		return inflater.inflate(R.layout.fragment_replay_container, container, false);
	}
}
