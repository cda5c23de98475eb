/*
 * Shows a popup where the user sets the number of recipients, a distribution type, optional
 * conditions and a passcode for a lucky bag, then sends it through LuckyBagManager. showDialog2
 * stores the packet info and one static instance, and onDismiss clears both and allows the grab
 * page to pop again. onCreateView looks up the views and then calls initListeners, which binds the
 * handlers and fills labels from packetInfo's JSON types and conditions. sendLuckyBag disables the
 * send button until onSendResult enables it again and shows the returned message. The count is
 * capped at maxPackets on every edit and raised to minPackets on focus loss, on touch and before
 * sending.
 */
package com.yy.mobile.ui.luckybag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.plugin.homeapi.ui.home.FontUtils;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.luckybag.bean.UserPacketInfo;
import com.garvato.core.useraction.IUserActionTrackReport;
import com.garvato.core.useraction.UserAction2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

import tv.athena.util.FP;

/**
 * 发送福袋对话框
 */
public class SendLuckyBagDialog extends BasePopupComponent {

    /**
     * Used both for logging and as the fragment tag passed to show.
     */
    public static final String TAG = "[3-福袋-SendLuckyBagDialog]";

    /**
     * Set by showDialog2 before showing and cleared in onDismiss; the listeners and sendLuckyBag
     * read it, so they can see null after dismissal.
     */
    public static UserPacketInfo packetInfo;
    /**
     * The dialog currently in use; the static methods reach the views through it and do nothing
     * while it is null.
     */
    public static SendLuckyBagDialog instance;
    /**
     * Id of the chosen distribution type, sent as a Uint32. initListeners preselects the second
     * type's id when at least two types parse; otherwise it stays "0".
     */
    public String selectedTypeId = "0";

    public View rootView;
    public ImageView helpIcon;
    public ImageView closeIcon;

    public TextView wealthText;
    public EditText numberInput;
    public Button sendImmediatelyButton;
    public Button sendAfterButton;
    public CheckBox needFocusAnchorBox;
    public CheckBox trueloveBox;
    public EditText passcodeInput;
    public TextView messageText;
    public Button sendButton;

    /**
     * Condition ids parsed from packetInfo.conditions. They stay null when the entry is missing,
     * and sendLuckyBag skips null ids even if the box is checked.
     */
    public Uint32 focusAnchorId;
    public Uint32 trueloveId;

    public static UserPacketInfo getPacketInfo() {
        return packetInfo;
    }

    /**
     * Goes through onDismiss rather than a plain dismiss so the static fields are cleared and the
     * grab page is re-enabled.
     */
    public static void dismissInstance() {
        if (instance != null) {
            instance.onDismiss(instance.getDialog());
        }
    }

    private void initListeners() {
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyBagManager.getInstance().showRulePage();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing asks for confirmation first; only the listener's onCancel dismisses the
                // popup.
                DialogLinkManager dialogLinkManager = new DialogLinkManager(getContext());
                dialogLinkManager.showDialog(new OkCancelDialog("关闭本界面则视为放弃本次福袋发放,确定要放弃发放福袋吗？",
                        "再想想", "放弃", false, false, new OkCancelDialogListener() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {
                                SendLuckyBagDialog.this.onDismiss(getDialog());
                            }
                        }));
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLuckyBag();
            }
        });

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the message left by the last send result.
                showMessage("");
                try {
                    if (!FP.empty(s.toString())) {
                        // Caps the count at maxPackets: with maxPackets 50, typing 120 clears the
                        // text and writes "50". The clear and append fire this watcher again, but
                        // 50 is not above 50, so it stops. Text that cannot be parsed as an int,
                        // such as an overlong number, throws, and the exception is caught and
                        // logged with the text left as is.
                        if (Integer.valueOf(s.toString()) > SendLuckyBagDialog.getPacketInfo().maxPackets) {
                            s.clear();
                            s.append(SendLuckyBagDialog.getPacketInfo().maxPackets + "");
                        }
                    }
                } catch (Exception e) {
                    MLog.error(TAG, "[xyz][afterTextChanged][get send number:" + s.toString() + "]");
                }
            }
        });

        // Losing focus applies the minPackets floor; the maximum is already enforced while typing.
        numberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    inputNumberEnd();
                }
            }
        });


        // The filters run in order, so the length limit sees text that the first filter has
        // already cleaned.
        passcodeInput.setFilters(new InputFilter[]{
                new InputFilter() { // 过滤非法字符
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Keeps only CJK ideographs in U+4E00 to U+9FA5 and ASCII digits and
                        // letters. It always returns a new string, and it shows a toast when any
                        // character was dropped.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < source.length(); i++) {
                            char c = source.charAt(i);
                            if (c >= '\u4E00' && c <= '\u9FA5' || c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') {
                                sb.append(c);
                            }
                        }
                        if (sb.length() != source.length()) {
                            toast("口令只能包含汉字、字母及数字");
                        }
                        return sb.toString();
                    }
                },
                new InputFilter() { // 限制8个字符
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // keep is the room left: 8 minus the characters of dest that this edit
                        // does not replace. With "abcdef" in the field and "xyz" pasted at the
                        // end, keep is 8 - 6 = 2, which is less than 3, so only "xy" is kept. With
                        // 8 characters present and nothing replaced, keep is 0, so a toast is
                        // shown and the input is rejected. Length is counted in UTF-16 chars.
                        int keep = 8 - (dest.length() - (dend - dstart));
                        if (keep <= 0) {
                            toast("口令最多包含8个字");
                            return "";
                        } else if (keep >= end - start) {
                            return null; // keep original
                        } else {
                            keep += start;
                            // Does not cut a surrogate pair in half: if the last kept char is a
                            // high surrogate it is dropped too, and if nothing is left the input
                            // is rejected.
                            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                                --keep;
                                if (keep == start) {
                                    return "";
                                }
                            }
                            return source.subSequence(start, keep);
                        }
                    }
                }
        });

        passcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the passcode also hides the last result message.
                showMessage("");
            }
        });

        // Removes the default check box mark from both condition boxes.
        needFocusAnchorBox.setButtonDrawable(null);
        trueloveBox.setButtonDrawable(null);
        messageText.setVisibility(View.GONE);

        // Without packetInfo the labels, hint, type buttons and condition ids keep their layout
        // defaults.
        if (packetInfo != null) {

            //设置红包金额数
            wealthText.setText(packetInfo.value);
            wealthText.setTypeface(FontUtils.getTypeface(getContext(), FontUtils.FontType.YY_Regular));

            //限制接收红包人数
            numberInput.setHint(Html.fromHtml("最多可发送给 <b>" + packetInfo.maxPackets + "</b> 个人"));

            //获取红包分配类别
            try {
                // types is read as a JSON array of objects with "text" and "id". With fewer than
                // two entries, the type buttons get no labels or listeners and selectedTypeId
                // stays "0". A parse error is only logged.
                JSONArray typeJsonArray = new JSONArray(packetInfo.types);
                if (typeJsonArray.length() >= 2) {
                    //按钮文字
                    sendImmediatelyButton.setText(typeJsonArray.getJSONObject(0).getString("text"));
                    //按钮id
                    final String firstTypeId = typeJsonArray.getJSONObject(0).getString("id");
                    //按钮的背景
                    sendImmediatelyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The two buttons share a segmented look: the chosen side gets the
                            // yellow drawable and the other side turns transparent.
                            sendImmediatelyButton.setBackgroundResource(R.drawable.bg_solid_yellow_left);
                            sendAfterButton.setBackgroundColor(Color.TRANSPARENT);
                            selectedTypeId = firstTypeId;
                        }
                    });

                    sendAfterButton.setText(typeJsonArray.getJSONObject(1).getString("text"));
                    final String secondTypeId = typeJsonArray.getJSONObject(1).getString("id");
                    // The second type is selected by default without a tap, but its background is
                    // not changed here.
                    selectedTypeId = secondTypeId;

                    //按钮背景
                    sendAfterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendImmediatelyButton.setBackgroundColor(Color.TRANSPARENT);
                            sendAfterButton.setBackgroundResource(R.drawable.bg_solid_yellow_right);
                            selectedTypeId = secondTypeId;
                        }
                    });
                }
            } catch (Exception e) {
                MLog.error(TAG, "userPacketInfo.types: " + packetInfo.types);
            }


            //获取红包限制条件
            try {
                // The first condition drives the focus-anchor box and the second drives the
                // true-love box, and a missing entry hides its box. A bad id throws in the Uint32
                // constructor, which skips the rest of the block, and the error is logged.
                JSONArray conditionJsonArray = new JSONArray(packetInfo.conditions);

                if (conditionJsonArray.length() >= 1) {
                    needFocusAnchorBox.setText(conditionJsonArray.getJSONObject(0).getString("text"));
                    focusAnchorId = new Uint32(conditionJsonArray.getJSONObject(0).getString("id"));
                } else {
                    needFocusAnchorBox.setVisibility(View.GONE);
                }

                if (conditionJsonArray.length() >= 2) {
                    trueloveBox.setText(conditionJsonArray.getJSONObject(1).getString("text"));
                    trueloveId = new Uint32(conditionJsonArray.getJSONObject(1).getString("id"));
                } else {
                    trueloveBox.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                MLog.error(TAG, "[xyz][init][userPacketInfo.conditions: " + packetInfo.conditions + "]");
            }
        }
    }

    /**
     * Raises a value below minPackets to minPackets. It runs when the field loses focus, on a touch
     * down that reaches the window's decor view and before sending. Empty or unparsable input is
     * left alone.
     */
    private void inputNumberEnd() {
        try {
            String sendNumber = numberInput.getText().toString();
            if (!FP.empty(sendNumber) && packetInfo != null && Integer.valueOf(sendNumber) < packetInfo.minPackets) {
                // Clearing and then appending leaves the cursor after the new value.
                numberInput.setText("");
                numberInput.append(packetInfo.minPackets + "");
            }
        } catch (Exception e) {
            MLog.error(TAG, "[xyz][inputNumberEnd][get send number" + e.toString() + "]");
        }
    }

    /**
     * Applies the minPackets floor first, so an entry below the minimum is sent as the minimum.
     */
    private void sendLuckyBag() {
        inputNumberEnd();
        String sendNumber = numberInput.getText().toString().trim();
        if (FP.empty(sendNumber)) {
            toast("请输入发放数量");
            return;
        }

        // If parsing fails the count stays 0, and the request below is still made with 0.
        int sendNumberInt = 0;
        try {
            sendNumberInt = Integer.valueOf(sendNumber);
        } catch (Exception e) {
            MLog.error(TAG, "[xyz][sendLuckyBag][点击发送][sendLuckyBag get number:" + sendNumber + "]");
        }

        // A set, so each condition id is sent once.
        Set<Uint32> conditions = new HashSet<>();
        if (needFocusAnchorBox.isChecked() && focusAnchorId != null) {
            conditions.add(focusAnchorId);
        }
        if (trueloveBox.isChecked() && trueloveId != null) {
            conditions.add(trueloveId);
        }

        try {
            // Disabled before the request so repeated taps cannot send twice; onSendResult or the
            // catch below enables it again.
            sendButton.setClickable(false);
            // The passcode is sent Base64-encoded from the bytes of the platform default charset,
            // and the encoded text is trimmed. A null packetInfo or an id that Uint32 cannot parse
            // lands in the catch.
            LuckyBagManager.getInstance().sendRedPacket(packetInfo.bagId, new Uint32(packetInfo.rid), conditions, new Uint32(selectedTypeId), new Uint32(sendNumberInt),
                    new String(Base64Utils.encode(passcodeInput.getText().toString().getBytes(), 0)).trim(),
                    new HashMap<>());
        } catch (Exception e) {
            sendButton.setClickable(true);
            MLog.error(TAG, "[xyz][sendLuckyBag][发放福袋请求][sendLuckyBag to Uint32" +
                    packetInfo.bagId + " " + packetInfo.rid + " " + conditions.toString() + " " + selectedTypeId + " " + sendNumberInt + " " + passcodeInput.getText() + "]");
        }

        // 埋点统计
        if (null != packetInfo) {
            // The tracking event is sent after every attempt, including one that threw, with the
            // current time and the bag's value.
            CoreFactory.getCore(IUserActionTrackReport.class).trackEvent("2008", new UserAction2(String.valueOf(System.currentTimeMillis()), packetInfo.value));
        }
    }

    /**
     * Static entry point for the send result; it does nothing once the dialog has been dismissed.
     */
    public static void onSendResult(String message) {
        if (instance != null) {
            instance.sendButton.setClickable(true);
            instance.showMessage(message);
        }
    }

    /**
     * An empty message hides the text view instead of showing a blank line.
     */
    private void showMessage(String message) {
        if (FP.empty(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(message);
            messageText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps and the back key are both ignored, so only the close flow or
        // dismissInstance can dismiss the popup.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // requestWindowFeature must run before content is set, which is why it is done here before
        // the fragment attaches its view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {// 设置透明背景
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The keyboard starts hidden, and the window resizes instead of panning when the
            // keyboard opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A touch down anywhere on the decor view applies the minimum and hides the keyboard.
            // Returning false lets the touch carry on to its normal handling.
            dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            inputNumberEnd();
                            ImeUtil.hideIME(getContext(), numberInput);
                            break;
                    }
                    return false;
                }
            });
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_send_lucky_bag, container);
        helpIcon = rootView.findViewById(R.id.help);
        closeIcon = rootView.findViewById(R.id.close);
        wealthText = rootView.findViewById(R.id.wealth_of_lucky_bag);
        numberInput = rootView.findViewById(R.id.number);
        sendImmediatelyButton = rootView.findViewById(R.id.send_immediately);
        sendAfterButton = rootView.findViewById(R.id.send_after);
        needFocusAnchorBox = rootView.findViewById(R.id.need_focus_anchor);
        trueloveBox = rootView.findViewById(R.id.need_open_truelove);
        passcodeInput = rootView.findViewById(R.id.passcode);
        messageText = rootView.findViewById(R.id.massage);
        sendButton = rootView.findViewById(R.id.send);
        // Must run after every findViewById above, because initListeners uses all of these views.
        initListeners();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MLog.info(TAG, "[xyz][onDismiss][]");
        // The static fields are cleared before super so a later showDialog2 builds a fresh
        // instance instead of reusing this one.
        instance = null;
        packetInfo = null;
        ImeUtil.hideIME(getContext(), numberInput);
        super.onDismiss(dialog);
        // Undoes the setCanPopGrabPage(false) made in showDialog2.
        LuckyBagManager.getInstance().setCanPopGrabPage(true);
    }

    public static void showDialog2(FragmentManager fragmentManager, UserPacketInfo packetInfo1) {
        // packetInfo is replaced even when the dialog is already showing. initListeners runs only
        // from onCreateView, so an open dialog keeps the labels it already shows.
        packetInfo = packetInfo1;
        if (instance == null) {
            instance = new SendLuckyBagDialog();
        }
        if (!instance.isShowing()) {
            instance.show(fragmentManager, TAG);
        }
        // Blocks the grab page while this popup is up; onDismiss allows it again.
        LuckyBagManager.getInstance().setCanPopGrabPage(false);
    }
}
