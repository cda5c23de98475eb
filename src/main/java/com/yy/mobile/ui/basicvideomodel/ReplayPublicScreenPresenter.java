/*
 * Public chat presenter for replay playback that supplies a replay chat model and a base adapter
 * bound to the view's activity, and turns the quick popup off.
 */
package com.yy.mobile.ui.basicvideomodel;

import com.yy.minlib.channel.publicchat.IPublicChatView;
import com.yy.mobile.livebizwrapper.chatscreen.AbstractPublicScreenAdapter;
import com.yy.mobile.livebizwrapper.chatscreen.BasicPublicScreenPresenter;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatBaseModel;
import com.yy.mobile.livebizwrapper.chatscreen.presenter.PublicScreenBaseAdapter;
import com.yy.mobile.livebizwrapper.chatscreen.view.IPublicScreenView;
import com.yy.mobile.ui.publicchat.model.PublicChatReplayModel;

import java.util.List;

public class ReplayPublicScreenPresenter extends BasicPublicScreenPresenter<IPublicScreenView> {

	@Override
	public PublicChatBaseModel createChatModel() {
            return new PublicChatReplayModel();
	}

	@Override
	public boolean canShowQuickPopup() {
		return false;
	}

	@Override
	public AbstractPublicScreenAdapter createAdapter(IPublicChatView iPublicChatView) {
		// getView() must return the attached view here, because the adapter's activity is read
		// from it when the adapter is created.
		return new PublicScreenBaseAdapter(getView().getActivity4(), iPublicChatView);
	}

	@Override
	public List<Object> getMessages() {
		// Returns null instead of a list, so callers have to handle a null result.
		return null;
	}
}
