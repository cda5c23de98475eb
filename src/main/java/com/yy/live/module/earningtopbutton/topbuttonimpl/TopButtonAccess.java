/*
 * Hosts a GiftComboController for a small gift-combo button and reacts to its combo states. It
 * adds its own full-size RelativeLayout next to, or inside, the given root and creates the
 * controller on that root. Bus events bound through TopButtonAccess$$EventBinder drive it. A combo
 * event of type 2 tries to show the small combo, while opened chat input, gift UI events, channel
 * join or leave, and clear-screen events all remove it. onDispose unbinds events before destroying
 * the controller and sets the top-button state in LiveModuleManagerProxy to
 * TopButtonAccessEnum.Null.
 */
package com.yy.live.module.earningtopbutton.topbuttonimpl;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.TopButtonEvent;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.ui.streamlight.ComboView;
import com.yy.mobile.ui.streamlight.GiftComboController;
import com.yy.mobile.ui.streamlight.config.ComboCoutConfigData;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.TaskCoreProxy;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.gift.core.IGiftUICore;
import com.garvato.core.proxy.LiveModuleManagerProxy;

public class TopButtonAccess extends EmptyEventCompat {
	public static final String TAG = "TopButtonAccess";

	public RelativeLayout rootLayout;
	public RelativeLayout.LayoutParams layoutParams;
	public EventBinder eventBinder;
	public GiftComboController comboController;
    public Context context;

	public TopButtonAccess(Context context, ViewGroup rootLayout) {
		// Events are bound before comboController exists, which is why every handler null-checks
		// it.
		onEventBind();
		// Requests an update of the ComboCoutConfigData configuration through Publess.
		Publess.of(ComboCoutConfigData.class).update();

		this.context = context ;
		this.rootLayout = new RelativeLayout(context);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		if (rootLayout != null) {
			// If the given root already has a parent, the new layout is added as its sibling in
			// that parent; otherwise it goes inside the root itself.
			if (rootLayout.getParent() != null) {
				((ViewGroup) rootLayout.getParent()).addView(this.rootLayout, layoutParams);
			} else {
				rootLayout.addView(this.rootLayout, layoutParams);
			}

			if (comboController == null) {
				// The controller is built on the passed-in root, not on this.rootLayout.
				comboController = new GiftComboController(this.context, rootLayout);
				comboController.setComboStateListener2(new ComboView.OnComboStateListener() {
					@Override
					public void onComboStateChanged(boolean canClick, int comboNum) {
						// comboNum 3 removes the combo; 1 or 2 are handled as a click that needs a
						// login; any other value does nothing.
						if (comboNum == 3) {
							if (comboController != null) {
								comboController.removeCombo(false);
							}
						}else if (comboNum == 1
								|| comboNum == 2) {
							if (LoginUtil.isLogined()
									) {

								// The business id check runs only for logged-in users: outside the
								// social business, addGiftInterceptor is called with a null
								// argument before the click is uploaded, logged and the gift panel
								// dismissed.
								if (!"social".equals(ChannelApi.Factory.get().getBusinessId())) {
									CoreFactory.getCore(IGiftCore.class).addGiftInterceptor((IGiftInterceptor) null);
								}
								TaskCoreProxy.getInstance().uploadClickEvent();
								CoreFactory.getCore(ISendGiftBehaviorLog.class).printLog(TAG, "openSmallCombo=onClick", "");
								CoreFactory.getCore(IGiftCore.class).dismissGiftPanel();
							} else {
								if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
									// context must be an Activity here, because it is cast for the
									// login dialog.
									CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) context);
								}
							}
						}
					}
				});
			}

		} else {
			MLog.info(TAG, "when init rootLayout is null");
		}
	}

	/**
	 * Shows the small combo for the given gift id only when three checks pass: touch is not
	 * enabled, the gift UI core reports no combo showing, and the controller exists and is idle.
	 * Any failed check just logs and returns.
	 */
	private void openSmallCombo(int copy) {
		boolean clearState = CoreFactory.getCore(ITouchCore.class).isTouchEnabled();
		MLog.info(TAG, "openSmallCombo, fromGiftId:" + copy + " clearState:" + clearState);
		if (clearState) {
			return;
		}
		if (CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing()) {
			MLog.info(TAG, "openSmallCombo, giftComponentShow");
			return;
		}
		if (comboController != null && comboController.isComboIdle()) {
			comboController.showSmallCombo(copy);
		} else {
			MLog.info(TAG, "openSmallCombo, checkSmallComboTimeOut: false");
		}
	}

	public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs event) {
		boolean chatInputOn = event.getChatInputOn();//动态键盘开
		if (chatInputOn) {
			if (comboController != null) {
				comboController.removeCombo(false);
			}
		}
	}

	public void onDispose() {
		MLog.info(TAG, "onDispose");
		// Unbinding first stops bus events from reaching the controller after it is destroyed; the
		// comboController field itself is not cleared.
		onEventUnBind();
		if (comboController != null) {
			comboController.destroy();
		}
		LiveModuleManagerProxy.getInstance().updateTopButtonAccess(LiveModuleManagerProxy.TopButtonAccessEnum.Null);
	}

	public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
		if (comboController != null) {
			comboController.removeCombo(false);
		}
	}

	public void reattachTo(ViewGroup rootLayout) {
		// Moves this.rootLayout to a new root using the same parent-or-self rule as the
		// constructor. If the layout is not attached, getParent returns null and the removeView
		// call throws. Any exception is only logged, so the layout may be left detached.
		try {
			((ViewGroup) this.rootLayout.getParent()).removeView(this.rootLayout);

			if (rootLayout.getParent() != null) {
				((ViewGroup) rootLayout.getParent()).addView(this.rootLayout, layoutParams);
			} else {
				rootLayout.addView(this.rootLayout, layoutParams);
			}

		} catch (Exception e) {
			MLog.info(TAG, e.toString());
		}
	}

	/**
	 * 连击
	 */
	public void onComboEvent(TopButtonEvent comboEvent) {
		MLog.info(TAG, "onComboEvent:" + comboEvent);
		// Only combo type 2 triggers openSmallCombo; other types are logged and ignored.
		if (comboEvent.getComboType() == 2) {
			openSmallCombo(comboEvent.getFromGiftId());
		}
	}

	public void onGiftUIShow(
			IGiftUIListener_onGiftUIShow_EventArgs eventArgs) {
		if (comboController != null) {
			comboController.removeCombo(false);
		}
	}

	public void onHideImmediately(IGiftUIListener_onHideImmediately_EventArgs eventArgs) {
		if (comboController != null) {
			comboController.removeCombo(false);
		}
	}

	public void onGiftUICreated(IGiftUIListener_onGiftUICreated_EventArgs eventArgs) {
		if (comboController != null) {
			comboController.removeCombo(false);
		}
	}
	public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
		MLog.info(TAG, "leaveCurrentChannel");
		if (comboController != null) {
			comboController.removeCombo(false);
		}
	}

    public void onOrientationChanged(boolean vertical) {
        if (comboController != null) {
            comboController.onOrientationChanged(vertical);
        }
    }

	public void onClearScreen(ITouchClearScreen_EventArgs eventArgs) {
		// The touch state is read only for the debug log; the combo is removed whatever its value.
		boolean clearScreen = CoreFactory.getCore(ITouchCore.class).isTouchEnabled();
		MLog.debug(TAG, "onSwipeLandScape,clearState: " + clearScreen);
		if (comboController != null) {
			comboController.removeCombo(false);
		}
	}

	@Override
	public void onEventBind() {
		super.onEventBind();
		// The binder is created once and reused; its own compareAndSet guard makes repeated
		// bindEvent calls harmless.
		if (eventBinder == null) {
			eventBinder = new TopButtonAccess$$EventBinder();
		}
		eventBinder.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		if (eventBinder != null) {
			eventBinder.unBindEvent();
		}
	}
}
