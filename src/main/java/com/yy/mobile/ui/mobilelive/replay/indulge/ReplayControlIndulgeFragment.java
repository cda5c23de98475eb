/*
 * Drives the replay playback controls: onCreateView wires a seek bar and the play/pause, rotate
 * and leave buttons, and bus events bound through ReplayControlIndulgeFragment$$EventBinder update
 * them during playback. onReplayPlaying sets the seek bar range and the pause icon.
 * onReplayTimeChanged moves the progress and the elapsed and remaining labels, and pause or end
 * events restore the play icon. User seeks go to the ReplayVideoComponentProxy set through
 * setVideoPlayComponentProxy; without it, seeking does nothing. One delayed runnable hides the
 * progress layout five seconds after the last interaction.
 */
package com.yy.mobile.ui.mobilelive.replay.indulge;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPause_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.mobilelive.replay.ReplayControlComponentBehavior;
import com.yy.mobile.ui.mobilelive.replay.ReplayControlFragmentEvents;
import com.yy.mobile.ui.mobilelive.replay.ReplayVideoComponentProxy;
import com.yy.mobile.ui.mobilelive.replay.widget.ReplayPointSeekBar;
import com.yy.mobile.ui.mobilelive.replay.widget.ReplayWithPointSeekBar;
import com.yy.mobile.ui.utils.DurationUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class ReplayControlIndulgeFragment extends Component implements ReplayControlComponentBehavior {

    public static final String TAG = "ReplayControlIndulgeFragment";
    public ImageView playPauseButton;
    public SeekBar seekBar;
    public ImageView rotateButton;
    public TextView restTimeView;
    public View leaveButton;
    public TextView playTimeView;
    public View progressLayout;
    public ReplayVideoComponentProxy videoComponentProxy;
    /**
     * Created lazily and then reused, so removeCallbacks always targets the same instance that was
     * posted.
     */
    public Runnable hideProgressTask;
    /**
     * The seek bar maximum, taken from the last playing event; onReplayTimeChanged subtracts the
     * play time from it for the remaining-time label.
     */
    public int duration;
    /**
     * Cleared on the first playing event, so only that event starts the auto-hide timer.
     */
    public boolean firstPlayPending = true;
    public EventBinder mEventBinder;

    public static ReplayControlIndulgeFragment newInstance() {
        ReplayControlIndulgeFragment fragment = new ReplayControlIndulgeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Cancels a pending hide; does nothing before the runnable has ever been created.
     */
    private void removeHideProgressTask() {
        if (hideProgressTask != null) {
            getHandler().removeCallbacks(hideProgressTask);
        }
    }

    /**
     * Restarts the hide timer. Removing first means repeated calls, such as from several touches,
     * leave one pending hide instead of stacking several.
     */
    private void setHideProgressTask() {
        removeHideProgressTask();

        if (hideProgressTask == null) {
            hideProgressTask = new Runnable() {
                @Override public void run() {
                    if (progressLayout == null) {
                        return;
                    }
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }

        // 5 * 1000 milliseconds, so the layout hides five seconds after the most recent call.
        getHandler().postDelayed(hideProgressTask,
                5 * 1000);
    }

    /**
     * Applies a finished user seek. The player, the progress indicator and the RxBus event are
     * touched only when checkNetToast() returns true and a proxy is set. The log entry and the
     * hide-timer restart happen in every case.
     */
    private void setSeekBarProgress(int progress) {

        if (checkNetToast()) {
            if (videoComponentProxy != null) {
                videoComponentProxy.seekTo(progress);
                videoComponentProxy.setProgressVisible(false);
                // Other listeners learn the new position through an onReplaySeekbarChanged event
                // that carries the same progress value.
                RxBus.getDefault().post(new IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs(progress));
            }
        }

        MLog.infoTagged(TAG, "YYPlayer setTime  time=%d ", progress);
        setHideProgressTask();
    }

    /**
     * Toggles the progress layout. Hiding it also cancels the pending hide, and showing it starts
     * a fresh five-second timer.
     */
    @Override
    public void changProgressLayoutVisibility() {
        if (progressLayout == null) {
            return;
        }
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.INVISIBLE);
            removeHideProgressTask();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            setHideProgressTask();
        }
    }


    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_mobilelive_indulge_replay, container, false);
        playPauseButton = (ImageView) root.findViewById(R.id.iv_play);
        rotateButton = (ImageView) root.findViewById(R.id.btn_change);
        restTimeView = (TextView) root.findViewById(R.id.rest_time);
        playTimeView = (TextView) root.findViewById(R.id.play_time);
        // When the point seek bar wrapper is present, its inner SeekBar is used and touches on the
        // wrapper pause and restart auto-hide. Otherwise a plain SeekBar from the layout is used,
        // with no point-click or wrapper touch handling.
        ReplayWithPointSeekBar replayWithPointSeekBar = (ReplayWithPointSeekBar) root.findViewById(R.id.media_controller_seek_bar);
        if (replayWithPointSeekBar != null) {
            seekBar = replayWithPointSeekBar.getSeekBar();
            replayWithPointSeekBar.setOnPointClickListener(new ReplayWithPointSeekBar.OnPointClickListener() {

                @Override public void onPointClick(Float time, ReplayPointSeekBar.ReplayCheckPoint point, ReplayPointSeekBar seekBar) {
                    MLog.infoTagged(TAG, "click point=%s", point);
                    // Point clicks only log and report a statistic; they do not seek.
                    CoreFactory.getCore(IHiidoStatisticCore.class)
                            .reportEvent("50403", "0004");
                }
            });
            replayWithPointSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            removeHideProgressTask();
                            break;
                        case MotionEvent.ACTION_UP:
                            setHideProgressTask();
                            break;
                    }
                    // Returning true marks every touch on the wrapper as handled by this listener.
                    return true;
                }
            });
        } else {
            seekBar = (SeekBar) root.findViewById(R.id.media_controller_replay_point_seek_bar);
        }
        leaveButton = root.findViewById(R.id.btn_leave);
        progressLayout = root.findViewById(R.id.replay_progress_layout);

        // Lets the host activity react first when it implements ReplayControlFragmentEvents, then
        // finishes it. Nothing happens when checkActivityValid() fails or no activity is attached.
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (checkActivityValid() && getActivity() != null) {
                    if (getActivity() instanceof ReplayControlFragmentEvents) {
                        ((ReplayControlFragmentEvents) getActivity()).onReplayControlEvent();
                    }
                    getActivity().finish();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser) {
                // Thumb movement, whether from touch or from setProgress in onReplayTimeChanged,
                // only redraws the point seek bar; the player is not sought until tracking stops.
                if (seekBar instanceof ReplayPointSeekBar) {

                    ((ReplayPointSeekBar) seekBar).setProgressFormThumbOnTouch(progress);
                }
            }

            // While the user drags, the pending hide is cancelled so the layout stays visible;
            // onStopTrackingTouch restarts it through setSeekBarProgress.
            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBar instanceof ReplayPointSeekBar) {
                    ((ReplayPointSeekBar) seekBar).setThumbOnTouch(true);
                }

                removeHideProgressTask();
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar instanceof ReplayPointSeekBar) {
                    ((ReplayPointSeekBar) seekBar).setThumbOnTouch(false);
                }
                // Seeks once, to the final thumb position, when the drag ends.
                final int progress = seekBar.getProgress();
                MLog.info(TAG, "onStopTrackingTouch  progress =" + progress);
                setSeekBarProgress(progress);
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    if (videoComponentProxy != null) {
                        final boolean currentStateIsStart = videoComponentProxy.getCurrentPosition() == 2;
                        videoComponentProxy.setSeekable(currentStateIsStart);
                    } else {
                        MLog.info(TAG, "[mPlayPauseBtn] mReplayVideoComponentProxy ==null ");
                    }

                } catch (Throwable e) {
                    MLog.errorWithThrowable(TAG, e);
                }
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Flips the requested orientation based on the current configuration and swaps the
                // rotate icon to match. Any orientation other than portrait switches to portrait.
                int ori = getResources().getConfiguration().orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    rotateButton.setImageResource(R.drawable.btn_basic_rotate_selector_landscape);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    rotateButton.setImageResource(R.drawable.btn_basic_rotate_selector);
                }
            }
        });


        return root;
    }


    @Override public void onDestroyView() {
        MLog.info(TAG, "onDestroyView");
        super.onDestroyView();
        // Drops a pending hide so it does not run after the view is gone.
        removeHideProgressTask();
    }

    @Override public void onDetach() {
        super.onDetach();
    }


    public void onReplayNormalEnd(IMobileLiveReplayClient_onReplayNormalEnd_EventArgs arg) {
        if (playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.btn_replay_play_selector);
        }
    }

    public void onReplayPause(IMobileLiveReplayClient_onReplayPause_EventArgs arg) {
        if (playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.btn_replay_play_selector);
        }
    }


    public void onReplayPlaying(IMobileLiveReplayClient_onReplayPlaying_EventArgs arg) {
        // The event's getState() value becomes duration and the seek bar maximum, and the play
        // times from later time events are measured against it.
        duration = arg.getState();
        if (seekBar != null) {
            seekBar.setMax(duration);
        }

        if (playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.btn_replay_pause_selector);
        }
        // Auto-hide starts only on the first playing event; later playing events, such as after a
        // pause, leave the timer as it is.
        if (firstPlayPending) {
            firstPlayPending = false;
            setHideProgressTask();
        }
    }

    /**
     * Example: duration 90000 and playTime 30000 put the seek bar at 30000 of 90000. The play
     * label is formatDuration(30) and the rest label is "-" plus formatDuration(60), because both
     * values are divided by 1000 before formatting.
     */
    public void onReplayTimeChanged(IMobileLiveReplayClient_onReplayTimeChanged_EventArgs args) {
        final int playTime = args.getPlayTime();
        final int bufferTime = args.getBufferTime();

        if (seekBar != null) {
            seekBar.setProgress(playTime);
            seekBar.setSecondaryProgress(bufferTime);

        }
        if (playTimeView != null) {
            restTimeView.setText("-" + DurationUtils.formatDuration((duration - playTime) / 1000));
            playTimeView.setText(DurationUtils.formatDuration(playTime / 1000));
        }
    }

    @Override public void setVideoPlayComponentProxy(ReplayVideoComponentProxy proxy) {
        videoComponentProxy = proxy;
    }

    /**
     * The binder is created once and reused, and its compareAndSet guard stops repeated
     * onEventBind calls from registering the subscriptions again.
     */
    @Override public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new ReplayControlIndulgeFragment$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            // Calls unBindEvent only when a binder exists, so this is a no-op if onEventBind never
            // ran.
            mEventBinder.unBindEvent();
        }
    }
}
