/*
 * Hosts the free-mode mic speaker grid in a channel page. Speaker lists come from three places and
 * all pass through applySpeakers to the adapter: the core's queued list when the view is created,
 * the list carried by a speaker list event, and the core's list again after a channel info update.
 * When the speaker count changes, GeneralDecorationPresenter is asked for seat decorations, which
 * arrive through showSeatDecorations. showMyDecoration pops up a notice for the user's newest
 * decoration.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.micinfo.IMediaMicFreeCore;
import com.duowan.mobile.basemedia.watchlive.general.MicSpeaker;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.ent.channel.decoration.domain.pb.nano.BaseChannelDecoration;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaClient_onQueneMicSpeakerList_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.newgeneral.decoration.GeneralDecorationPresenter;
import com.yy.mobile.ui.newgeneral.decoration.NewMicFreedomSpeakerView;
import com.yy.mobile.ui.newgeneral.decoration.ObtainDecorationPopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.FreeMicGridView;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

import java.util.List;
import java.util.Map;

@DelegateBind(presenter = GeneralDecorationPresenter.class)
public class NewMicFreedomSpeakerComponent extends Component<GeneralDecorationPresenter, NewMicFreedomSpeakerView> implements NewMicFreedomSpeakerView {

    public static final String TAG = "NewMicFreedomSpeakerComponent";

    public View rootView;

    public GridView speakerGridView;

    public int screenWidth;
    public int horizontalSpacing;
    public int verticalSpacing;

    public IMediaMicFreeCore micFreeCore;
    public NewMicFreedomSpeakerAdapter adapter;

    public ObtainDecorationPopupComponent obtainDecorationPopup;
    public ChannelApi channelApi;


    /**
     * Splits the width left after a 328 dp block into five gaps. For example, if dip2px gives 984
     * px on a 1080 px wide screen, (1080 - 984) / 5 = 19 px with integer division. With no
     * activity or window manager, it returns early and keeps the old value.
     */
    private void calculateHorizontalSpacing() {
        if (getActivity() == null) {
            return;
        }

        WindowManager windowManager = getActivity().getWindowManager();
        if (windowManager == null) {
            return;
        }
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        horizontalSpacing = (screenWidth - DensityUtil.dip2px(getActivity(), 338 - 10)) / 5;
        MLog.infoTagged(TAG, "calculateHorizontalSpacing  = %d", horizontalSpacing);
    }

    private void applySpeakers(List<MicSpeaker> data) {
        if (adapter != null && data != null) {
            List<MicSpeaker> speakerList = adapter.getSpeakerList();
            // Compares against the adapter's old list, so this must run before setSpeakers
            // replaces it. Decorations are refetched only when the count changes and the new list
            // is non-empty. Swapping speakers without changing the count fetches nothing. Null
            // data is ignored.
            if ((data.size() != speakerList.size()) && !data.isEmpty()) {
                //数量有变化，说明有新上麦的主播
                getPresenter().fetchMicSeatUserDecoration(data);
            }
            adapter.setSpeakers(data);
        }
    }

    /**
     * Ignored once the activity is no longer valid; otherwise handled like any other new list.
     */
    public void onMicSpeakerListChanged(IMediaClient_onQueneMicSpeakerList_EventArgs event) {
        if (!checkActivityValid()) {
            return;
        }
        List<MicSpeaker> micSpeakerList = event.getMicSpeakers();
        setMicSpeakers(micSpeakerList);
    }

    /**
     * Creates an adapter if none exists yet, then applies a non-null list and logs its size; a
     * null list changes nothing.
     */
    public void setMicSpeakers(List<MicSpeaker> data) {
        if (adapter == null) {
            adapter = new NewMicFreedomSpeakerAdapter(getActivity());
        }
        if (data != null) {
            applySpeakers(data);
            MLog.info(TAG, "setFreeModeCurMicDate size = " + data.size());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cores are looked up here, before onCreateView reads the current speakers from
        // micFreeCore; the vertical gap is fixed at 20 dp.
        super.onCreate(savedInstanceState);
        channelApi = ChannelApi.Factory.get();
        micFreeCore = CoreFactory.getCore(IMediaMicFreeCore.class);
        verticalSpacing = DensityUtil.dip2px(getActivity(), 20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MLog.debug(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.layout_channel_video_free_speaker_grid_new, container, false);
        speakerGridView = (FreeMicGridView) rootView.findViewById(R.id.lv_free_mode_speaker_list);
        // An adapter left from an earlier view is destroyed first, so it stops listening for user
        // info events before the new one replaces it.
        if (adapter != null) {
            adapter.onDestroy();
        }
        adapter = new NewMicFreedomSpeakerAdapter(getActivity());
        speakerGridView.setAdapter(adapter);

        // The grid is filled from the core's current list right away rather than waiting for the
        // next speaker event.
        if (checkActivityValid()) {
            List<MicSpeaker> data = micFreeCore.getQueneMicSpeaker();
            applySpeakers(data);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the adapter unsubscribes it from the bus before the field is cleared.
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spacing is measured here, after onCreateView has set speakerGridView.
        calculateHorizontalSpacing();
        speakerGridView.setHorizontalSpacing(horizontalSpacing);
        speakerGridView.setVerticalSpacing(verticalSpacing);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showSeatDecorations(Map<Long, BaseChannelDecoration.UserDecoration> m) {
        // Seat decorations replace the adapter's whole map and trigger a throttled refresh.
        adapter.setDecorations(m);
    }

    @Override
    public void showMyDecoration(BaseChannelDecoration.UserDecoration decor, BaseChannelDecoration.NewestDecoration newestDc) {
        // Logs an error and stops when there is no newest decoration.
        if ((newestDc == null) || (newestDc.decoration == null)) {
            MLog.error(TAG, "updateMyDecoration fail!");
            return;
        }
        // The popup is created and shown only the first time; the field is never reset, so later
        // newest decorations show nothing.
        if (obtainDecorationPopup == null) {
            BaseChannelDecoration.Decoration d = newestDc.decoration;
            obtainDecorationPopup = ObtainDecorationPopupComponent.Companion.newInstance(
                    newestDc.title, newestDc.subtitle, d.name);
            obtainDecorationPopup.show(getActivity().getSupportFragmentManager(), "ObtainDecorationPopupComponent");
        }
    }

    public void onCurrentChannelInfoUpdated(IChannelLinkClient_updateCurrentChannelInfo_EventArgs event) {
        if (!checkActivityValid()) {
            return;
        }
        if (micFreeCore.getQueneMicSpeaker() != null)
            MLog.infoTagged(TAG, "#updateCurrentChannelInfo MicSpeaker Size = %d", micFreeCore.getQueneMicSpeaker().size());
        // The core's list may be null, and applySpeakers ignores a null list.
        List<MicSpeaker> data = micFreeCore.getQueneMicSpeaker();
        applySpeakers(data);
    }

    public EventBinder mEventBinder;

    @Override
    public void onEventBind() {
        // The base component binds first and then this class subscribes its own two events;
        // unbinding follows the same order.
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new NewMicFreedomSpeakerComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
