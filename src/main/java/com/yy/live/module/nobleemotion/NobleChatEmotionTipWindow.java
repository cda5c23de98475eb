/*
 * Shows and clears a tip view over a chat emotion panel when a noble emotion cannot be used,
 * either because the user's noble status does not qualify or because emotions were sent too often.
 * showWithType picks the case, stores the send time in CommonPref and either inflates the tip or
 * starts countDownTask on the supplied Handler. countDownTask decrements countDown once a second,
 * hides the tip after two ticks and posts an RxBus event when the countdown ends. The tip text is
 * built as a styled string whose trailing link opens a noble web page through clickListener.
 */
package com.yy.live.module.nobleemotion;

import android.app.Activity;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.entlive.client.gift.IGiftIconViewDiversity;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NobleEmotionParser;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onEmotionNotUse_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * One instance keeps countDown, tickCount, hidden and the inflated layout between calls, so
 * repeated presses must go to the same instance for the countdown to carry over.
 */
public class NobleChatEmotionTipWindow {

    public static final String TAG = "NobleChatEmotionTipWindow";
    /**
     * 上次点击时间
     */
    public long lastSendTime;
    /**
     * 倒计时
     */
    public int countDown;
    /**
     * 额外的计数值
     */
    public int extraCount;
    /**
     * 倒计时Handler
     */
    public Handler handler;

    /**
     * 贵族未购买提示类型 NOBLE_NOT
     * 贵族未购买或用户级别小于所需级别
     * SEND_FREQUENCY
     * 点击的太频繁
     */
    public enum ShowType {
        NOBLE_NOT,
        SEND_FREQUENCY
    }

    public android.app.Activity activity;
    public View anchorView;
    /**
     * 提示Layout
     */
    public RelativeLayout tipLayout;
    /**
     * 提示的父布局
     */
    public RelativeLayout parentLayout;
    /**
     * 贵族表情Layout
     */
    public View notUseWindowView;
    /**
     * 文本
     */
    public TextView tipTextView;
    /**
     * 提示类型
     */
    public ShowType showType = ShowType.NOBLE_NOT;
    /**
     * 是否需要显示不可使用的提标
     */
    public static boolean shouldShow = true;
    /**
     * 清除提示的标志记录
     */
    public int tickCount = 0;
    /**
     * 聊天贵族表情点击的时间key
     */
    public final static String lastEmotionTimeKey = LoginUtil.getCurrentUid() + "KEY_LAST_EMOTION_TIME";

    /**
     * countDownTask posts itself on this handler and calls hide(), which removes views, so the
     * handler needs to run on the UI thread.
     */
    public NobleChatEmotionTipWindow(Activity activity, View anchorView, Handler handler) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.handler = handler;
    }

    /**
     * Rebuilt on each call, so the key follows whichever uid is logged in now, unlike
     * lastEmotionTimeKey, which is fixed once when the class loads.
     */
    private static String currentLastEmotionTimeKey() {
        return LoginUtil.getCurrentUid() + "KEY_LAST_EMOTION_TIME";
    }

    /**
     * 立即购买
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = "";
            // The page depends on noble state: without a time-limited noble it opens the purchase
            // entry with event 0007, with an active noble the recharge entry with 0008, and below
            // noble level 3 the growth entry with 0009.
            if (!EntIdentity.isNobleTimeLimited()) {
                url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.open_noble, ChannelApi.Factory.get().getCurrentTopMicId(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid, LoginUtil.getCurrentUid());
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1602", "0007");
            } else if (EntIdentity.isNobleActive()) {
                url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.channelNobleRecharge, ChannelApi.Factory.get().getCurrentTopMicId(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid, LoginUtil.getCurrentUid());
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1602", "0008");
            } else if (EntIdentity.userGrowthInfo.nobleLevel < 3) {
                url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.moreItemNobleGrowup, ChannelApi.Factory.get().getCurrentTopMicId(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid, LoginUtil.getCurrentUid());
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1602", "0009");
            }
            YYJumpWebUtils.toWindowWithDefaultRatio(activity, url);
        }
    };

    /**
     * Forwards taps to clickListener, so the text link and clickListener open the same page.
     */
    private class UrlLinkClickSpan extends ClickableSpan {
        @Override
        public void onClick(View v) {
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(NobleChatEmotionTipWindow.this, "UnderLineClickSpan onclick");
            }
            NobleChatEmotionTipWindow.this.clickListener.onClick(v);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The link colour depends on the gift icon setting; the underline is turned off so
            // only the colour marks the link.
            if (CoreFactory.getCore(IGiftIconViewDiversity.class).shouldShowIcon()) {
                ds.setColor(activity.getResources().getColor(R.color.color_m1));
            } else {
                ds.setColor(activity.getResources().getColor(R.color.common_new_color_richtop));
            }
            ds.setUnderlineText(false);
        }
    }

    /**
     * 显示提示文字
     */
    private SpannableString buildSpannableString() {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "[buildSpannableString] mShowType.ordinal=%d", showType.ordinal());
        }
        SpannableString spannableString = null;
        switch (showType) {
            case NOBLE_NOT:
                // The prefix is exactly 10 characters, matching clickLength below, so the white
                // span covers the prefix and the link span covers only the appended suffix.
                String str = "贵族表情,专享尊贵,";
                NobleInfoBean nobleInfoBean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
                if (nobleInfoBean != null) {
                    // Type 0 or above the honour value gets the join suffix; a type between 0 and
                    // the honour value gets the renew suffix only if the noble is active. A type
                    // equal to the honour value gets no suffix.
                    if (nobleInfoBean.type == 0 || nobleInfoBean.type > CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()) {
                        str += "成为贵族 >";
                    } else if (nobleInfoBean.type > 0 && nobleInfoBean.type < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()) {
                        if (EntIdentity.isNobleActive()) {
                            str += "续费贵族 >";
                        }
                    }
                }

                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(this, "str==%s", str);
                }
                spannableString = new SpannableString(str);
                // 前10个字符为不可点击的白色文字，其余为可点击链接
                int clickLength = 10;
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 0, clickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With no suffix, the range is 10 to 10, so nothing in the text is clickable.
                spannableString.setSpan(new UrlLinkClickSpan(), clickLength, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case SEND_FREQUENCY:
                // With countDown 5 this gives "5秒后可用"; "后" sits at index 2, so "5秒" takes
                // common_color_1 and the rest is white.
                String countDownStr = String.format("%d秒后可用", countDown);
                spannableString = new SpannableString(countDownStr);
                int afterIndex = countDownStr.indexOf("后");
                ForegroundColorSpan timeColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.common_color_1));
                ForegroundColorSpan subTimeColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.white));
                spannableString.setSpan(timeColorSpan, 0, afterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(subTimeColorSpan, afterIndex, countDownStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }


        return spannableString;

    }

    public Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Trace from countDown 3: ticks leave it at 2 and then 1 with tickCount 2, the third
            // run hides the tip and lowers it to 0, and the fourth run posts the event and stops.
            if (tickCount == 2) {
                hide();
                tickCount = 0;
            }
            if (countDown == 0) {
                RxBus.getDefault().post(new IEntIdentityClient_onEmotionNotUse_EventArgs(true));
                handler.removeCallbacks(this);
            } else {
                countDown--;
                tickCount++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 1：贵族表情判断
     * 2:点击贵族聊天表情太频繁
     */
    public void showWithType(ShowType showType) {
        // Without an anchor there is no parent to attach the tip to.
        if (anchorView == null) {
            MLog.error(TAG, "ChatEmotion set nobleTip failed !");
            return;
        }

        this.showType = showType;
        // The anchor has to be a RelativeLayout, or this cast throws ClassCastException.
        this.parentLayout = (RelativeLayout) anchorView;

        if (showType == ShowType.SEND_FREQUENCY) {

            long currentTime = System.currentTimeMillis();
            // The parsed value sets countDown, so it counts one-second ticks of countDownTask.
            int sendDelayMillis = StringUtils.safeParseInt(NobleEmotionParser.getInstance().getSendFrequency2());
            lastSendTime = CommonPref.getInstance().getLong(currentLastEmotionTimeKey());
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(TAG, "show lastSendEmotionTime=%d,currentTime=%d,countDownTime=%d", lastSendTime, currentTime, countDown);
            }
            // A stored value of -1 starts the countdown without showing the tip.
            if (lastSendTime == -1) {
                countDown = sendDelayMillis;
                handler.post(countDownTask);
            } else {
                // A countdown still running from an earlier press means the user pressed too soon,
                // so the tip shows the remaining seconds.
                if (countDown > 0) {
                    inflateAndShow();
                } else {
                    // The previous countdown has finished, so it restarts from the full delay and
                    // posts the event with true; the tip is not shown on this press.
                    countDown = sendDelayMillis;
                    RxBus.getDefault().post(new IEntIdentityClient_onEmotionNotUse_EventArgs(true));
                    handler.post(countDownTask);
                }
            }
            //每次点击都更新上次点击时间
            lastSendTime = currentTime;
            CommonPref.getInstance().putLong(currentLastEmotionTimeKey(), lastSendTime);
            shouldShow = true;
        } else if (showType == ShowType.NOBLE_NOT) {
            NobleInfoBean nobleInfoBean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
            if (nobleInfoBean != null) {
                // These are the same tests that make buildSpannableString append a link, so the
                // tip only appears when its text carries one. A null bean leaves everything
                // unchanged.
                if ((nobleInfoBean.type > 0 && nobleInfoBean.type < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue() && EntIdentity.isNobleActive())
                        || (nobleInfoBean.type == 0 || nobleInfoBean.type > CoreFactory.getCore(INNobleCore.class).getNobleHonourValue())) {
                    inflateAndShow();
                    shouldShow = false;
                } else {
                    // Here the user qualifies: any tip still attached is removed and the event is
                    // posted with true.
                    shouldShow = true;
                    removeTipView();
                    RxBus.getDefault().post(new IEntIdentityClient_onEmotionNotUse_EventArgs(true));
                    return;
                }
            }
        }
    }


    /**
     * 移除DM提示框
     */
    private void removeTipView() {
        // Removal only happens if the tip was inflated, a parent is known and the tip is still its
        // child.
        if (tipLayout != null && parentLayout != null && parentLayout.indexOfChild(tipLayout) != -1) {
            parentLayout.removeView(tipLayout);
        }
    }

    /**
     * 生成并显示提示，布局只生成一次
     */
    private void inflateAndShow() {
        // The layout is inflated once; later calls reuse it.
        if (tipLayout == null) {
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(this, "[show],come on");
            }
            tipLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_noble_chat_emotion_window, null);
            tipTextView = (TextView) tipLayout.findViewById(R.id.chat_emotion_tv_other);
            // Returning true consumes long presses on the tip text.
            tipTextView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    if (MLog.isDebuggable3()) {
                        MLog.debugWithObject(NobleChatEmotionTipWindow.this, "onLongClick");
                    }
                    return true;
                }
            });

            // LinkMovementMethod is what lets the ClickableSpan in the text receive taps.
            tipTextView.setMovementMethod(LinkMovementMethod.getInstance());

            RelativeLayout.LayoutParams wl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            wl.addRule(RelativeLayout.CENTER_IN_PARENT);

            parentLayout.addView(tipLayout, wl);
        } else {
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(this, "else==[show],come on");
            }
            // After hide() has detached the layout, this re-adds it to the parent.
            bringToFront();
        }
        notUseWindowView = tipLayout.findViewById(R.id.noble_emotion_not_use_window);
        notUseWindowView.setVisibility(View.VISIBLE);
        // Reset here so isHidden() reports the tip as visible again after a hide.
        hidden = false;
        // The text is rebuilt on every call, so it reflects the current showType and countDown.
        tipTextView.setText(buildSpannableString());
        // Posted with false while the tip is shown; the other paths post true.
        RxBus.getDefault().post(new IEntIdentityClient_onEmotionNotUse_EventArgs(false));
    }

    /**
     * 提示隐藏
     */
    public void hide() {
        // If the tip was never inflated, this does nothing and hidden stays unchanged.
        if (tipLayout != null) {
            if (parentLayout != null && parentLayout.indexOfChild(tipLayout) != -1) {
                parentLayout.removeView(tipLayout);
            }
            hidden = true;
        }
    }

    public boolean hidden = false;

    public boolean isHidden(){
        return hidden;
    }

    public void release() {
        // Clears the only Activity reference this object keeps.
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * 置于顶层
     */
    public void bringToFront() {
        // Removing and re-adding makes the tip the parent's last child, drawn above its siblings.
        // parentLayout is already set here because tipLayout only exists after showWithType
        // assigned it.
        if (tipLayout != null) {
            parentLayout.removeView(tipLayout);
            parentLayout.addView(tipLayout);
        }
    }
}
