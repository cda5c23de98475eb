/*
 * A dialog that asks the user to follow an anchor whose uid comes from newInstance arguments or
 * from saved state. Anchor avatar and name come from the user-core cache, or later from
 * onRequestDetailUserInfo for the same uid. The OK button reports a statistic and then, with a
 * listener set, cancels when offline. A logged-in user gets onOk and a subscribe-list load, while
 * others get a login screen with the anchor as auto-follow target. onOk also fires on a successful
 * subscribe result for the anchor and after login. Bus events are wired through the event binder
 * in onEventBind and onEventUnBind.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleCompatImageView;
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.basechannel.TimerUtil;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.bratevik.utils.FP;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class FollowGuideExpandPopupComponent extends BasePopupComponent {
  public static final String TAG = "FollowGuideExpandPopupComponent";

  public static final String ANCHOR_UID_KEY = "ANCHOR_UID_KEY";

  /**
   * Cleared in onDestroyView, and every callback checks for null, so later events do nothing.
   */
  public OkCancelListener listener;

  /**
   * Stays 0 when no uid is supplied; initAnchorInfo ignores values that are 0 or below.
   */
  public long anchorUid;

  public View rootView;

  public TextView anchorName;
  public CircleCompatImageView userIcon;
  public TextView okButton;
  public TextView cancelButton;

  /**
   * Created lazily and reused across bind and unbind cycles.
   */
  public EventBinder eventBinder;

  /**
   * Set by onLoginSucceed; it is disposed before being replaced and again in onDestroyView.
   */
  public Disposable subscription;

  public static OkCancelListener getListener(FollowGuideExpandPopupComponent component) {
    return component.listener;
  }

  public static long getAnchorUid(FollowGuideExpandPopupComponent component) {
    return component.anchorUid;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Saved state takes priority over arguments, so a recreated dialog keeps the uid it last held.
    if (savedInstanceState != null) {
      anchorUid = savedInstanceState.getLong(ANCHOR_UID_KEY);
    } else if (getArguments() != null) {
      anchorUid = getArguments().getLong(ANCHOR_UID_KEY);
    }
    initAnchorInfo();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Touching outside closes the popup, while the back key is swallowed in bindListeners.
    dialog.setCanceledOnTouchOutside(true);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
    dialog.getWindow().setGravity(Gravity.CENTER);

    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.layout_follow_guide_expand, container, false);
    rootView = contentView;
    // Views are bound before listeners, because the listeners use okButton and cancelButton.
    bindViews(rootView);
    bindListeners();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Disposing first stops a pending login-follow result from calling onOk on this dialog.
    RxUtils.dispose(subscription);
    listener = null;
    super.onDestroyView();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    TimerUtil.Companion.setTimeUp(false);
    MLog.debug(TAG, "onDismiss: FollowGuideExpandPopupComponent");

  }

  @Override
  public void onResume() {
    super.onResume();
    // Size and background are applied on each resume. The height wraps its content; the width
    // comes from the follow_guide_expand dimension.
    setupDialogWindow();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong(ANCHOR_UID_KEY, anchorUid);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Without a dialog there is no window to adjust.
    if (getDialog() == null) {
      return;
    }
    Window window = getDialog().getWindow();
    if (ActivityCheckUtils.isActivityValid(getActivity()) && window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // A dimAmount of 0 leaves the screen behind the popup undarkened; this is applied only while
      // the activity is valid.
      layoutParams.dimAmount = 0.0f;
      window.setAttributes(layoutParams);
    }
  }

  public static FollowGuideExpandPopupComponent newInstance(long subscribedUid) {
    // The show statistic is sent when the instance is built, whether or not it is ever displayed.
    FollowGuideExpandStatistic.reportShow();
    FollowGuideExpandPopupComponent fragment = new FollowGuideExpandPopupComponent();
    Bundle args = new Bundle();
    args.putLong(ANCHOR_UID_KEY, subscribedUid);
    fragment.setArguments(args);
    return fragment;
  }

  private void bindViews(View parentView) {
    userIcon = parentView.findViewById(R.id.img_user);
    okButton = parentView.findViewById(R.id.btn_ok);
    cancelButton = parentView.findViewById(R.id.btn_cancel);
    anchorName = parentView.findViewById(R.id.anchor_name);

    userIcon.setBorderColor(Color.parseColor("#dddddd"));
    if (getContext() != null) {
      // The 1dp border width is set only when a context is present; the border colour is set
      // regardless.
      userIcon.setBorderWidth(DimensUtils.dip2px(getContext(), 1));
    }
  }

  private void bindListeners() {
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // In guide-enabled mode the follow click is sent with the channel owner's uid as "aid",
        // using the same app and event codes as reportFollowClick.
        if (UnionFollowWrapper.INSTANCE.isGuideEnabled()) {
          Map<String, String> map = new HashMap<>();
          long chanId = ICoreManagerBase.getChannelLinkCore().getChannelOwUid();
          map.put("aid", Long.toString(chanId));
          CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51210", "0002", map);
        } else {
          FollowGuideExpandStatistic.reportFollowClick();
        }

        // Without a listener the click only records statistics.
        if (listener != null) {
          if (!isNetworkAvailable()) {
            MLog.debug(TAG, "onClick: isNetworkAvailable");
            listener.onCancel();
            return;
          }

          MLog.debug(TAG, "quit and subscribe");
          // A logged-in user gets onOk before the subscribe list is loaded. Otherwise onOk waits
          // for onLoginSucceed or onSubscribeResult after the login screen.
          if (LoginUtil.isLogined()) {
            listener.onOk();
            CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(anchorUid);
          } else {
            BaseFragmentApi.LoginFragmentBuilder.create(getActivity())
                .setAutoFollowTargetUid(anchorUid)
                .show();
          }
        }
      }
    });

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FollowGuideExpandStatistic.reportCancelClick();
        if (listener != null) {
          listener.onCancel();
        }
      }
    });

    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only back key-down is consumed; key-up and other keys are handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
          return true;
        }
        return false;
      }
    });
  }

  private void setupDialogWindow() {
    //初始化dialog size 和样式
    setStyle(STYLE_NO_TITLE, R.style.not_fullscreen_dialog);
    // getDimension returns pixels as a float, and the int cast drops the fraction.
    float width = getResources().getDimension(R.dimen.follow_guide_expand);
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_corelink_user_info_popup);
      applyDialogElevation();
    }
  }

  private void applyDialogElevation() {
    Window window = getDialog().getWindow();
    if (window == null) {
      return;
    }

    // API 21 and lower set elevation on the decor view through ViewCompat; newer versions set it
    // on the window. Both use 10 pixels.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
      ViewCompat.setElevation(window.getDecorView(), 10F);
    } else {
      window.setElevation(10F);
    }
  }

  public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
    MLog.debug(TAG, "onLoginSucceed : uid = %d " + event.getUid());
    RxUtils.dispose(subscription);
    // The earlier subscription is disposed first, so one login never leaves two listeners for the
    // result. Only a true result with a listener set calls onOk, and errors are only logged.
    subscription = FollowGuideExpandHelper.getSubscribeResultObservable(anchorUid).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean success) throws Exception {
        MLog.debugWithObject(TAG, "onLoginSucceed: followed: %b", success);
        if (success && listener != null) {
          listener.onOk();
        }
      }
    }, RxUtils.errorConsumer(TAG));
  }

  private void initAnchorInfo() {
    MLog.debugWithObject(TAG, "init: mAnchorUid = %s", anchorUid);
    // A cache hit fills the view at once. A miss only flags the uid in the user core, and display
    // then waits for onRequestDetailUserInfo.
    if (anchorUid > 0) {
      UserInfo cacheUserInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(anchorUid);
      MLog.debugWithObject(TAG, "init: getCacheUserInfoByUid: %s", cacheUserInfo);
      if (cacheUserInfo != null) {
        showAnchorInfo(cacheUserInfo);
      } else {
        CoreFactory.getCore(IUserCore.class).setUserFlag(anchorUid, true);
      }
    }
  }

  private void showAnchorInfo(UserInfo userInfo) {
    // The 100x100 icon wins over the 144x144 one; when both are empty no image request is made.
    String icon = "";
    if (!FP.empty(userInfo.iconUrl_100_100)) {
      icon = userInfo.iconUrl_100_100;
    } else if (!FP.empty(userInfo.iconUrl_144_144)) {
      icon = userInfo.iconUrl_144_144;
    }
    MLog.debugWithObject(TAG, "showAnchorIcon: iconUrl = %s", icon);
    if (userIcon != null && getContext() != null && !FP.empty(icon)) {
      Glide.with(getContext())
          .load(icon)
          .apply(new RequestOptions().placeholder(null))
          .into(userIcon);
    }

    if (anchorName != null) {
      // reserve1 is shown when it is non-empty, and nickName otherwise.
      anchorName.setText(FP.empty(userInfo.reserve1) ? userInfo.nickName : userInfo.reserve1);
    }
  }

  public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs event) {
    final long userId = event.getUid();
    UserInfo userInfo = event.getUserInfo();
    CoreError coreError = event.getError();
    MLog.debugWithObject(TAG, "onRequestDetailUserInfo:  useId= %s , info = %s ,error = %s", userId, userInfo, coreError);
    // Only error-free results with user info, for this popup's positive anchor uid, are shown.
    if (coreError == null && userInfo != null && userId > 0 && userId == anchorUid) {
      showAnchorInfo(userInfo);
    }
  }

  public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs event) {
    // Results for other uids and failed results are ignored.
    if (event.getUid() == anchorUid) {
      if (event.isSuccess()) {
        if (listener != null) {
          listener.onOk();
        }
      }
    }
  }

  public void setOkCancelListener(OkCancelListener listener) {
    this.listener = listener;
  }

  @Override
  public void onEventBind() {
    super.onEventBind();
    if (eventBinder == null) {
      eventBinder = new FollowGuideExpandPopupComponent$$EventBinder();
    }
    // If the binder was already bound, its compareAndSet makes this call a no-op.
    eventBinder.bindEvent(this);
  }

  @Override
  public void onEventUnBind() {
    super.onEventUnBind();
    if (eventBinder != null) {
      eventBinder.unBindEvent();
    }
  }

  /**
   * onOk is called on the follow-success paths, and onCancel on the cancel button or when offline.
   */
  public interface OkCancelListener {
    void onOk();
    void onCancel();
  }

}
