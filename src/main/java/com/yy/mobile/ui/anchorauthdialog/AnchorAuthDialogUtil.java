/*
 * Drives the mic-turn flow that lets a queued anchor start a mobile live. It debounces requests,
 * may show a prompt dialog, asks the live core to check start-live permission, and then either
 * launches the live room or shows a dialog advising the user to leave the mic. One shared instance
 * holds the request parameters, a weak context and a weak dialog manager across these asynchronous
 * steps, so each entry point overwrites them and later callbacks read what was stored last. An
 * 8-second timeout task on a main-looper handler unbinds the instance's events if no result
 * arrives first. The inner EventObject listens to mic-queue updates while the prompt is pending
 * and closes it once the queue is empty or, for a logged-in user, headed by someone else.
 */
package com.yy.mobile.ui.anchorauthdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;
import com.yy.mobile.RxBus;
import com.yy.mobile.VideoEffectCompatManager;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.IBasicLivePluginStateListener;
import com.yy.mobile.basicliveapi.event.StartLiveRequestCheckPermissionEvent;
import com.yy.mobile.bizmodel.facedetection.IFaceDetectCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.client.mic.IMicDiversity;
import com.yy.mobile.livebasebiz.MobileLivePluginDiversity;
import com.yy.mobile.livebasebiz.mobilelive.AnchorAuthResult;
import com.yy.mobile.livebasebiz.mobilelive.IMobileLiveCoreEx;
import com.yy.mobile.plugin.main.event.IMicClient_notifyAnchorImMediateOPlayer_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.live.livedata.LocationInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 轮麦开播认证对外util
 * <p>
 * 3个入口，需要对监听事件做防范，避免重复造成多次回调
 */
public class AnchorAuthDialogUtil extends EmptyEventCompat {
  public static final String TAG = "AnchorAuthDialogUtil";
  /**
   * Channel ids of the current request; the reason-page link falls back to the live channel's ids
   * when either is 0.
   */
  public long topSid;
  public long subSid;
  /**
   * Only stored and logged; the live-room intent sends a fixed ctype instead.
   */
  public long cType;
  public boolean createAndBind;
  public String recentLiveId;
  public String photoUrl;
  public String title;
  /**
   * Also sent as the department of each permission request through buildBaseReq.
   */
  public String location;
  /**
   * Mic-queue listener, bound while the prompt from showAnchorAuthDialog is waiting for a tap and
   * unbound on every button path.
   */
  public EventCompat eventObject;
  public SafeDispatchHandler handler;
  /**
   * Fires 8 seconds after a permission request is armed and unbinds the shared instance's events;
   * handleAuthResult cancels it when a result arrives.
   */
  public Runnable timeoutTask;
  /**
   * elapsedRealtime of the last accepted request; both show methods drop calls within 2000 ms of
   * it, e.g. a call at 5000 ms after one at 3500 ms is ignored.
   */
  public long lastRequestTime = 0L;
  /**
   * Weakly held so a finished activity is not kept alive; set to null after each final dialog
   * action, which makes later results stop in handleAuthResult.
   */
  public WeakReference<Context> contextRef;
  public WeakReference<DialogLinkManager> dialogManagerRef;
  public static AnchorAuthDialogUtil instance;
  /**
   * Wait for the live plugin before launching; disposed before a new wait and on the first
   * emission, so one wait launches at most once.
   */
  public Disposable permissionDisposable;

  /**
   * Lazily creates the shared instance with double-checked locking.
   */
  public static AnchorAuthDialogUtil getInstance() {
    if (instance == null) {
      synchronized (AnchorAuthDialogUtil.class) {
        if (instance == null) {
          instance = new AnchorAuthDialogUtil();
        }
      }
    }
    return instance;
  }

  /**
   * The handler targets the main looper, so timeoutTask runs on the UI thread wherever this is
   * constructed; the task goes through getInstance() rather than this object.
   */
  public AnchorAuthDialogUtil() {
    handler = new SafeDispatchHandler(Looper.getMainLooper());
    eventObject = new EventObject();
    timeoutTask = new Runnable() {
      @Override
      public void run() {
        AnchorAuthDialogUtil.getInstance().onEventUnBind();
      }
    };
  }

  /**
   * Span 16–22 colours the closing "click here to see why" clause of the tip, which the dialogs'
   * onMessageClick turns into the reason-page link.
   */
  private SpannableStringBuilder buildPermissionTip() {
    SpannableStringBuilder tip = new SpannableStringBuilder("由于您当前没视频权限，建议下麦，点此查看原因。");
    tip.setSpan(new ForegroundColorSpan(Color.parseColor("#74C7FF")), 16, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    return tip;
  }

  /**
   * 不弹轮麦提示框，直接校验开播权限
   */
  public void showAnchorAuthJianqian(Context context,
                                     String location,
                                     String title,
                                     String photoUrl,
                                     String recentLiveId,
                                     boolean createAndBind,
                                     long topSid,
                                     long subSid,
                                     long cType) {
    // Debounce: within 2000 ms of the previous accepted request the call is dropped before any
    // state changes.
    long curTime = SystemClock.elapsedRealtime();
    if (curTime - lastRequestTime < 2000L) {
      MLog.info(TAG, "onGetAnchorAuth is return");
      return;
    }
    IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
    // A null core skips this check; then flowable below stays null, so state is set and the
    // timeout armed but no request is sent.
    if (mobileLiveCore != null && !mobileLiveCore.isOnline()) {
      Toast.makeText(BasicConfig.getInstance().getAppContext(), "您未开启摄像头权限", Toast.LENGTH_LONG).show();
      return;
    }
    // Ends any earlier attempt, unbinding events and closing a dialog left by a previous entry
    // point, before the new parameters overwrite the shared fields.
    getInstance().onEventUnBind();
    if (dialogManagerRef != null) {
      DialogLinkManager dialogManager = dialogManagerRef.get();
      if (dialogManager != null && dialogManager.isDialogShowing()) {
        dialogManager.dismissDialog();
      }
    }
    dialogManagerRef = null;
    contextRef = null;
    // The request counts for the debounce only from here, so a call rejected by the offline check
    // does not block an immediate retry.
    lastRequestTime = curTime;
    this.contextRef = new WeakReference<>(context);
    this.location = location;
    this.title = title;
    this.photoUrl = photoUrl;
    this.recentLiveId = recentLiveId;
    this.createAndBind = createAndBind;
    this.topSid = topSid;
    this.subSid = subSid;
    this.cType = cType;

    MLog.info(TAG, "showAnchorAuthjianqian onOk");
    MLog.info(TAG, "showAnchorAuthJianqian checkLivePermission mLocation = " + this.location + " mTitle = " + this.title
        + " mPhotoUrl = " + this.photoUrl + " mRecentLiveId = " + this.recentLiveId + " mCreateAndBind = " + this.createAndBind
        + " mTopsid = " + this.topSid + " mSubsid = " + this.subSid + " mCtype = " + this.cType);
    // Removing before posting keeps a single pending timeout even when attempts overlap.
    handler.removeCallbacks(timeoutTask);
    handler.postDelayed(timeoutTask, 8*1000);
    getInstance().onEventBind();
    LocationInfo temp = new LocationInfo();
    temp.addr = location;
    // The result goes to onCheckLivePermission; an error is only logged, leaving the timeout to
    // unbind the events.
    Flowable<StartLiveRequestCheckPermissionEvent> flowable = mobileLiveCore == null ? null : ((IMobileLiveCoreEx) mobileLiveCore)
        .requestCheckPermission(this.topSid, this.subSid, false, buildBaseReq());
    if (flowable != null) {
      flowable.subscribe(new Consumer<StartLiveRequestCheckPermissionEvent>() {
        @Override public void accept(StartLiveRequestCheckPermissionEvent event) throws Exception {
          onCheckLivePermission(event);
        }
      }, RxUtils.errorConsumer(TAG, "checkLivePermission error"));
    }
  }

  /**
   * 轮麦流程
   */
  public void showAnchorAuthDialog(Context context,
                                   String location,
                                   String title,
                                   String photoUrl,
                                   String recentLiveId,
                                   boolean createAndBind,
                                   long topSid,
                                   long subSid,
                                   long cType) {
    if (context == null) {
      MLog.info(TAG, "showAnchorAuthDialog context is null, so return");
      return;
    }
    IMicDiversity micDiversity = ICoreManagerBase.getCore(IMicDiversity.class);
    // The flow continues only while the mic is locked; otherwise the call returns silently.
    if (!micDiversity.isMicLocked()) {
      return;
    }
    long curTime = SystemClock.elapsedRealtime();
    if (curTime - lastRequestTime < 2000L) {
      MLog.info(TAG, "showAnchorAuthDialog range small than 2000, so return");
      return;
    }
    // Clears a pending timeout and the outer binding, then restarts the mic-queue listener so it
    // tracks this new prompt.
    handler.removeCallbacks(timeoutTask);
    getInstance().onEventUnBind();
    eventObject.onEventUnBind();
    eventObject.onEventBind();
    if (dialogManagerRef != null){
      DialogLinkManager dialogManager = dialogManagerRef.get();
      if (dialogManager != null && dialogManager.isDialogShowing()) {
        dialogManager.dismissDialog();
      }
    }
    dialogManagerRef = null;
    // Parameters are stored now so the dialog's onOk, which runs later, reads this request's
    // values.
    lastRequestTime = curTime;
    this.contextRef = new WeakReference<>(context);
    this.location = location;
    this.title = title;
    this.photoUrl = photoUrl;
    this.recentLiveId = recentLiveId;
    this.createAndBind = createAndBind;
    this.topSid = topSid;
    this.subSid = subSid;
    this.cType = cType;

    MLog.info(TAG, "lsl==LunMai onGetAnchorAuth isCreateAndBind = " + createAndBind + " cid = " + topSid + " subsid = " + subSid + " ctype= " + cType);
    SpannableStringBuilder spannableStringBuilder;
    String title_str;
    // In the template activity the prompt carries the rules text, with span 8–22 colouring its
    // bracketed title; elsewhere a plain reminder with a different title is shown.
    if (context instanceof LiveTemplateActivity) {
      spannableStringBuilder = new SpannableStringBuilder("开播默认同意遵守《YY娱乐主播违规管理方法》");
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#74C7FF")), 8, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      title_str = "轮到你直播啦，请尽快开播!";
    } else {
      spannableStringBuilder = new SpannableStringBuilder("亲，已经轮到你开播啦，快进来开播吧！");
      title_str = "轮麦提示";
    }
    MLog.info(TAG, "lsl==LunMai Show StartLive Dialog");
    // Only a weak reference is kept, so each dismiss path checks for a collected manager.
    DialogLinkManager dialogManager = new DialogLinkManager(context);
    dialogManagerRef = new WeakReference<>(dialogManager);
    dialogManager.showOkDisDialog(title_str, spannableStringBuilder, "开始直播", false, false, new DialogLinkManager.OkExitDialogListener() {
      @Override
      public void onOk() {
        // Stops the mic-queue listener first so a queue change cannot close the dialog while the
        // permission check runs.
        eventObject.onEventUnBind();
        MLog.info(TAG, "lsl==LunMai Dialog Click onOk");
        // Offline core: toast and stop, with no timeout armed and no request sent.
        if (!CoreFactory.getCore(IMobileLiveCore.class).isOnline()) {
          Toast.makeText(BasicConfig.getInstance().getAppContext(), "您未开启摄像头权限", Toast.LENGTH_LONG).show();
          return;
        }
        // The timeout is armed before the plugin check, so it still fires if plugin activation
        // never reaches state 0.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 8*1000);
        getInstance().onEventBind();
        LocationInfo temp = new LocationInfo();
        temp.addr = AnchorAuthDialogUtil.this.location;
        MLog.info(TAG, "lsl==LunMai checkLivePermission mLocation = " + AnchorAuthDialogUtil.this.location + " mTitle = " + AnchorAuthDialogUtil.this.title + " mPhotoUrl = "
            + AnchorAuthDialogUtil.this.photoUrl + " mRecentLiveId = " + AnchorAuthDialogUtil.this.recentLiveId + " mCreateAndBind = " + AnchorAuthDialogUtil.this.createAndBind + " mTopsid = "
            + AnchorAuthDialogUtil.this.topSid + " mSubsid = " + AnchorAuthDialogUtil.this.subSid + " mCtype = " + AnchorAuthDialogUtil.this.cType);
        // When the base live plugin is not ready, it is activated with a dialog and the check runs
        // only once it reports state 0; other states send nothing.
        if (BasicLiveCheck.isBaseLivePluginReady()) {
          checkLivePermission();
        } else {
          BasicLiveCheck.activePluginWithDialog(null, new IBasicLivePluginStateListener() {
            @Override
            public void onPluginStateChanged(int newState) {
              if (newState == 0) {
                checkLivePermission();
              }
            }
          });
        }
      }

      @Override
      public void onCancel() {
        // Dropping context and dialog here makes any late result stop at the context check in
        // handleAuthResult.
        eventObject.onEventUnBind();
        MLog.info(TAG, "onGetAnchorAuth onCancel");
        contextRef = null;
        if (dialogManagerRef != null) {

          DialogLinkManager dialogManager = dialogManagerRef.get();
          if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.dismissDialog();
          }
        }
        dialogManagerRef = null;
      }

      @Override
      public void onExit() {
        MLog.info(TAG, "lsl==LunMai Dialog Click onExit");
        // Exit posts a reminder event carrying the "tap to start" text instead of running a
        // permission check.
        RxBus.getDefault().post(new IMicClient_notifyAnchorImMediateOPlayer_EventArgs("点我可以开播哦！"));
        contextRef = null;
        if (dialogManagerRef != null) {
          DialogLinkManager dialogManager = dialogManagerRef.get();
          if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.dismissDialog();
          }
        }

        dialogManagerRef = null;
        eventObject.onEventUnBind();
      }

      @Override
      public void onMessageClick() {
        // Only the template-activity prompt shows the rules text, so message clicks from other
        // contexts are ignored.
        if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof LiveTemplateActivity) {
          NavigationUtils.openWebView((Activity) contextRef.get(), "https://artist.platform.example/star/notice/reviewRule.html");
        }
      }
    });

  }

  /**
   * Sends the permission request for the stored ids, then reports the statistic right away, before
   * any result, if the context is still held.
   */
  private void checkLivePermission() {
    ((IMobileLiveCoreEx) CoreFactory.getCore(IMobileLiveCore.class)).requestCheckPermission(topSid, subSid, false, buildBaseReq())
        .subscribe(new Consumer<StartLiveRequestCheckPermissionEvent>() {
          @Override public void accept(StartLiveRequestCheckPermissionEvent event) throws Exception {
            onCheckLivePermission(event);
          }
        }, RxUtils.errorConsumer(TAG, "checkLivePermission error"));
    if (contextRef == null || contextRef.get() == null) {
      return;
    }
    reportAuthStatistic(contextRef.get());

  }

  /**
   * Request header carries only the location as department; a null location leaves that field at
   * its default.
   */
  private Lpfm2ClientBase.BaseReq buildBaseReq() {
    Lpfm2ClientBase.BaseReq baseReq = new Lpfm2ClientBase.BaseReq();
    if (location != null){
      baseReq.department = location;
    }
    return baseReq;
  }

  public void onCheckLivePermission(StartLiveRequestCheckPermissionEvent event) {
    // event.state 为1代表超时
    if (event.state == 1){
      MLog.error(TAG, "lsl== LunMai onCheckLivePermission Timeout");
      return;
    }
    // Any other state is treated as a final answer: code, message and topSid are wrapped in an
    // AnchorAuthResult for handleAuthResult.
    int res = event.getCode();
    String resultTip = event.getMessage();
    MLog.info(TAG, "onCheckLivePermission called, code = " + res + ", msg = " + resultTip);
    AnchorAuthResult anchorAuthResult = new AnchorAuthResult(res, topSid, resultTip, "", 0);
    handleAuthResult(anchorAuthResult);
  }

  /**
   * Ends the attempt first, cancelling the timeout and unbinding, so the timeout cannot fire after
   * a result; code 0 then heads to the live room and any other code to the leave-mic dialog.
   */
  private void handleAuthResult(AnchorAuthResult result) {
    final int respCode = result.authResultCode;
    final long cid = result.getAuthCid();
    final String programId = result.getAuthProgramId();
    final int channelType = result.getAuthChannelType();
    MLog.info(TAG, "lsl==LunMai onGetAnchorAuth result = " + respCode + " cid = " + cid + " channelType = " + channelType);
    handler.removeCallbacks(timeoutTask);
    getInstance().onEventUnBind();
    // A cleared context (cancelled, exited or already launched) turns the result into a no-op.
    if (contextRef == null || contextRef.get() == null) {
      MLog.info(TAG, "onGetAnchorAuth mContext is null");
      return;
    }
    if (respCode == 0) {
      if (contextRef != null) {
        // Cast relies on the stored context being an Activity.
        Activity activity = (Activity) contextRef.get();
        IFaceDetectCore faceDetectCore = CoreFactory.getCore(IFaceDetectCore.class);

        // Except on host id "1", a face-detect core whose model is not downloaded or whose
        // detection is disabled blocks the launch: a toast is shown and loading is triggered
        // through getFaceCount, and nothing here starts the room afterwards.
        if (!"1".equals(HostId.getHostId()) && faceDetectCore != null && (!faceDetectCore.isModelDownloaded() || !faceDetectCore.isFaceDetectEnabled())) {
          Toast toast = Toast.makeText(activity, "美颜功能加载中，请稍候", Toast.LENGTH_SHORT);
          toast.show();
          VideoEffectCompatManager.getInstance().getFaceCount();
        } else {
          // Waits for the live plugin on the main thread; the first emission disposes the wait and
          // opens the room, an error only drops the context.
          RxUtils.dispose(permissionDisposable);
          permissionDisposable = CoreFactory.getCore(MobileLivePluginDiversity.class).getPluginSubject(activity).observeOn(AndroidSchedulers.mainThread()).subscribe(
              new Consumer<Boolean>() {
                @Override public void accept(Boolean aBoolean) throws Exception {
                  RxUtils.dispose(permissionDisposable);
                  toMobileLiveRoom(programId, channelType);
                }
              }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) throws Exception {
                  contextRef = null;
                }
              });
        }

      }
      // The dialog closes whether the launch proceeds now or was held back by the face-detect
      // check.
      if (dialogManagerRef != null) {
        DialogLinkManager dialogManager = dialogManagerRef.get();
        if (dialogManager != null && dialogManager.isDialogShowing()) {
          dialogManager.dismissDialog();
        }
      }
      dialogManagerRef = null;
    } else if (contextRef != null && contextRef.get() != null) {
      MLog.info(TAG, "lsl==LunMai Auth Fail, Show Fail Dialog");
      // Failure reuses the stored ids; showMicTurnDialog stores them again and shows the
      // no-permission dialog.
      showMicTurnDialog(contextRef.get(), LoginUtil.getCurrentUid(), topSid, subSid);
    }
  }

  /**
   * Reports the mic-turn auth event for the current uid; both context branches send the same event
   * id and label.
   */
  private void reportAuthStatistic(Context context) {
    if (context instanceof LiveTemplateActivity) {
      CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51003",
          "0008");
    } else {
      CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
          "51003", "0008");
    }
  }

  /**
   * Leaves the room for topSid, then asks the host to open the live room through an action intent
   * built from the stored ids.
   */
  private void toMobileLiveRoom(String programId, int channelType) {
    MLog.info(TAG, "lsl==LunMai Auth Success, PrePare ChangeUI");
    MLog.info(TAG, "onGetAnchorAuth toMobileLiveWithCidAndCtype mTopsid = " + topSid + " mSubsid = " + subSid + " mCtype = " + cType);
    CoreFactory.getCore(IMobileLiveCore.class).leaveRoom(topSid);
    Intent intent = new Intent("START_ACTION_LIVE_ROOM");
    intent.putExtra("KEY", "toMobileLiveWithCidAndCtype");
    intent.putExtra("cid", topSid);
    intent.putExtra("sid", subSid);
    // ctype is the constant 2 here, not the cType field.
    intent.putExtra("ctype", 2);
    intent.putExtra("programId", programId);
    intent.putExtra("screenShootUrl", "");
    // Falls back to the front camera when the preference is unset.
    intent.putExtra("isCameraFront", CommonPref.getInstance().getBoolean("camera_facing", true));
    intent.putExtra("channelType", channelType);
    // Template activities are finished after the start; clearing the context afterwards makes
    // later results no-ops.
    if (contextRef != null && contextRef.get() != null) {
      final Activity activity = (Activity) contextRef.get();
      SmallProxy.startAction3(intent, activity);
      if (activity instanceof LiveTemplateActivity) {
        activity.finish();
      }
      contextRef = null;
    }
  }

  /**
   * 提示当前没有视频权限，建议下麦
   */
  public void showMicTurnDialog(Context context,
                                long fromUid,
                                long topSid,
                                long subSid) {
    // Without a context nothing is shown and the stored state is left untouched.
    if (context == null) {
      return;
    }
    // Overwrites the shared context and ids, so message clicks and rejoins read these values.
    this.contextRef = new WeakReference<>(context);
    this.topSid = topSid;
    this.subSid = subSid;
    final ChannelApi channelApi = ChannelApi.Factory.get();
    // The template activity gets a single leave-mic action; other contexts get two actions, one
    // leaving the mic and one rejoining the current channel.
    if (context instanceof LiveTemplateActivity) {
      // Reuses a manager that is still held, e.g. the one from the mic-turn prompt, instead of
      // creating a second one.
      DialogLinkManager dialogManager = null;
      if (dialogManagerRef != null) {
        dialogManager = dialogManagerRef.get();
      }
      if (dialogManager == null) {
        dialogManager = new DialogLinkManager(context);
        dialogManagerRef = new WeakReference<>(dialogManager);
      }
      dialogManager.showOkDisDialog("轮麦提示", buildPermissionTip(), "下麦", false, false, new DialogLinkManager.OkExitDialogListener() {
        @Override
        public void onOk() {
          MLog.info(TAG, "onGetAnchorAuth onOk");
          // Leaves the mic only while in a channel; outside a channel the tap does nothing and the
          // dialog stays open.
          if (channelApi.getChannelState() == ChannelState.In_Channel) {
            channelApi.sessMicLeaveReq();
            contextRef = null;
            if (dialogManagerRef != null) {
              DialogLinkManager dialogManager = dialogManagerRef.get();
              if (dialogManager != null && dialogManager.isDialogShowing()) {
                dialogManager.dismissDialog();
              }
            }
            dialogManagerRef = null;
          }
        }

        @Override
        public void onCancel() {
          MLog.info(TAG, "onGetAnchorAuth onCancel");
          contextRef = null;
          if (dialogManagerRef != null) {
            DialogLinkManager dialogManager = dialogManagerRef.get();
            if (dialogManager != null && dialogManager.isDialogShowing()) {
              dialogManager.dismissDialog();
            }
          }
          dialogManagerRef = null;
        }

        @Override
        public void onExit() {
          MLog.info(TAG, "onGetAnchorAuth onCancel");
          contextRef = null;
          if (dialogManagerRef != null) {
            DialogLinkManager dialogManager = dialogManagerRef.get();
            if (dialogManager != null && dialogManager.isDialogShowing()) {
              dialogManager.dismissDialog();
            }
          }
          dialogManagerRef = null;
        }

        @Override
        public void onMessageClick() {
          if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Activity) {
            long topSid = AnchorAuthDialogUtil.this.topSid;
            long subSid = AnchorAuthDialogUtil.this.subSid;
            // Either id being 0 means no usable stored channel, so both are taken from the current
            // channel info, e.g. topSid 0 uses the live topSid and subSid together.
            if (subSid == 0l || topSid == 0l) {
              topSid = channelApi.getCurrentChannelInfo().topSid;
              subSid = channelApi.getCurrentChannelInfo().subSid;
            }
            openAnchorLiveFailedUrl((Activity) contextRef.get(), LoginUtil.getCurrentUid(), topSid, subSid);
          }
        }
      });
    } else {
      DialogLinkManager dialogManager = null;
      if (dialogManagerRef != null) {
        dialogManager = dialogManagerRef.get();
      }
      if (dialogManager == null) {
        dialogManager = new DialogLinkManager(contextRef.get());
        dialogManagerRef = new WeakReference<>(dialogManager);
      }
      // Captured so onCancel dismisses this exact manager without going through dialogManagerRef.
      final DialogLinkManager b = dialogManager;
      b.showOkCancelDisDialog("轮麦提示",
          buildPermissionTip(), "进入直播间", "下麦", false, false, new DialogLinkManager.OkExitDialogListener() {
            @Override
            public void onOk() {
              MLog.info(TAG, "onGetAnchorAuth onOk");
              // Unlike the template variant, this dialog closes even when the user is not in a
              // channel.
              if (channelApi.getChannelState() == ChannelState.In_Channel) {
                channelApi.sessMicLeaveReq();
              }
              contextRef = null;
              if (dialogManagerRef != null) {
                DialogLinkManager dialogManager = dialogManagerRef.get();
                if (dialogManager != null && dialogManager.isDialogShowing()) {
                  dialogManager.dismissDialog();
                }
              }
              dialogManagerRef = null;
            }

            @Override
            public void onCancel() {
              MLog.info(TAG, "onGetAnchorAuth onCancel");
              // Rejoins the current channel with its template id and extend info, only while in a
              // channel and while the context is still held.
              if (channelApi.getChannelState() == ChannelState.In_Channel && contextRef != null && contextRef.get() != null) {
                JoinChannelIntent joinChannelIntent = JoinChannelIntent.newBuilder(channelApi.getCurrentChannelInfo().topSid,
                    channelApi.getCurrentChannelInfo().subSid)
                    .setTemplateId(channelApi.getTemplateId())
                    .setExtendInfo(channelApi.getExtendInfo())
                    .build2();
                joinChannelIntent.join(contextRef.get());
              }
              contextRef = null;
              if (b.isDialogShowing()) {
                b.dismissDialog();
              }
              dialogManagerRef = null;
            }

            @Override
            public void onExit() {
              MLog.info(TAG, "onGetAnchorAuth onExit");
              contextRef = null;
              if (dialogManagerRef != null) {
                DialogLinkManager dialogManager = dialogManagerRef.get();
                if (dialogManager != null && dialogManager.isDialogShowing()) {
                  dialogManager.dismissDialog();
                }
              }
              dialogManagerRef = null;
            }

            @Override
            public void onMessageClick() {
              if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Activity) {
                long topSid = AnchorAuthDialogUtil.this.topSid;
                long subSid = AnchorAuthDialogUtil.this.subSid;
                if (subSid == 0l || topSid == 0l) {
                  topSid = channelApi.getCurrentChannelInfo().topSid;
                  subSid = channelApi.getCurrentChannelInfo().subSid;
                }
                openAnchorLiveFailedUrl((Activity) contextRef.get(), LoginUtil.getCurrentUid(), topSid, subSid);
              }
            }
          });
    }
  }

  /**
   * Builds the reason-page URL from uid and channel ids, adding the subscriber id as imei only
   * when it is non-empty.
   */
  private void openAnchorLiveFailedUrl(Activity activity, long uid, long tcid, long scid) {
    String imei = TelephonyUtils.getSubscriberId(activity);
    String url = "";
    if (!TextUtils.isEmpty(imei)) {
      url = LinkUriProvider.openLiveWhyNotUrl + "uid=" + uid + "&tcid=" + tcid + "&scid=" + scid + "&imei=" + imei;
    } else {
      url = LinkUriProvider.openLiveWhyNotUrl + "uid=" + uid + "&tcid=" + tcid + "&scid=" + scid;
    }
    MLog.info("NavigationUtils", "toAnchorOpenLiveFailed url =" + url);
    NavigationUtils.openWebView(activity, url);
  }

  /**
   * Separate listener so the mic-queue subscription can be toggled without touching the outer
   * instance's own binding.
   */
  class EventObject extends EmptyEventCompat {

    public EventObject() {}

    @Override
    public void onEventBind() {
      super.onEventBind();
      // The binder is created on first bind and reused; its own flag prevents a duplicate
      // registration.
      if (eventBinder == null) {
        eventBinder = new AnchorAuthDialogUtil$EventObject$$EventBinder();
      }
      eventBinder.bindEvent(EventObject.this);
    }

    @Override
    public void onEventUnBind() {
      super.onEventUnBind();
      if (eventBinder != null) {
        eventBinder.unBindEvent();
      }
    }

    public void onMicQueueUpdated(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs) {
      List<Long> micQueueList = eventArgs.getMicQueue();
      eventArgs.getChannelId();
      eventArgs.getTopUid();
      eventArgs.getMicOpen();
      boolean dismissDialog = false;
      // A logged-out user with a non-empty queue keeps the dialog open.
      if (micQueueList == null || micQueueList.size() <= 0) {
        dismissDialog = true;
      } else if (LoginUtil.isLogined() && micQueueList.size() > 0 && micQueueList.get(0) != LoginUtil.getCurrentUid()) {
        dismissDialog = true;
      }
      if (!dismissDialog)
        return;
      if (dialogManagerRef != null) {
        DialogLinkManager dialogManager = dialogManagerRef.get();
        if (dialogManager != null && dialogManager.isDialogShowing()) {
          dialogManager.dismissDialog();
          MLog.info(TAG, "updateCurrentChannelMicQueue dismissDialog and removeClient object");
          // Unbinds only after a dialog was actually dismissed, so listening continues while no
          // dialog is showing.
          onEventUnBind();
        }
      }
    }

    /**
     * Null until the first onEventBind.
     */
    public EventBinder eventBinder;
  }

}
