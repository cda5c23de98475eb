/*
 * Presenter for the live room's public chat screen. It plugs live-specific pieces into
 * BasicPublicScreenPresenter: a PublicChatLiveModel as the chat model and a
 * PublicScreenBaseAdapter as the list adapter. It also exposes the base class's modelSubject and
 * the adapter's item list to callers.
 */
package com.yy.mobile.livebizwrapper.chatscreen.presenter;

import android.os.Bundle;

import com.yy.minlib.channel.publicchat.IPublicChatView;
import com.yy.mobile.livebizwrapper.chatscreen.AbstractPublicScreenAdapter;
import com.yy.mobile.livebizwrapper.chatscreen.BasicPublicScreenPresenter;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatDataModel;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatBaseModel;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatLiveModel;
import com.yy.mobile.livebizwrapper.chatscreen.view.ILivePublicScreenView;

import io.reactivex.subjects.BehaviorSubject;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

public class LivePublicScreenPresenter extends BasicPublicScreenPresenter<ILivePublicScreenView> {
    public static final String TAG = "LivePublicScreenPresent";

    @Override
    public PublicChatBaseModel createChatModel() {
        // Each call creates a new PublicChatLiveModel, so no model state is shared between calls.
        return new PublicChatLiveModel();
    }

    @Nullable
    public BehaviorSubject<IPublicChatDataModel> showLoginIfNeeded() {
        // Returns the base class's modelSubject as it is, and it may be null. Being a
        // BehaviorSubject, it gives a new subscriber the latest data model first.
        return modelSubject;
    }

    /**
     * The rows the list shows (its adapter's items), where the merge manager finds the merge row
     * it refreshes; null before the view has its adapter.
     */
    @Override
    public List<Object> getMessages() {
        // An adapter that is not a MultiTypeAdapter also yields null, so the result must be
        // null-checked before use.
        return getAdapter() instanceof MultiTypeAdapter ? (List<Object>) ((MultiTypeAdapter) getAdapter()).getItems() : null;
    }

    @Override
    public AbstractPublicScreenAdapter createAdapter(IPublicChatView dataModel) {
        // The adapter takes the view's activity as its context and the given chat data model as
        // its source.
        return new PublicScreenBaseAdapter(getView().getActivity(),dataModel);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
