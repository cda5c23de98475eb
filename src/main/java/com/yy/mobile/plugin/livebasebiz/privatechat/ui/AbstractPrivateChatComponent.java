/*
 * Runs a popup dialog for one-to-one chat inside a channel. It builds the message list and input
 * row, picks the chat partner from initData and the opening message, and checks typed text before
 * sending it through IPrivateChatCore. Bus events then refresh the list, show send-failure toasts
 * and fill in the partner's nickname. initData is expected to run before the view is created,
 * because onCreateView reads targetUid, targetNickname, hasInitMessage and initMessage. Input mode
 * is state shared across several methods: the emoticon panel versus the soft keyboard, the
 * full-screen flags, the saved root size, and a delayed layout listener that notices the keyboard
 * closing.
 */
package com.yy.mobile.plugin.livebasebiz.privatechat.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.duowan.mobile.livebasebiz.utils.MsgValidator;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.livebasebiz.chatinput.litechat.CallbackListener;
import com.yy.mobile.plugin.livebasebiz.chatinput.litechat.LandscapeModeInputPop;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.emoticons.EmoticonsView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelOneChat0neMessage;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.RoleInfoEntity;
import com.garvato.core.user.UserInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPrivateChatComponent extends BasePopupComponent implements EventCompat {

    public View rootView;
    public FrameLayout inputContainer;
    public LinearLayout inputLayout;
    public View dividerView;
    public Button sendButton;
    public EditText inputEditText;
    public Button emoticonButton;
    public Button keyboardButton;
    public EmoticonsView emoticonsView;
    public ChannelApi channelApi;
    public Handler handler;
    public ListView chatListView;
    public PrivateChatAdapter chatAdapter;
    public LinearLayout parentBgLayout;

    public static final String TAG = "AbstractPrivateChatComponent";

    /**
     * Uid of the chat partner. A value of 0 together with a blank targetNickname means no partner
     * is chosen, and submitInput refuses to send in that state.
     */
    public long targetUid;

    public String targetNickname;

    public boolean isPendingDismiss = false;

    /**
     * Set by setFullScreen; cleared by exitFullScreen and by setInputVisible(false).
     */
    public boolean isFullScreen = false;

    /**
     * True only when initData received the current user's own uid. onCreateView then takes the
     * partner from initMessage rather than from targetUid.
     */
    public boolean hasInitMessage = false;

    /**
     * Root view size captured by setFullScreen. A value of 0 means nothing is captured, and
     * exitFullScreen does nothing while either value is 0.
     */
    public int mOldWidth = 0;
    public int mOldHeight = 0;

    /**
     * Set when full-screen input starts in portrait. While it is set, a release on the decor view
     * collapses the input instead of dismissing the dialog.
     */
    public boolean isPortraitFullScreen = false;

    public ChannelOneChat0neMessage initMessage;

    /**
     * Counted on the trimmed text. For example, 503 characters gives an excess of 503 - 500 = 3 in
     * the toast.
     */
    public static final int MAX_INPUT_LENGTH = 500;

    public final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Static, so it is shared by every instance; in this class it is only written in onDismiss.
     */
    public static boolean isShowing = false;

    /**
     * Created lazily in onEventBind and reused across later bind and unbind cycles.
     */
    public EventBinder mSniperEventUnBinder;

    /**
     * 查询 yyId
     */
    private Single<Long> fetchYyId() {
        MLog.info(TAG, "getYYId uid = " + targetUid);
        return ICoreManagerBase.getCore(IUserCore.class)
                .getUserInfoMaybe(targetUid)
                .map(new Function<UserInfo, Long>() {
                    @Override
                    public Long apply(UserInfo userInfo) throws Exception {
                        return userInfo.yyId;
                    }
                })
                .toSingle();
    }

    private void fetchYyIdSilently() {
        mDisposables.add(
                fetchYyId()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                                       @Override
                                       public void accept(Long yyId) throws Exception {
                                           // 后台获取 yyId，不做 UI 处理
                                       }
                                   },
                                RxUtils.errorConsumer(TAG)));
    }

    private void handleUnionUser() {
        IUserCore userCore = CoreFactory.getCore(IUserCore.class);
        if (userCore != null) {
            Disposable d = userCore.getRoleInfo(targetUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RoleInfoEntity>() {
                        @Override
                        public void accept(RoleInfoEntity roleInfoEntity) throws Exception {
                            MLog.info(TAG, "handleUnionUser entity: " + roleInfoEntity);
                            if (roleInfoEntity.getRrole() == RoleInfoEntity.Role.UNION) {
                            }
                        }
                    }, RxUtils.errorConsumer(TAG));
            mDisposables.add(d);
        }
    }

    /**
     * Selects index count - 1. With an empty adapter nothing is selected, so an index of -1 is
     * never passed.
     */
    public void scrollToLastMessage() {
        if (chatAdapter.getCount() > 0) {
            chatListView.setSelection(chatAdapter.getCount() - 1);
        }
    }

    private void configureChatList() {
        // ALWAYS_SCROLL keeps the list pinned to the bottom whenever its data changes, so new
        // messages stay in view.
        chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * Tapping a message changes the partner. If the current user sent it, the partner becomes the
     * recipient; if the current user received it, the partner becomes the sender. A message
     * between two other users, or any user when logged out, leaves the target unchanged.
     */
    public PrivateChatAdapter.SendUid chatItemClickListener = new PrivateChatAdapter.SendUid() {
        @Override
        public void onMessageClick(View view, int position, ChannelOneChat0neMessage message) {
            if (message.formUid != 0 && LoginUtil.isLogined() && message.formUid == LoginUtil.getCurrentUid()) {
                targetUid = message.toUid;
                targetNickname = message.toNickname;
                inputEditText.setHint("私聊 " + targetNickname);
            } else if(message.toUid != 0 && LoginUtil.isLogined() && message.toUid == LoginUtil.getCurrentUid()) {
                targetUid = message.formUid;
                targetNickname = message.formNickname;
                inputEditText.setHint("私聊 " + targetNickname);
            }
        }
    };

    /**
     * Only the emoticon feature is applied to the input as the user types.
     */
    public List<RichTextManager.Feature> richTextFeatures = new ArrayList<RichTextManager.Feature>() {
        {
            add(RichTextManager.Feature.EMOTICON);
        }
    };

    /**
     * Wires every input control. It must run after onCreateView has looked up the views, because
     * each listener uses them directly.
     */
    private void setupListeners() {
        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkActivityValid()) {
                    return;
                }

                // Tapping the input area hides the keyboard and dismisses the dialog. The layout
                // listener is removed first so its callback cannot fire on a view that is being
                // dismissed.
                ImeUtil.hideIME(getActivity(), inputEditText);
                adjustDialogHeight(300);
                removeKeyboardListener();
                dismissAllowingStateLoss();
            }
        });

        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape with mobile live connected, the inline field is not focusable.
                // Input therefore goes through the landscape popup, and the emoticon panel is
                // hidden first.
                if (isLandscape() && isMobileLiveOpen()) {
                    keyboardButton.setVisibility(View.GONE);
                    emoticonButton.setVisibility(View.VISIBLE);
                    emoticonsView.setPanelVisibility(View.GONE);
                    showLandscapeInput();
                } else {
                    // Otherwise this hides the emoticon panel and raises the soft keyboard, if the
                    // panel was showing.
                    switchToEmoticonPanel();
                }
            }
        });

        emoticonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the emoticon panel and hides the soft keyboard.
                switchToKeyboard();
            }
        });

        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false in both branches lets the EditText still handle the touch for
                // focus and cursor placement. Outside landscape live mode, the touch also switches
                // into full-screen input.
                if (isLandscape() && isMobileLiveOpen()) {
                    return false;
                }
                setFullScreen();
                return false;
            }
        });
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made non-focusable in this mode by onCreateView, so a click opens
                // the landscape popup instead.
                if (isLandscape() && isMobileLiveOpen()) {
                    showLandscapeInput();
                }
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Resources are read from the activity below, so nothing is done once the activity
                // is no longer valid.
                if (!checkActivityValid()) {
                    return;
                }
                // Empty text gives the plain send-button style. Any text, even spaces only, lights
                // the button up.
                if (TextUtils.isEmpty(s)) {
                    sendButton.setTextColor(getActivity().getResources().getColor(R.color.common_color_9));
                    sendButton.setBackgroundResource(R.drawable.private_chat_sendbtn_bg);
                } else { // 点亮发送按钮
                    sendButton.setBackgroundResource(R.drawable.btn_yellow_selector_corner_90);
                    sendButton.setTextColor(Color.WHITE);
                    RichTextManager.getInstance().applyRichText(getActivity(), s, richTextFeatures);
                    // Length is measured after trim, so trailing spaces do not count. For example,
                    // 502 letters give a toast of 2. Typing is only warned about here; submitInput
                    // is what blocks the send.
                    long num = inputEditText.getText().toString().trim().length();
                    if (num > MAX_INPUT_LENGTH) {
                        showTrackedToast(String.format("超出限制%s个字符", num - MAX_INPUT_LENGTH));
                    }
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInput();
            }
        });


    }

    /**
     * Saves the root size only while either saved value is not positive, so a repeated call keeps
     * the size from the earlier call. It then hides the emoticon panel, shows emoticonButton as
     * the toggle, and arms the keyboard listener, which later calls exitFullScreen.
     */
    private void setFullScreen() {
        if (mOldHeight <= 0 || mOldWidth <= 0) {
            mOldHeight = rootView.getHeight();
            mOldWidth = rootView.getWidth();
        }


        if (null != emoticonsView && emoticonsView.getPanelVisibility() == View.VISIBLE) {
            emoticonsView.setPanelVisibility(View.GONE);
        }
        keyboardButton.setVisibility(View.GONE);
        emoticonButton.setVisibility(View.VISIBLE);

        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "setFullScreen zs --- oldWidth " + mOldWidth + " oldHeight" + mOldHeight);
        }
        isFullScreen = true;

        addKeyboardListener();
        if (!isLandscape()) {
            isPortraitFullScreen = true;
        }
    }

    /**
     * Returns early unless setFullScreen captured a size. Resetting only mOldWidth is enough for
     * the next setFullScreen to capture both values again, because that method checks either one.
     */
    private void exitFullScreen() {
        if (mOldWidth == 0 || mOldHeight == 0) {
            return;
        }

        if (null != emoticonsView && emoticonsView.getPanelVisibility() == View.VISIBLE) {
            emoticonsView.setPanelVisibility(View.GONE);
        }

        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "zs --- oldWidth " + mOldWidth + " oldHeight" + mOldHeight);
        }

        // The input row is restored after 120 ms on the main-thread handler, not at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setInputVisible(false);
            }
        }, 120);

        isFullScreen = false;
        mOldWidth = 0;
    }

    /**
     * True only for a logged-in user while mobile live is connected, when the top-mic uid is 0 or
     * equals the user's own uid. For example, a top-mic uid of 0 counts as the current user.
     */
    public boolean isCurrentUserTopMic() {
        if (!LoginUtil.isLogined()) {
            return false;
        }
        long uid = LoginUtil.getCurrentUid();
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            long macawUid = ChannelApi.Factory.get().getCurrentTopMicId();
            if (macawUid == 0 || macawUid == uid) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows keyboardButton as the way back and opens the emoticon panel. The IME is hidden and the
     * height adjusted only if the panel was not already visible; the list's transcript mode is set
     * every time.
     */
    private void switchToKeyboard() {
        keyboardButton.setVisibility(View.VISIBLE);
        emoticonButton.setVisibility(View.GONE);
        if (emoticonsView != null && emoticonsView.getPanelVisibility() != View.VISIBLE) {
            emoticonsView.setPanelVisibility(View.VISIBLE);
            ImeUtil.hideIME(getActivity(), inputEditText);
            adjustDialogHeight(300);
        }
        configureChatList();
    }

    /**
     * Hides the emoticon panel, enters full screen, focuses the field and shows the IME, but only
     * while the panel is visible; otherwise only the button visibility changes.
     */
    private void switchToEmoticonPanel() {
        keyboardButton.setVisibility(View.GONE);
        emoticonButton.setVisibility(View.VISIBLE);
        if (null != emoticonsView && emoticonsView.getPanelVisibility() == View.VISIBLE) {
            emoticonsView.setPanelVisibility(View.GONE);
            emoticonButton.setVisibility(View.VISIBLE);
            setFullScreen();
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
            ImeUtil.showIME(getActivity(), inputEditText);

            //内部注册键盘监听器
            addKeyboardListener();
        }
    }

    /**
     * Opens the landscape input popup, seeded with the field's hint and text. Every edit in the
     * popup is copied back into inputEditText, which is what submitInput later reads. When the
     * popup closes, the system bars are hidden again on this dialog's window.
     */
    private void showLandscapeInput() {
        LandscapeModeInputPop.Companion.setHint(inputEditText.getHint()).setContent(inputEditText.getText())
                .setCallbackListener(new CallbackListener() {
                    @Override
                    public void afterTextChanged(Editable text) {
                        MLog.info(TAG, "afterTextChanged = " + text.toString());
                        if (inputEditText != null) {
                            inputEditText.setText(text.toString());
                        }
                    }

                    @Override
                    public boolean onCommit() {
                        return false;
                    }

                    @Override
                    public void onDismissed() {
                        MLog.info(TAG, "onHide");
                        hideSystemUi(getDialog());
                    }
                })
                .show(getActivity());
    }

    private void hideSoftKeyboard() {
        // peekDecorView returns null if the activity's decor view has not been created yet, and in
        // that case nothing is hidden.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the partner to the "none chosen" state, which submitInput refuses to send in.
     */
    private void resetTarget(){
        targetUid = 0;
        targetNickname = "";
    }

    /**
     * Checks run in order: a partner is chosen, the trimmed text is non-empty, it is within 500
     * characters, the network is up, and the account is available. The first failing check shows a
     * toast; except for the missing-partner case, it returns with the typed text kept.
     */
    private void submitInput() {
        String content = inputEditText.getText().toString().trim();
        if(targetUid == 0 && BlankUtil.isBlank(targetNickname)){
            Toast.makeText(getContext(), "请选择私聊对象", Toast.LENGTH_SHORT).show();
            inputEditText.setText("");
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            long num = content.length();
            if (num > MAX_INPUT_LENGTH) {
                showTrackedToast(String.format("超出限制%s个字符", num - MAX_INPUT_LENGTH));
                return;
            }
            if (!isNetworkAvailable()) {
                checkNetToast();
                return;
            }
            if (!LoginUtil.isAccountAvailable()) {
                MLog.info(TAG, "sendmsg but im not login");
                Toast.makeText(getContext(), getActivity().getString(R.string.str_send_im_message_failed), Toast.LENGTH_SHORT).show();
                return;
            }

            // A link or ticket in the text is refused only by channel settings. When guests are
            // limited and both guests and members are barred from URLs, a guest or member is
            // refused. When only guests are barred, only a guest is refused. Any other user still
            // sends.
            boolean isExternalLink = MsgValidator.containsExternalLink(content);
            boolean isUserTiket = ChannelTicketFilter.containsTicket((CharSequence) content);
            boolean isGroupTiket = YGroupTicketFilter.containsTicket((CharSequence) content);
            if (isExternalLink || isUserTiket || isGroupTiket){
                boolean critical = channelApi.getCurrentChannelInfo().isGuestLimited && channelApi.getCurrentChannelInfo().forbidGuestSendUrl && channelApi.getCurrentChannelInfo().forbidMemberSendUrl;
                boolean onlyGuest = channelApi.getCurrentChannelInfo().isGuestLimited && channelApi.getCurrentChannelInfo().forbidGuestSendUrl && !channelApi.getCurrentChannelInfo().forbidMemberSendUrl;
                if (critical && (isCurrentChannelGuest() || isCurrentChannelMember())) {
                    Toast.makeText(getActivity(), getString(R.string.str_channel_forbid_member_send_url), Toast.LENGTH_SHORT).show();
                } else if (onlyGuest && isCurrentChannelGuest()) {
                    Toast.makeText(getActivity(), getString(R.string.str_channel_forbid_guest_send_url), Toast.LENGTH_SHORT).show();
                } else {
                    // A statistic event carrying the channel's top sid is reported just before
                    // each send, on both branches.
                    Property property = new Property();
                    property.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0014", property);
                    sendPrivateMessage(content);
                }
            }else {
                Property property = new Property();
                property.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0014", property);
                sendPrivateMessage(content);
            }
        } else {
            Toast.makeText(getContext(), getActivity().getString(R.string.str_chat_input_tip), Toast.LENGTH_SHORT).show();
        }

        // Reached after a send and also after a link refusal or empty input, so those paths clear
        // the field and close the keyboard too.
        inputEditText.setText("");
        showKeyboardAndHideEmoticon();
    }

    /**
     * Role check against the current channel's top and sub sid.
     */
    private boolean isCurrentChannelGuest() {
        return ChannelLoginPowerApi.Factory.
                get().getCurrentChannelLoginUserPowerInfo().isChannelGuest(channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid);
    }

    private boolean isCurrentChannelMember() {
        return ChannelLoginPowerApi.Factory.
                get().getCurrentChannelLoginUserPowerInfo().isChannelMember(channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid);
    }

    /**
     * Despite the name, this closes both the emoticon panel and the soft keyboard. It also resizes
     * the dialog where adjustDialogHeight applies and leaves portrait full-screen mode.
     */
    public void showKeyboardAndHideEmoticon() {
        if (emoticonsView != null && emoticonsView.getPanelVisibility() == View.VISIBLE) {
            emoticonsView.setPanelVisibility(View.GONE);
        }
        ImeUtil.hideIME(getActivity(), inputEditText);
        adjustDialogHeight(300);
        isPortraitFullScreen = false;
    }

    /**
     * Treats the keyboard as closed when the window's root view is less than 100 px taller than
     * this dialog's root view and the emoticon panel is gone. For example, root 1920 and view 1850
     * differ by 70, so it acts. It only acts while emoticonButton is visible, as left by
     * setFullScreen.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rootView != null && rootView.getRootView().getHeight() - rootView.getHeight() < 100
                    && (emoticonsView == null || emoticonsView.getPanelVisibility() == View.GONE)) {
                if (emoticonButton != null && emoticonButton.getVisibility() == View.VISIBLE) {
                    exitFullScreen();
                    adjustDialogHeight(150);
                }
            }
        }
    };


    /**
     * Removing first keeps at most one registration and one pending runnable. The listener
     * attaches only after 300 ms, giving the layout time to change after the keyboard opens.
     */
    private void addKeyboardListener() {
        removeKeyboardListener();
        handler.postDelayed(delayedLayoutRunnable, 300);
    }

    public Runnable delayedLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (rootView != null) {
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
            }
        }
    };

    /**
     * Uses the removal call that matches the API level, since removeOnGlobalLayoutListener is only
     * available from Jelly Bean. It also cancels a pending delayed registration so that one cannot
     * attach after removal.
     */
    private void removeKeyboardListener() {
        View view = rootView;
        if (null == view) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        handler.removeCallbacks(delayedLayoutRunnable);
    }

    public boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * setStyle has to run here, before onCreateDialog builds the dialog. On Android M the style is
     * left as it is. Elsewhere, a full light no-title theme is used when the user holds the top
     * mic in landscape, and a no-title dialog otherwise. handler and channelApi are created here,
     * and later listeners rely on both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
        if (Build.VERSION.SDK_INT  != Build.VERSION_CODES.M) {
            if (isCurrentUserTopMic() && isLandscape()) {
                setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
            } else {
                setStyle(STYLE_NO_TITLE, 0);
            }
        }
        setCancelable(true);
        handler = new Handler(Looper.getMainLooper());
        channelApi = ChannelApi.Factory.get();
        // When no nickname is known yet, the user core is given targetUid with a false flag.
        if (TextUtils.isEmpty(targetNickname)) {
            if (CoreFactory.getCore(IUserCore.class) != null) {
                CoreFactory.getCore(IUserCore.class).setUserFlag(targetUid, false);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        MLog.info(TAG, "onCreateDialog");
        // Outside touches do not cancel the dialog; the decor-view touch listener set in
        // onViewCreated handles them instead.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        // In landscape with mobile live, the window does not move for the keyboard, because typing
        // happens in the separate popup. Otherwise ADJUST_PAN shifts the window so the focused
        // field stays visible.
        if (isLandscape() && isMobileLiveOpen()) {
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        // Marks the chat open and not visible in the core; onDismiss sets it visible again.
        CoreFactory.getCore(IPrivateChatCore.class).openChat();
        CoreFactory.getCore(IPrivateChatCore.class).setChatVisible(false);

        // Passing a throwaway parent with attach set to false gives the root its layout params
        // without attaching it.
        rootView = inflater.inflate(R.layout.fragment_whisper_main, new FrameLayout(getContext()), false);

        parentBgLayout = (LinearLayout) rootView.findViewById(R.id.parent_bg);
        inputContainer = (FrameLayout) rootView.findViewById(R.id.input_container_listview);
        inputLayout = (LinearLayout) rootView.findViewById(R.id.layout_fragment_lineat);
        dividerView = rootView.findViewById(R.id.divider1);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        inputEditText = (EditText) rootView.findViewById(R.id.et_input);
        inputEditText.setText("");
        emoticonButton = (Button) rootView.findViewById(R.id.btn_emoticon);
        keyboardButton = (Button) rootView.findViewById(R.id.btn_keyboard);
        chatListView = (ListView) rootView.findViewById(R.id.lv_chat);
        chatAdapter = new PrivateChatAdapter(getActivity());
        chatListView.setAdapter(chatAdapter);
        chatAdapter.setSendUidListener(chatItemClickListener);
        setupListeners();
        initEmoticons(rootView);
        scrollToLastMessage();

        // With hasInitMessage set, the partner is the other side of initMessage, and both uids
        // must be non-zero. Otherwise an already chosen target with a nickname only gets its hint.
        if (hasInitMessage) {
            if (initMessage != null) {
                if (initMessage.formUid != 0 && initMessage.toUid != 0 && LoginUtil.isLogined() && initMessage.formUid == LoginUtil.getCurrentUid()) {
                    targetUid = initMessage.toUid;
                    targetNickname = initMessage.toNickname;
                    inputEditText.setHint("私聊 " + targetNickname);
                } else  if (initMessage.toUid != 0 && initMessage.formUid != 0 && LoginUtil.isLogined() && initMessage.toUid == LoginUtil.getCurrentUid()) {
                    targetUid = initMessage.formUid;
                    targetNickname = initMessage.formNickname;
                    inputEditText.setHint("私聊 " + targetNickname);
                }
            }
        } else if(targetUid != 0 && !StringUtils.isEmpty(targetNickname)) {
            inputEditText.setHint("私聊 " + targetNickname);
        }

        // Loads the history already held by the core and scrolls again. The earlier scroll ran on
        // an empty adapter.
        if (chatAdapter != null && CoreFactory.getCore(IPrivateChatCore.class).getMessages() != null && CoreFactory.getCore(IPrivateChatCore.class).getMessages().size() != 0) {
            chatAdapter.setMessages(CoreFactory.getCore(IPrivateChatCore.class).getMessages());
            scrollToLastMessage();
        }

        if (isLandscape() && isMobileLiveOpen()) {
            // Keeps the IME from opening inline; clicks on the field go to showLandscapeInput
            // instead.
            inputEditText.setFocusable(false);
        }

        return rootView;
    }

    private void initEmoticons(View view) {
        emoticonsView = new EmoticonsView(getContext(), view.findViewById(R.id.emoticon_layout), new EmoticonsView.IEmoticonsMessageListener() {
            @Override
            public void onSendMessage(String body) {
                submitInput();
            }
        }, inputEditText);
    }

    /**
     * Resizes only in landscape on devices where isGoogleAndroid11Plus holds; everywhere else this
     * does nothing.
     */
    private void adjustDialogHeight(int newDialogHeight){
        if (isGoogleAndroid11Plus() && isLandscape()){
            setDialogHeight(newDialogHeight);
        }
    }

    private boolean isGoogleAndroid11Plus(){
        // True only when Build.BRAND equals the literal exactly and the SDK level is Android 11
        // (R) or higher.
        return "google".equals(Build.BRAND) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static Toast currentToast;

    /**
     * Keeps the latest toast in the static field, replacing any earlier one.
     */
    private void showTrackedToast(String message) {
        currentToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        currentToast.show();
    }


    /**
     * The argument is in dp and is converted with the display density. For example, 300 at density
     * 3.0 gives 900 px. Width fills the display and the window sits at the bottom. getDialog()
     * must be non-null, so this is only valid while the dialog exists.
     */
    public void setDialogHeight(int i) {
        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics debugDisplayMetricsStr = new DisplayMetrics();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getMetrics(debugDisplayMetricsStr);
            window.setLayout(debugDisplayMetricsStr.widthPixels, (int) (i * debugDisplayMetricsStr.density));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * A user with the channel police role is refused before any send. An empty nickname is filled
     * from cached user info when available; otherwise the core receives the nickname as it stands,
     * possibly empty.
     */
    public void sendPrivateMessage(String tvContent) {
        if (ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo()
                .isChannelPOLICE(ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                        ChannelApi.Factory.get().getCurrentChannelInfo().subSid)) {
            toast(R.string.str_forbid_chat_with_userInfo_channelPolice);
            return;
        }

        if (TextUtils.isEmpty(targetNickname)) {
            if (CoreFactory.getCore(IUserCore.class) != null) {
                UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(targetUid);
                if (userInfo != null) {
                    targetNickname = userInfo.nickName;
                }
            }
        }
        CoreFactory.getCore(IPrivateChatCore.class).sendPrivateText(targetUid, targetNickname, tvContent);
    }

    /**
     * Maps the failure status code to a toast; any code without a case gets the generic failure
     * message.
     */
    public void onChatSendFeedbackTips(
            IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs args) {
        int reason = args.status;
        SparseArray sparseArray = args.extraData;
        ChannelOneChat0neMessage message = args.message;
        List<ChannelOneChat0neMessage> messages = args.messages;
        MLog.info(TAG, "[xxf-kaede] onChatSendChannelOneChat0neMessageFeedbackTips reason=" + reason);
        if (sparseArray == null) {
            MLog.debug(TAG, "[kaede] props==null");
        } else {
            MLog.debug(TAG, "[kaede] props != null");
        }
        switch (reason) {
        case 1: //直播私聊发送失败
            toast("频道私聊发失败");
            break;
        case 2: //私聊对象不在当前直播间
            toast("私聊对象不在当前直播间");
            break;
        case 3: //禁止向管理员以下的人发起私聊
            toast("禁止向管理员以下的人发起私聊");
            break;
        case 4: {
            if (sparseArray != null) {
                // Case 4 reads the limit from key 1 of extraData as bytes and decodes them with
                // the platform default charset.
                String st = new String((byte[]) sparseArray.get(1));
                toast(String.format("管理员限制游客字数，只可以发送%s个字符", st));
            } else {
                toast(String.format("频道私信长度超过管理员限制的字数"));
            }
            break;
        }
        case 5: {
            boolean isChannelGuest = isCurrentChannelGuest();
            // Shows the guest or the member message according to the user's current channel role.
            toast(getString(isChannelGuest ? R.string.str_channel_forbid_guest_send_url : R.string.str_channel_forbid_member_send_url));
            break;
        }
        case 6: {
            toast(getString(R.string.str_channel_forbid_guest_send_ticket));
            break;
        }
        case 7: //被管理员禁止打字
            toast("你被管理员禁止打字");
            break;
        case 8: //发言间隔超过该频道的限制
            toast("发言间隔超过该频道的限制");
            break;
        case 9: //管理员限制了游客私聊时间
            toast("管理员规定了游客私聊时间，请稍后重试。");
            break;
        case 10: //频道禁止游客发言消息
            toast("频道已设置为黄马及以上管理员不接受游客私聊。");
            break;
        case 11: //频道禁止游客发言消息
            toast("管理员已设置不接受游客私聊。");
            break;
            case 12: // 触发敏感词拦截
                toast("抱歉，包含敏感词汇，请修改后再试！");
                break;
        case 14: // 对方设置无法接收该消息
            toast("由于对方设置，你无法发送消息");
            // After the toast, the failed message's recipient uid, nickname and text are passed to
            // sendPrivateEmoji.
            CoreFactory.getCore(IPrivateChatCore.class).sendPrivateEmoji(message.toUid, message.toNickname, message.text);
            break;
        default:
            toast("私聊发送失败，请稍后重试。");
            break;
        }
    }

    private boolean isMobileLiveOpen() {
        return CoreFactory.getCore(IMobileLiveCore.class).isConnected();
    }

    /**
     * true hides the input row and divider and makes the background transparent. false shows them
     * again with the white bottom background and clears isFullScreen.
     */
    public void setInputVisible(boolean bo) {
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "zs--- bo " + bo);
        }
        if (bo) {
            inputContainer.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.INVISIBLE);
            parentBgLayout.setBackgroundResource(R.color.transparent);
        } else {
            inputContainer.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            parentBgLayout.setBackgroundResource(R.drawable.half_bottom_dialog_white_background);
            isFullScreen = false;
        }
    }

    /**
     * Clears the input only when the update is the current user's message and its text equals the
     * trimmed input, so anything typed afterwards is kept. A non-empty list replaces the adapter
     * data and scrolls to the end.
     */
    public void onUpdateChannelMessage(IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs args) {
        ChannelOneChat0neMessage item = args.getMessage();
        List<ChannelOneChat0neMessage> messages = args.getMessages();
        if (item != null && LoginUtil.isLogined() && item.formUid == LoginUtil.getCurrentUid() && item.text.equals(inputEditText.getText().toString().trim())) {
            inputEditText.setText("");
        }
        if (chatAdapter != null && messages != null && messages.size() != 0) {
            chatAdapter.setMessages(messages);
            scrollToLastMessage();
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the activity's window still holds the token, before the
        // view is torn down.
        hideSoftKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every subscription collected in mDisposables.
        mDisposables.clear();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reverses the setChatVisible(false) from onCreateView.
        CoreFactory.getCore(IPrivateChatCore.class).setChatVisible(true);
        isShowing = false;
    }

    /**
     * Ignored while no partner is chosen. For the matching uid, the nickname is updated, and the
     * hint changes only while the field is empty.
     */
    public void onDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        long uid = args.getUid();
        UserInfo userInfo = args.getUserInfo();
        args.getSuccess();
        args.getError();
        if (targetUid == 0) {
            return;
        }
        if (uid == targetUid && userInfo != null) {
            targetNickname = userInfo.nickName;
            if (inputEditText != null && inputEditText.getText().length() == 0) {
                inputEditText.setHint("私聊 " + targetNickname);
            }
        }
    }

    /**
     * Only redraws the current rows; the adapter's data is not replaced.
     */
    public void onSecureWapQuery(PrivateMsgQuerySecureWapEventArgs args) {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void toast(String err) {
        SingleToastUtil.showToast(err);
    }

    @Override
    public void toast(int err) {
        SingleToastUtil.showToast(err);
    }

    @Override
    public boolean handleLandscapeNavigationBar() {
        return false;
    }

    /**
     * Sticky immersive mode hides the navigation bar, and bars brought back by a swipe hide again
     * on their own. Any exception is printed and swallowed.
     */
    public void hideSystemUi(Dialog mFrg) {
        try {
            if (null != mFrg && null != mFrg.getWindow() && null != mFrg.getWindow().getDecorView()) {
                mFrg.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call before onCreateView. With mUid 0, the partner is the other side of item, or the top-mic
     * holder when item is null; for example, an item from uid 5 to the current user gives target
     * 5. A non-zero mUid that is not the current user becomes the target, with its nickname taken
     * from cache, then from item, else empty. mUid equal to the current user leaves the target
     * cleared and sets hasInitMessage.
     */
    public void initData(ChannelOneChat0neMessage item, long mUid) {
        if (MLog.isDebugEnabled()){
            MLog.debug(TAG,"initData " + item + " mUid = " + mUid);
        }
        resetTarget();
        if(item != null){
            this.initMessage = item;
        }
        if(mUid == 0){
            if (item != null){
                if(item.toUid != LoginUtil.getCurrentUid()){
                    targetUid = item.toUid;
                    targetNickname = item.toNickname;
                }else{
                    targetUid = item.formUid;
                    targetNickname = item.formNickname;
                }
            } else {
                targetUid = ChannelApi.Factory.get().getCurrentTopMicId();
                UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(targetUid);
                if (userInfo != null) {
                    targetNickname = userInfo.nickName;
                }
            }
            hasInitMessage = false;
        } else {
            if(LoginUtil.getCurrentUid() != mUid){
                UserInfo targetUserInfo = null;
                if (CoreFactory.getCore(IUserCore.class) != null) {
                    targetUserInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(mUid);
                }
                targetUid = mUid;
                if (targetUserInfo != null) {
                    targetNickname = targetUserInfo.nickName;
                } else {
                    if (item != null) {
                        if (mUid == item.toUid) {
                            targetNickname = item.toNickname;
                        } else if (mUid == item.formUid) {
                            targetNickname = item.formNickname;
                        } else {
                            targetNickname = "";
                        }
                    } else {
                        targetNickname = "";
                    }
                }
                hasInitMessage = false;
            }else{
                hasInitMessage = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 200 dp on the landscape devices that adjustDialogHeight resizes, 300 dp otherwise.
        // System bars are hidden again on every resume.
        setDialogHeight(isLandscape() && isGoogleAndroid11Plus() ? 200 : 300);
        hideSystemUi(getDialog());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Touches that no child view consumes reach the decor view. On release, portrait
            // full-screen input is collapsed; otherwise the dialog is dismissed. Returning false
            // leaves further handling to the view.
            dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        if (!isLandscape() && isPortraitFullScreen) {
                            showKeyboardAndHideEmoticon();
                        } else {
                            dismissAllowingStateLoss();
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is kept so that onEventUnBind can dispose its subscriptions. bindEvent itself
        // ignores repeat calls while already bound.
        if (mSniperEventUnBinder == null) {
            mSniperEventUnBinder = new AbstractPrivateChatComponent$$EventBinder();
        }
        mSniperEventUnBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Null only if onEventBind never ran, in which case there is nothing to unbind.
        if (mSniperEventUnBinder != null) {
            mSniperEventUnBinder.unBindEvent();
        }
    }
}
