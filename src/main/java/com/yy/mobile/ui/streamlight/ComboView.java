/*
 * A RelativeLayout that inflates a combo layout and drives its tip bar, particle view, number view
 * and combo animation view while a gift combo runs. The animation view reports states through a
 * callback: states 1 and 2 start particles at the current comboLevel, state 3 marks the combo
 * finished, and every state is forwarded to the OnComboStateListener. setComboLevel maps the
 * caller's level onto the animation view's levels 1 to 4. showTips builds a styled hint and slides
 * the tip bar in through a posted runnable, guarded by tipsScheduled. hideTips removes that post
 * and clears the flag, and resetCombo stops all views and marks the combo finished.
 */
package com.yy.mobile.ui.streamlight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.duowan.mobile.entlive.PluginBus;
import com.yy.mobile.liveapi.gift.combo.GiftComboType;
import com.yy.mobile.liveapi.gift.combo.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.ui.streamlight.newcombo.NewComboAnimView;
import com.yy.mobile.ui.streamlight.newcombo.NewComboNumView;
import com.yy.mobile.ui.streamlight.newcombo.NewParticleAnimView;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 小额连击动画
 */
public class ComboView extends RelativeLayout {
    
    public static final String TAG = "SmallComboView";

    /**
     * 连击状态变化时的回调接口
     */
    public interface OnComboStateListener {
        /**
         * isBig is the value held when the callback fires; comboState is the raw state passed on
         * from the animation view.
         */
        void onComboStateChanged(boolean isBigCombo, int comboState);
    }

    /**
     * Starts true, is set to false at the end of construction, and becomes true again on state 3
     * or resetCombo.
     */
    public boolean comboFinished = true;

    /**
     * 连击层级 1-4
     */
    public int comboLevel = 1;

    public View progressBar;
    public TextView nextProgressText;
    public NewParticleAnimView particleView;
    public NewComboNumView numView;
    public NewComboAnimView animView;

    public OnComboStateListener comboStateListener;

    /**
     * Set when the slide-in runnable is posted so it is not posted twice; only hideTips clears it.
     */
    public boolean tipsScheduled = false;
    public boolean isBig;
    public Context context;
    /**
     * Moves the bar right by its own width, shows it when the animation starts, then slides it
     * back to 0 over 250 ms.
     */
    public Runnable showTipsRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != progressBar) {
                progressBar.setTranslationX(progressBar.getWidth());
                ViewCompat.animate(progressBar)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .translationX(0)
                .setDuration(250)
                .start();
            }
        }
    };

    public ComboView(Context context, boolean isBig) {
        super(context);
        this.context = context;
        // isBig must be stored before initViews, which passes it to the animation view.
        this.isBig = isBig;
        initViews();
    }

    public void setComboLevel(int level) {
        MLog.info(TAG, "setComboLevel, level:" + level);
        // Levels 2 to 5 map to animation levels 1 to 4; level 1 and any other value fall back to
        // 1. For example, 4 maps to 3, and the particles then use 3 on the next state 1 or 2.
        int animViewLevel = 1;
        switch (level) {
            case 2:
                animViewLevel = 1;
                break;
            case 3:
                animViewLevel = 2;
                break;
            case 4:
                animViewLevel = 3;
                break;
            case 5:
                animViewLevel = 4;
                break;
            default:
                break;
        }
        comboLevel = animViewLevel;
        animView.setComboLevel(animViewLevel);
    }

    public void setComboStateListener(OnComboStateListener listener) {
        this.comboStateListener = listener;
    }

    public void setGiftComboNumStr(String numStr) {
        MLog.info(TAG, "setGiftComboNumStr, numStr:" + numStr + " isBig:"+ isBig);
        //小连击底下没有数字
        if (isBig && animView != null) {
            animView.setComboGiftNum(numStr);
        }
    }

    public void setGiftIcon(String iconPath) {
        MLog.info(TAG, "setGiftIcon, iconPath:" + iconPath  + " isBig:"+ isBig);
        //小连击没有图标
        if (isBig && animView != null) {
            animView.setComboGiftIcon(iconPath);
        }
    }

    /** 是否大连击， 业务不一样 */
    public void setIsBigCombo(boolean isBig) {
        this.isBig = isBig;
        if (animView != null) animView.setIsBig(isBig);
    }

    public void setLongPressComboCount(int longPressComboCount) {
        // Defaults to 200 ms. Counts from 3 to 10 give 1000/count with integer division, so 3
        // gives 333 and 7 gives 142; other counts keep 200.
        long tickDuration = 200L;
        if(longPressComboCount>=3 && longPressComboCount<=10){
            tickDuration = 1000/longPressComboCount;
        }
        if (animView != null) animView.setLongPressTickDuration(tickDuration);
    }

    private void initViews() {
        // The layout is inflated with a null root, so the container's width and height are set
        // here explicitly before it is added.
        LayoutInflater inflater = LayoutInflater.from(context);
        View container = inflater.inflate(R.layout.giftstreamlight_small_combo_layout, null);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(container);
        
        progressBar = container.findViewById(R.id.combo_progressbar);
        nextProgressText = container.findViewById(R.id.combo_progressbar_next);
        particleView = container.findViewById(R.id.particle);
        numView = container.findViewById(R.id.combo_num);
        animView = container.findViewById(R.id.small_combo);
        animView.setIsBig(isBig);
        comboLevel = 1;
        animView.setComboLevel(1);
        // The animation view is set to level 1 and to start by itself before the state callback is
        // attached.
        animView.setIsAutoStart(true);
        animView.setComboBlock(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer state) {
                MLog.info(TAG, "updateComboState:" + state);
                // State 3 ends the combo, states 1 and 2 start particles at the level held now,
                // and all states reach the listener.
                if(state == 3) {//combo finished
                    comboFinished = true;
                }else if(state == 1 || state == 2) {
                    if(particleView != null) particleView.startLevel(comboLevel);
                }
                if (comboStateListener != null) {
                    comboStateListener.onComboStateChanged(isBig, state);
                }
                return null;
            }
        });
        comboFinished = false;
        // Posts a true combo-state event of type SMALL on the plugin bus, whatever isBig is.
        PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(true, GiftComboType.SMALL));
    }

    private void scheduleTips() {
        // Runs only once until hideTips clears the flag. If the bar has no handler because it is
        // not attached, the flag is still set but nothing is posted, so later showTips calls only
        // set the bar visible.
        if (null != progressBar && !tipsScheduled) {
            tipsScheduled = true;
            if (progressBar.getHandler() != null) {
                progressBar.getHandler().post(showTipsRunnable);
            }
        }
    }

    public boolean isComboFinished() {
        return comboFinished;
    }

    public void resetCombo() {
        // Stops the animation, hides and cancels the number, stops particles, then hides the tips
        // before marking the combo finished.
        if(animView != null) animView.reset();
        if(numView != null) {
            numView.setVisibility(View.INVISIBLE);
            ViewCompat.animate(numView).cancel();
        }
        if(particleView != null) particleView.stopAnimations();
        //reset
        hideTips();
        comboFinished = true;
    }

    public void stopAnim() {
        if(animView != null) animView.stopAnim();
    }

    public void showComboNumber(int num) {
        MLog.info(TAG, "showComboNumber, level:" + comboLevel + " num:" + num);
        // Counts of 1 or less hide the number; higher counts animate it at the current comboLevel.
        if (num <= 1) {
            numView.setVisibility(View.INVISIBLE);
            ViewCompat.animate(numView).cancel();
        } else {
            animateComboNumber(comboLevel, num);
        }
    }

    private void animateComboNumber(final int level, final int num) {
        ViewPropertyAnimatorCompat compat = ViewCompat.animate(numView);
        // Each call cancels the running animation and resets the scale to 1. The start action sets
        // the value and shows it, the view then shrinks to 0.7 over 600 ms, and the end action
        // hides it.
        compat.cancel();
        numView.setScaleX(1f);
        numView.setScaleY(1f);
        numView.setVisibility(View.INVISIBLE);
        compat.scaleX(0.7f)
              .scaleY(0.7f)
              .withStartAction(new Runnable() {
                  @Override
                  public void run() {
                      numView.setValue(level, num);
                      numView.setVisibility(View.VISIBLE);
                  }
              })
              .withEndAction(new Runnable() {
                  @Override
                  public void run() {
                      numView.setVisibility(View.INVISIBLE);
                  }
              })
              .setDuration(600);
        compat.start();
    }

    /**
     * 隐藏提示框条
     */
    public void hideTips() {
        MLog.info(TAG, "hideTipsLayout()");
        // Clearing the flag lets the next showTips run the slide-in again.
        tipsScheduled = false;
        if (null != progressBar) {
            if (progressBar.getHandler() != null) {
                progressBar.getHandler().removeCallbacks(showTipsRunnable);
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示提示框条
     *
     * @param nextCombo
     * 下一个广播所需礼物数量
     */
    public void showTips(int nextCombo, int comboType, boolean used, int bcbar, Map<String, String> extend) {
        MLog.info(TAG, "#showTipsLayout() nextCombo=" + nextCombo + " bcType=" + comboType  + " bcBar=" + bcbar + "extend:" + extend);
        String broadcastName;
        // The broadcast name comes only from the BCNAME key; without it the tips are hidden.
        if (extend != null && !extend.isEmpty() && extend.containsKey("BCNAME")) {
            broadcastName = extend.get("BCNAME");
        } else {
            broadcastName = "";//无广播名字
        }
        // bcbar 0 or a missing name hides the tips. With a name, any bcbar other than 0 or 1
        // changes nothing.
        if ((bcbar == 0) || TextUtils.isEmpty(broadcastName)) {
            hideTips();
            return;
        }
        if (bcbar == 1) {
            int imgResId = 0;
            // Combo types 2 to 5 each pick a bar background; any other type hides the tips.
            if (comboType == 2) {
                imgResId = R.drawable.combo_sliver_progressbkg;
            } else if (comboType == 3) {
                imgResId = R.drawable.combo_diamond_progressbkg;
            } else if (comboType == 4) {
                imgResId = R.drawable.combo_gold_progressbkg;
            } else if (comboType == 5) {
                imgResId = R.drawable.combo_5_progressbkg;
            } else {
                hideTips();
                return;
            }

            String nextComboStr = String.valueOf(nextCombo);
            // For nextCombo 10, used true and name N, the text is "送至10个可触发N广播哦"; used false
            // writes "组" in place of "个".
            String tips = new StringBuilder().append("送至")
                                             .append(nextCombo)
                                             .append(used ? "个" : "组").append("可触发")
                                             .append(broadcastName)
                                             .append("广播哦")
                                             .toString();
            SpannableStringBuilder ssb = new SpannableStringBuilder(tips);
            // The number always starts at index 2, right after "送至", so for 10 the 18dp size
            // covers indexes 2 to 4.
            ssb.setSpan(new AbsoluteSizeSpan(18, true), 2, 2 + nextComboStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int bcStart = tips.indexOf(broadcastName);
            // The first occurrence of the broadcast name is coloured yellow.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF026")), bcStart, bcStart + broadcastName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nextProgressText.setText(ssb);
            progressBar.setBackgroundResource(imgResId);
            // If the slide-in was already scheduled, the bar is only made visible; otherwise the
            // slide-in is scheduled.
            if (tipsScheduled) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                scheduleTips();
            }
        }
    }
}
