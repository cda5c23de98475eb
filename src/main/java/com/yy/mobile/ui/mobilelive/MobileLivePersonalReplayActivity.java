/*
 * Shows a user's list of live replays and, on the user's own page, a title-bar toggle for delete
 * mode. onCreate reads the uid from the intent, adds the list fragment, builds the title bar and,
 * for the own page only, sends a bindRoom request to the core. Delete mode state lives in
 * deleteState and changes only through updateDeleteState, which is reached from both the title-bar
 * click and the fragment's onStateChanged callback. onEventBind and onEventUnBind attach and
 * detach the generated binder, which routes the response event to onFindLiveRecordWhiteResp.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.activity.BasePluginEntLiveActivity;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IReplayShowTipsClient_showReplayShowTips_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.networkenv.INetworkEnvTipsCore;

import java.util.Map;

public class MobileLivePersonalReplayActivity extends BasePluginEntLiveActivity implements
        MobileLivePersonalReplayFragment.DeleteStateListener {

    public SimpleTitleBar titleBar;
    public TextView deleteText;
    public RecycleImageView deleteIcon;
    public MobileLivePersonalReplayFragment replayFragment;

    public long uid;
    public boolean isSelf;

    public MobileLivePersonalReplayFragment.DeleteStateListener.State deleteState;

    public EventBinder eventBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_live_personal_replay);
        // The uid is 0 when the intent lacks the extra.
        uid = getIntent().getLongExtra("mobile_live_personal_replay_uid", 0);
        // isSelf decides whether the delete controls exist at all; other users' pages never create
        // them.
        isSelf = LoginUtil.getCurrentUid() == uid ? true : false;
        replayFragment = MobileLivePersonalReplayFragment.newInstance(uid);
        // The listener is set before the fragment is added, so state changes it reports reach the
        // title bar.
        replayFragment.setDeleteStateListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.mobile_live_personal_replay_list,
                replayFragment).commit();
        // initTitleBar must run before updateDeleteState, because it creates deleteText and
        // deleteIcon that updateDeleteState changes.
        initTitleBar();
        // HideState hides both controls, and the click handler acts only on ShowDeleteState or
        // ShowCancelState, so the toggle does nothing until the fragment reports a state.
        updateDeleteState(MobileLivePersonalReplayFragment.DeleteStateListener.State.HideState);
        if (isSelf) {
            if (MLog.isDebuggable3()) {
                MLog.debug("replay_dev", "activity query");
            }
            // Only the owner's page sends this request.
            CoreFactory.getCore(IMobileLiveCore.class).bindRoom(uid, 0);
        }
        CoreFactory.getCore(INetworkEnvTipsCore.class).onSmallVideoStateChanged(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initTitleBar() {
        titleBar = (SimpleTitleBar) this.findViewById(R.id.title_bar);
        titleBar.setTitlte(getString(isSelf ? R.string.my_live_replay : R.string.ta_live_replay));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isSelf) {
            View customView = getLayoutInflater().inflate(R.layout.xianchang_title_rightview, null);
            titleBar.setRightView(customView);
            customView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the list between normal and delete mode
                    if (deleteState == MobileLivePersonalReplayFragment.DeleteStateListener.State.ShowCancelState) {
                        // From cancel the list leaves delete mode and shows the delete icon again;
                        // from delete it enters delete mode and shows the cancel text.
                        replayFragment.exitDeleteMode();
                        updateDeleteState(MobileLivePersonalReplayFragment.DeleteStateListener.State.ShowDeleteState);
                    } else if (deleteState == MobileLivePersonalReplayFragment.DeleteStateListener.State.ShowDeleteState) {
                        replayFragment.enterDeleteMode();
                        updateDeleteState(MobileLivePersonalReplayFragment.DeleteStateListener.State.ShowCancelState);
                    }
                }
            });
            deleteIcon = (RecycleImageView) customView.findViewById(R.id.title_rightView_imgdel);
            deleteText = (TextView) customView.findViewById(R.id.title_rightView_textdel);
        }

    }

    /**
     * Hides both controls, then shows at most one of them: the icon for ShowDeleteState, the text
     * for ShowCancelState, and neither for any other state. The stored state tells the click
     * handler what to do next. On another user's page it returns at once, so deleteState stays
     * null there.
     */
    private void updateDeleteState(MobileLivePersonalReplayFragment.DeleteStateListener.State state) {
        if (!isSelf) {
            return;
        }
        deleteText.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        switch (state) {
        case ShowDeleteState:
            deleteIcon.setVisibility(View.VISIBLE);
            break;
        case ShowCancelState:
            deleteText.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
        deleteState = state;
    }

    @Override
    public void onStateChanged(MobileLivePersonalReplayFragment.DeleteStateListener.State state) {
        // The fragment's reports go through the same path as the title-bar clicks, so deleteState
        // stays consistent.
        updateDeleteState(state);
    }

    public void onFindLiveRecordWhiteResp(IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs binder) {
        binder.getWhiteId();
        // The record id is used as a type flag further down.
        long recordType = binder.getRecordId();
        Map<String, String> extras = binder.getExtras();
        if (MLog.isDebuggable3()) {
            MLog.debug("replay_dev", "activity received");
        }
        long userUid = 0;
        if (MLog.isDebuggable3()) {
            MLog.debug("replay_dev", "" + uid);
        }
        // Falls back to the page's uid when the response carries none
        if (extras != null) {
            if (extras.containsKey("UID")) {
                // Surrounding spaces are trimmed before parsing, so " 12345 " becomes 12345. A
                // parse exception reaches the binder, which reports it.
                String sUid = extras.get("UID").trim();
                userUid = Long.parseLong(sUid);
            } else {
                userUid = uid;
            }
        } else {
            userUid = uid;
        }
        // Tips are posted only when the resolved uid is the logged-in user.
        if (userUid == LoginUtil.getCurrentUid()) {
            if (MLog.isDebuggable3()) {
                MLog.debug("replay_dev", " notifyClients  userUid = " + userUid);
            }
            // A record id of 1 gives showTips true, and any other value gives false.
            boolean showTips = recordType == 1;
            PluginBus.INSTANCE.get().post(new IReplayShowTipsClient_showReplayShowTips_EventArgs(showTips));
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily once and reused each time the activity binds again.
        if (eventBinder == null) {
            eventBinder = new MobileLivePersonalReplayActivity$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Nothing is unbound if binding never happened.
            eventBinder.unBindEvent();
        }
    }
}
