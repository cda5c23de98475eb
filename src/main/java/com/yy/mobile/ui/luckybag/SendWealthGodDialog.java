/*
 * Shows a popup where the user picks how many of one gift to send to trigger a live-room lucky
 * bag, using one static instance and static trigger conditions. showSendDialog stores the
 * conditions and the gift id. It then either shows a one-time intro dialog per account, which
 * opens this popup on OK, or shows the popup directly. onCreateView binds the views and
 * setupContent fills them from the gift config and the conditions, then wires the input checks and
 * the send button. send passes the count to LuckyBagManager, and onDismiss clears the static state
 * and tells LuckyBagManager whether a direct send happened.
 */
package com.yy.mobile.ui.luckybag;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.union.builtin.R;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.config.bean.AmountInfo;
import com.garvato.core.luckybag.bean.LuckyBagTriggerConds;

import java.util.List;

public class SendWealthGodDialog extends BasePopupComponent {
    public static final String TAG = "[3-福袋-SendWealthGodDialog]";

    /**
     * Used both as the preference key and as the value written under it; showSendDialog treats the
     * intro as seen only when the stored value equals this string.
     */
    public static final String NOT_FIRST_KEY = "not_first";

    /**
     * Shared popup, set by showSendDialog and cleared in onDismiss, so getInstance returns null
     * once the popup has been dismissed.
     */
    public static SendWealthGodDialog instance;
    /**
     * Conditions from the latest showSendDialog call; deadline is the count needed to trigger the
     * bag and is read by the hint, the input watcher and send.
     */
    public static LuckyBagTriggerConds triggerConds;
    public View rootView;
    public ImageView helpView;
    public ImageView closeView;
    public EditText numberInput;
    public Button sendButton;
    public TextView messageView;
    public TextView todayWealthView;
    public ImageView giftIconView;
    public TextView giftNameView;
    public int giftId;
    public String giftName;
    /**
     * Set true only when send goes straight through without the below-deadline confirmation;
     * onDismiss uses it to choose the follow-up call on LuckyBagManager.
     */
    public boolean sendSucceeded;
    public Long sendCount;
    /**
     * Upper bound the input is clamped to: the gift's first amount entry, or 1314 when no usable
     * entry exists.
     */
    public Long maxCount;

    public static SendWealthGodDialog getInstance() {
        return instance;
    }

    public static LuckyBagTriggerConds getTriggerConds() {
        return triggerConds;
    }


    /**
     * Goes through onDismiss so the static state is cleared the same way as when the close view is
     * tapped.
     */
    public static void dismissInstance() {
        if (instance != null) {
            instance.onDismiss(instance.getDialog());
        }
    }

    /**
     * Needs giftId set by showSendDialog and every view bound by onCreateView; giftName keeps its
     * earlier value when the config has no item for this gift.
     */
    private void setupContent() {
        String giftIconUrl = GiftConfigParser.getConfigApi().getGiftIconById(giftId);
        //礼物图标
        Glide.with(this).load(giftIconUrl).apply(new RequestOptions().error(R.drawable.default_portrait)).into(giftIconView);
        if (GiftConfigParser.getConfigApi().getGiftItem(giftId) != null) {
            giftName = GiftConfigParser.getConfigApi().getGiftItem(giftId).name;
        }
        //礼物名
        giftNameView.setText(giftName);
        //最高可一次发送多少个礼物
        maxCount = 1314L;
        List<AmountInfo> amountInfos = GiftConfigParser.getConfigApi().getAmountInfos(giftId);
        // Only a positive first amount replaces the default cap; an empty list or a zero amount
        // keeps 1314.
        if (!FP.isNullOrEmpty(amountInfos) && amountInfos.get(0).amount > 0) {
            maxCount = amountInfos.get(0).amount;
        }
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyBagManager.getInstance().showRulePage();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(getDialog());
            }
        });
        //发送输入框
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据输入的礼物个数更新消息提示
                try {
                    // Reset to the default prompt on every edit, so a stale warning disappears
                    // once the count reaches the deadline again.
                    messageView.setText(Html.fromHtml("送出" + triggerConds.deadline + "个即可触发直播间福袋"));
                    if (!FP.isNullOrEmpty(s.toString())) {
                        String inputString = s.toString();
                        // Non-numeric text or a value outside int range throws here and lands in
                        // the catch, which logs it and leaves the default prompt shown.
                        long inputNumber = Integer.valueOf(inputString);
                        if (inputNumber < triggerConds.deadline) {
                            messageView.setText(Html.fromHtml("送出" + s.toString() + "个将无法触发直播间福袋"));
                        } else if (inputNumber > maxCount) {
                            // Replacing the text fires afterTextChanged again, and the new value
                            // equals maxCount, so it is not clamped a second time. Example: with a
                            // cap of 1314, typing 2000 leaves 1314 in the box.
                            s.clear();
                            s.append("" + maxCount);
                        }
                    }
                } catch (Exception e) {
                    MLog.error(TAG, " get send number:" + s.toString());
                }
            }
        });
        //发送按钮
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // The hint shows the deadline because send falls back to the deadline when the box is left
        // empty.
        if (triggerConds != null) {
            numberInput.setHint("" + triggerConds.deadline);
            messageView.setText(Html.fromHtml("送出" + triggerConds.deadline + "个即可触发直播间福袋"));
            // The daily wealth-god line needs both a name and an amount; if either is missing, the
            // view is hidden.
            if (FP.isNullOrEmpty(triggerConds.prompt) || FP.isNullOrEmpty(triggerConds.description)) {
                todayWealthView.setVisibility(View.GONE);
            } else {
                todayWealthView.setText(Html.fromHtml("今日大财神<b>" + formatName(triggerConds.prompt) + "</b>，共发出<b>" + formatAmount(triggerConds.description) + "</b>红钻"));
            }
        }
    }

    /**
     * Does nothing unless conditions exist with a nonzero conditionCount and a non-null icon.
     */
    private void send() {
        sendSucceeded = false;
        if (triggerConds != null && triggerConds.conditionCount != 0 && triggerConds.icon != null) {
            // Default used when the box is empty; an entry that cannot be parsed also leaves this
            // value, after logging.
            sendCount = triggerConds.deadline;
            String inputString = numberInput.getText().toString().trim();
            if (!FP.isNullOrEmpty(inputString)) {
                try {
                    sendCount = Long.valueOf(inputString);
                    if (sendCount == 0) {
                        toast("不能赠送0个礼物");
                        return;
                    }
                } catch (Exception e) {
                    MLog.error(TAG, "[lbt][sendWealthGod][点击赠送][input to int error:" + inputString + "]");
                }

            }
            // Counts below the deadline ask for confirmation first. Here the gift is sent from the
            // onCancel callback, and sendSucceeded stays false on this path.
            if (sendCount < triggerConds.deadline) {
                //弹出是否继续发送对话框
                new DialogLinkManager(getContext()).showDialog(new OkCancelDialog("当前送出" + sendCount + "个" + giftName + "礼物将无法触发直播间福袋，确定送出？", "再想想", "确定送出", false, false, new OkCancelDialogListener() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onCancel() {
                        //继续发送
                        LuckyBagManager.getInstance().sendGlobalGift(giftId, sendCount, triggerConds.icon);
                    }
                }));
            } else {
                sendSucceeded = true;
                LuckyBagManager.getInstance().sendGlobalGift(giftId, sendCount, triggerConds.icon);
            }
        }


    }

    /**
     * The result is embedded in Html.fromHtml, so angle brackets are escaped after truncation.
     * Example: "abcdefgh" becomes "abcdef...".
     */
    private String formatName(String name) {
        String result = name;
        if (name.length() > 6) {
            result = name.substring(0, 6) + "...";
        }
        return result.replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Amounts longer than 8 digits drop their last four digits and gain "w": "123456789" becomes
     * "12345w", while "12345678" is returned unchanged.
     */
    private String formatAmount(String amount) {
        if (amount.length() > 8) {//转化成万单位
            return amount.substring(0, amount.length() - 4) + "w";
        } else {
            return amount;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with the key listener below, this stops the dialog from closing on an outside
        // tap or the back key.
        dialog.setCanceledOnTouchOutside(false);
        // 拦截back事件
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back presses; every other key is passed on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Resizes the window so the keyboard does not cover the input, and keeps the keyboard
            // hidden when the popup first opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            //点击空白区域隐藏软键盘
            dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ImeUtil.hideIME(getContext(), numberInput);
                    }
                    // Returning false leaves the touch unconsumed, so the views underneath still
                    // receive it.
                    return false;
                }
            });
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_send_wealth_god, container);
        helpView = rootView.findViewById(R.id.help);
        closeView = rootView.findViewById(R.id.close);
        numberInput = rootView.findViewById(R.id.number);
        sendButton = rootView.findViewById(R.id.send);
        messageView = rootView.findViewById(R.id.massage);
        todayWealthView = rootView.findViewById(R.id.today_wealth_god);
        giftIconView = rootView.findViewById(R.id.icon_wealth_god);
        giftNameView = rootView.findViewById(R.id.name_wealth_god);
        // Must run after every findViewById above, because setupContent uses all of these views.
        setupContent();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MLog.info(TAG, "[lbt][onDismiss][]");
        // Clearing these makes getInstance and getTriggerConds return null for any later caller,
        // and the next showSendDialog creates a fresh instance.
        instance = null;
        triggerConds = null;
        ImeUtil.hideIME(getContext(), numberInput);
        super.onDismiss(dialog);
        // A direct send schedules a delayed pop reset; otherwise the grab page is allowed to pop
        // again, lifting the block set in showSendDialog.
        if (sendSucceeded) {
            LuckyBagManager.getInstance().postDelayedResetPop();
        } else {
            LuckyBagManager.getInstance().setCanPopGrabPage(true);
        }
    }

    public static void showSendDialog(FragmentManager fm, LuckyBagTriggerConds luckyBagTriggerConds, int giftId, Context context) {
        // Stored before the instance is shown, so setupContent can read the conditions when the
        // view is created.
        triggerConds = luckyBagTriggerConds;
        if (instance == null) {
            instance = new SendWealthGodDialog();
        }
        instance.giftId = giftId;
        YSharedPref notFirstMark = AccountPref.getInstance(LoginUtil.getCurrentUid());
        // A missing or different stored value means this account has not seen the intro yet.
        if (notFirstMark.getString(NOT_FIRST_KEY) == null || !notFirstMark.getString(NOT_FIRST_KEY).equals(NOT_FIRST_KEY)) {
            //第一次弹出
            if (context != null) {
                DialogLinkManager dialogLinkManager = new DialogLinkManager(context);
                instance.giftName = "此";
                if (GiftConfigParser.getConfigApi().getGiftItem(giftId) != null) {
                    instance.giftName = GiftConfigParser.getConfigApi().getGiftItem(giftId).name;
                }
                dialogLinkManager.showDialog(new OkDialog("赠送" + instance.giftName + "礼物可触发直播间福袋福利，供直播间粉丝抢夺活动红钻", "知道了", false, new OkDialogListener() {

                    @Override
                    public void onOk() {

                        //跳转到发送福袋pop页
                        if (SendWealthGodDialog.getInstance() != null) {
                            // Looked up again at click time, because the popup may have been
                            // dismissed and the instance cleared while the intro was open.
                            SendWealthGodDialog.getInstance().show(fm, TAG);
                        }
                    }
                }));
                // The flag is written as soon as the intro is shown, not when OK is pressed.
                notFirstMark.putString(NOT_FIRST_KEY, NOT_FIRST_KEY);
            } else {
                MLog.warn(TAG, "[lbt][show][财神爷送礼框弹出失败]");
            }
        } else {
            // The instance is reused across calls, so a popup that is already visible is not shown
            // again.
            if (!instance.isShowing()) {
                //跳转到发送福袋pop页
                instance.show(fm, TAG);
            }
        }
        // Runs on every call, even when context is null and nothing was shown; the grab-page block
        // stays until onDismiss lifts or reschedules it.
        instance.sendSucceeded = false;
        LuckyBagManager.getInstance().setCanPopGrabPage(false);
    }
}
