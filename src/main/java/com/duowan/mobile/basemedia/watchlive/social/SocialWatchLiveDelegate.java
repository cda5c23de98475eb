/*
 * Fragment component that hosts the live-video child component in a FrameLayout it creates, and
 * loads the seat component and then calls onComponentLoad(200). That load runs when there is no
 * video, when the relay reports no live, when a remote video frame plays, or 750 ms after the
 * activity is created. mHadLoadSeatComponent lets the seat load happen once per view, and
 * innerOnDestroy resets it together with the relay subscription and the thunder listener. The
 * inner listener also follows the room cycle: leaving removes the live fragment and sets
 * mIsCallLeaveChanneled, and a later join with the matching template id shows the live component
 * again in the same container.
 */
package com.duowan.mobile.basemedia.watchlive.social;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.social.seat.ISocialSeatComponentCoreDecorator;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.AthThunderEventHandler;

public class SocialWatchLiveDelegate extends Component {
  public static final String TAG = "SocialWatchLiveDelegate";

  /**
   * Created in onCreateView; stays null, and null is returned as the view, when the container or
   * the activity is missing.
   */
  public FrameLayout targetView;
  public AbscThunderEventListener thunderEventListener;
  /**
   * Lets the several triggers (timer, relay, first frame, no video) show the seat component only
   * once; reset in innerOnDestroy.
   */
  public boolean mHadLoadSeatComponent = false;
  /**
   * Holds the no-live relay subscription; innerOnDestroy clears it rather than disposing the
   * composite, so a recreated view can add to it again.
   */
  public CompositeDisposable disposables = new CompositeDisposable();
  public boolean mIsOnDestroy = false;
  /**
   * Generated id of targetView; 0 means no container was built, and removeLiveComponent and
   * reLoadLiveComponent then do nothing.
   */
  public int mTargetViewId = 0;
  /**
   * Set on room leave and cleared when the live component is shown again after a matching join.
   */
  public boolean mIsCallLeaveChanneled = false;

  @Override
  public void handlerImmersive(boolean isImmersiveOpen) {
    super.handlerImmersive(isImmersiveOpen);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Fallback trigger: fires once on the main thread 750 ms later, and bindUntilEvent ends it at
    // DETACH so a detached fragment never loads.
    Flowable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DETACH))
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(@NonNull Object object) throws Exception {
            String className = "";
            MLog.info(TAG, "onActivityCreated  accept className= "+ className);
            loadSeatAndOtherComponent();
          }
        }, RxUtils.errorConsumer(TAG));

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MLog.info(TAG, "onCreate called");
    // Registered in onCreateView and removed again in innerOnDestroy, which runs from onDestroyView.
    thunderEventListener = new MyThunderEventListener();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    MLog.info(TAG, "onCreateView");
    // Registered before the null check, so callbacks arrive even when no view is built;
    // innerOnDestroy removes it.
    ThunderManager.getInstance().registerThunderEventListener(thunderEventListener);
    if (container == null || getActivity() == null ) {
      MLog.info(TAG, "onCreateView mTargetView null");
      return targetView;
    }
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    targetView = new FrameLayout(requireActivity());
    targetView.setLayoutParams(layoutParams);
    // A process-unique id lets the child fragment manager place the live component into this
    // container.
    mTargetViewId = View.generateViewId();
    targetView.setId(mTargetViewId);

    IWatchLiveSocialComponentCoreDecorator decorator = CoreFactory.getCore(IWatchLiveSocialComponentCoreDecorator.class);
    if (decorator != null) {
      // With no video there is no first frame to wait for, so the seat loads at once.
      boolean hasVideo = AthRoomManager.INSTANCE.getLiveInfoApi().hasVideo();
      MLog.info(TAG, "onCreateView hasVideo:"+hasVideo);
      if (!hasVideo) {
        loadSeatAndOtherComponent();
      }
      // Observed on the main thread because the handler works with fragment managers; only true
      // values trigger the load.
      disposables.add(
          decorator.getNoLiveInfoNotifyRelay()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Boolean>() {
                @SuppressLint("CheckResult")
                @Override
                public void accept(Boolean hasNoLive) throws Exception {
                  MLog.info(TAG, "getNoLiveInfoNotifyRelay accept hasNoLive= " + hasNoLive);
                  if (hasNoLive) {
                    loadSeatAndOtherComponent();
                  }
                }
              })
      );
      // The child fragment manager ties the live component to this fragment and puts it into
      // targetView by id.
      decorator.showLiveComponent(getChildFragmentManager(), getArguments(), mTargetViewId);
    }

    return targetView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    MLog.info(TAG, "onDestroyView called");
    // Cleanup runs per view, so a recreated view registers the listener again in onCreateView.
    innerOnDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (getActivity() != null) {
      MLog.info(TAG, "onPause isFinishing:"+getActivity().isFinishing());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MLog.info(TAG, "onResume mTargetViewId:"+mTargetViewId+",mIsCallLeaveChanneled:"+mIsCallLeaveChanneled);
  }

  @Override
  public int getDelayTime() {
    return 1100;
  }

  private void innerOnDestroy() {
    MLog.info(TAG, "innerOnDestroy called mIsOnDestroy:"+mIsOnDestroy);
    mHadLoadSeatComponent = false;
    disposables.clear();
    ThunderManager.getInstance().unregisterThunderEventListener(thunderEventListener);
  }

  /**
   * Shared by every trigger: the seat part is guarded by the flag, but onComponentLoad(200) runs
   * on each call.
   */
  private void loadSeatAndOtherComponent() {
    MLog.info(TAG, "loadSeatAndOtherComponent");
    loadSeatComponent();
    onComponentLoad(200);
  }

  private void loadSeatComponent() {
    MLog.info(TAG, "loadSeatComponent mHadLoadSeatComponent:"+mHadLoadSeatComponent);
    if (!mHadLoadSeatComponent) {
      ISocialSeatComponentCoreDecorator decorator = CoreFactory.getCore(ISocialSeatComponentCoreDecorator.class);
      if (decorator != null) {
        mHadLoadSeatComponent = true;
        // The parent fragment manager is used, so the seat fragment goes into a container outside
        // this fragment's own view.
        decorator.showSeatComponent(getParentFragmentManager(), getArguments(), R.id.yy_center_seat_container);
      }
    }
  }

  private void reLoadLiveComponent() {
    MLog.info(TAG, "reLoadLiveComponent mIsCallLeaveChanneled:"+mIsCallLeaveChanneled);
    // Acts only after a leave and only when a container exists; the live component is shown again
    // with null arguments instead of getArguments().
    if (mTargetViewId != 0 && mIsCallLeaveChanneled) {
      mIsCallLeaveChanneled = false;
      IWatchLiveSocialComponentCoreDecorator decorator = CoreFactory.getCore(IWatchLiveSocialComponentCoreDecorator.class);
      decorator.showLiveComponent(getChildFragmentManager(), null, mTargetViewId);
    }
  }

  private void removeLiveComponent() {
    if (mTargetViewId != 0) {
      // Collects the classes of all child fragments; the fragment in the container is removed only
      // when its class is among them.
      List<Fragment> fragmentList = getChildFragmentManager().getFragments();
      List<Class> classList = new ArrayList<>();
      for (Fragment fragment : fragmentList) {
        classList.add(fragment.getClass());
      }
      Fragment fragment = getChildFragmentManager().findFragmentById(mTargetViewId);
      if (fragment == null) {
        return;
      }
      boolean contains = classList.contains(fragment.getClass());
      MLog.info(TAG, "removeLiveComponent contains:"+contains);
      if (contains) {
        // commitAllowingStateLoss lets the removal run from a listener callback even after the
        // fragment state has been saved.
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
      }

    }
  }

  private boolean isSocialTemplateId(String templateId) {
    // Compares with one fixed template id; a null templateId gives false.
    return "268435460".equals(templateId);
  }

  /**
   * Callbacks run against this fragment's fields, driving the leave and rejoin cycle and the
   * first-frame seat load.
   */
  class MyThunderEventListener extends AbscThunderEventListener {

    @Override
    public void onLeaveRoom(AthThunderEventHandler.RoomStats roomStats) {
      MLog.info(TAG, "onLeaveRoom mIsCallLeaveChanneled:"+mIsCallLeaveChanneled);
      removeLiveComponent();
      // Set after removal so the next join with the matching template shows the live component
      // again.
      mIsCallLeaveChanneled = true;
    }

    @Override
    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
      MLog.info(TAG, "onFirstFrameSeeNotify");
      // A playing remote frame is another seat-load trigger; repeated frames only re-run
      // onComponentLoad, since the flag blocks a second seat.
      loadSeatAndOtherComponent();
    }

    @Override public void onJoinRoomSuccess(@Nullable String roomName, String topSid, int ret) {
      super.onJoinRoomSuccess(roomName, topSid, ret);
      String templateId = ChannelApi.Factory.get().getTemplateId();
      boolean isSocialTemplate = isSocialTemplateId(templateId);
      MLog.info(TAG, "onJoinRoomSuccess mIsCallLeaveChanneled:"+mIsCallLeaveChanneled+",isSocialTemplate:"+isSocialTemplate);
      // Other templates leave the flag set and do not show the live component again.
      if (isSocialTemplate) {
        reLoadLiveComponent();
      }
    }
  }

}
