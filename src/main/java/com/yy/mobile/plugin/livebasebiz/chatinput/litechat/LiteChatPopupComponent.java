/*
 * Shows a short chat bar as a full-screen, transparent dialog fragment prefilled with optional
 * default text. The send button passes the text to SendChatPresenter and closes the popup when the
 * presenter accepts it. Tapping the input box closes the popup and asks for the full chat input
 * through ShowChatInputPopEvent, and tapping around the controls just closes it. newInstance
 * stores the default text in the fragment arguments, and onCreate reads it back before the view is
 * built. Creation, input clicks and send clicks each send a statistic tagged with the screen
 * orientation.
 */
package com.yy.mobile.plugin.livebasebiz.chatinput.litechat;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.chatinput.SendChatPresenter;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowChatInputPopEvent;
import com.yy.mobile.livebizwrapper.events.LiteChatSendMessageEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

public class LiteChatPopupComponent extends BasePopupComponent {
    public static final String TAG = "LiteChatPopupComponent";
    /**
     * Argument key that newInstance writes the default text under and onCreate reads it from.
     */
    public static final String DEFAULT_TEXT_KEY = "CHAT_EMOTION_DEFAULT_TEXT";
    public SendChatPresenter sendPresenter;
    public TextView sendButton;
    public TextView inputBox;
    public CharSequence defaultText;
    /**
     * Captured once in onCreate; statistics send "1" for portrait and "2" for any other
     * orientation.
     */
    public boolean isPortrait;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so that the dialog built later in onCreateDialog
        // uses the no-title theme.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null without arguments, and the input box then shows no default text.
            defaultText = getArguments().getCharSequence(DEFAULT_TEXT_KEY);
        }
        // Built here so it exists before the send button can be clicked.
        sendPresenter = new SendChatPresenter(getContext());
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        reportPopupCreated();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with the settings below, this makes the window fill the screen with no dimming
        // and a transparent background, so the root view covers everything and a tap on it
        // dismisses.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated against a throwaway FrameLayout with attachToRoot false, so the root's layout
        // params resolve without attaching it to a parent.
        View view = inflater.inflate(R.layout.fragment_lite_chat_component, new FrameLayout(getContext()), false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendButton = (TextView) view.findViewById(R.id.btn_chat_emotion_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic and LiteChatSendMessageEvent go out before the presenter's check,
                // so they fire even when the message is rejected.
                reportSendClicked();
                RxBus.getDefault().post(new LiteChatSendMessageEvent("lite_chat"));
                CharSequence content = inputBox.getText();
                String s = content.toString();
                // A true result from the presenter means the message may be sent, and only then
                // does the popup close.
                boolean success = sendPresenter.onPreSendMessage(s, inputBox, new boolean[]{true}, "1");
                if (success) {
                    //允许发送消息
                    try {
                        // Any throwable from dismissing is logged and kept inside the click
                        // handler.
                        dismiss();
                    } catch (Throwable tossable) {
                        MLog.errorWithThrowable(TAG, tossable);
                    }
                }

            }
        });
        // Assigned after the send listener is installed, which works because that listener reads
        // inputBox only when clicked, after onCreateView has returned.
        inputBox = (TextView) view.findViewById(R.id.chat_emotion_input_box);
        if (!TextUtils.isEmpty(defaultText)) {
            inputBox.setText(defaultText);
        }
        inputBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportInputBoxClicked();
                // The popup always closes and the full input opens; the default text is appended
                // only when it is non-empty.
                dismiss();
                // A null or empty default becomes "", so nothing is appended and
                // ShowChatInputPopEvent("", false) is posted; otherwise the text is appended to
                // the emotion core and also carried in the event.
                String s = TextUtils.isEmpty(defaultText) ? "" : defaultText.toString();
                if (!TextUtils.isEmpty(s)) {
                    CoreFactory.getCore(IChatEmotionCore.class).appendText(s);
                }
                RxBus.getDefault().post(new ShowChatInputPopEvent(s,false));
            }
        });
        return view;
    }

    /**
     * All three report methods send under the same event id with different labels, and each
     * carries the orientation as key1.
     */
    private void reportPopupCreated() {
        Map<String, String> map = new HashMap<>();
        map.put("key1", isPortrait ? "1" : "2");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0062", map);
    }

    private void reportInputBoxClicked() {
        Map<String, String> map = new HashMap<>();
        map.put("key1", isPortrait ? "1" : "2");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0064", map);
    }

    private void reportSendClicked() {
        Map<String, String> map = new HashMap<>();
        // The current top channel id is read at click time and added as sid.
        map.put("sid", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
        map.put("key1", isPortrait ? "1" : "2");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0063", map);
    }

    /**
     * The default text travels in the fragment arguments rather than a field, so onCreate can read
     * it back when the fragment is recreated.
     */
    public static LiteChatPopupComponent newInstance(CharSequence def) {
        LiteChatPopupComponent component = new LiteChatPopupComponent();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(DEFAULT_TEXT_KEY, def);
        component.setArguments(bundle);
        return component;
    }
}
