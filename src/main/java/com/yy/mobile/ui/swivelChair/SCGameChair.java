/*
 * Drives one chair in the swivel-chair game view, built from an inflated layout. Its parts are the
 * chair image, the anchor name and head image, the bet amount and a multiplier made of digit
 * images. Touch-down notifies SwivelChairGamePannel through a weak listener, but only while the
 * panel's static bettingAllowed is true and betPlaced is false. Touch-up plays the release
 * animation and resets betPlaced. startSpin steps through spinFrames on the main-thread handler.
 * When the last frame is shown, the head image loads from headUrl. The position number passed in
 * picks the multiplier badge's side and artwork.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.widget.CustomStrokeTextView;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.lang.ref.WeakReference;

public class SCGameChair implements View.OnTouchListener {

    public static final String TAG = "SCGameChair";

    public int strokeWidth = 8;
    public int textSize = 18;
    public boolean selectedShown = false;
    public String headUrl = "";
    /**
     * Set by startSpin and cleared by stopSpin or by the runnable after the last frame. While it
     * stays true, the runnable keeps posting itself again.
     */
    public boolean spinning = false;

    /**
     * Set only by setBetMoney with a positive amount or by setHasBet. clearBetMoney leaves it
     * unchanged.
     */
    public boolean hasBet = false;

    /**
     * Ten frames, of which the last three are the same drawable, so the final image stays up for
     * three ticks.
     */
    public int[] spinFrames = {R.drawable.swivelchair_bm_1, R.drawable.swivelchair_bm_2,
        R.drawable.swivelchair_bm_3, R.drawable.swivelchair_bm_4, R.drawable.swivelchair_bm_5,
        R.drawable.swivelchair_bm_6, R.drawable.swivelchair_bm_7,
        R.drawable.swivelchair_bm_10, R.drawable.swivelchair_bm_10,
        R.drawable.swivelchair_bm_10
    };

    public int[] digitDrawables = {R.drawable.sc_0, R.drawable.sc_1,
        R.drawable.sc_2, R.drawable.sc_3, R.drawable.sc_4,
        R.drawable.sc_5, R.drawable.sc_6, R.drawable.sc_7,
        R.drawable.sc_8, R.drawable.sc_9};

    /**
     * Posts to the main looper, so the frame updates run on the UI thread whichever thread calls
     * startSpin.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between frames. Ten frames at 30 ms make a spin last about 300 ms.
     */
    public int spinDelay = 30;
    public int frameIndex = 0;

    public Context context;
    public View rootView;
    public RelativeLayout anchorInfo;
    public LinearLayout moneyLayout;
    public LinearLayout chairContainer;
    public RelativeLayout multipleContainer;

    public CircleImageView headImage;
    public TextView nameText;
    public CustomStrokeTextView moneyText;
    public RelativeLayout.LayoutParams layoutParams;

    public RecycleImageView chairImage;
    public Animation upAnim;
    public Animation downAnim;
    /**
     * Records that this chair accepted a touch-down. Up and cancel then play the release animation
     * only for chairs that really went down.
     */
    public boolean pressed = false;

    public int multiple;
    public WeakReference<SwivelChairGamePannel.OnChairItemClickEvent> listenerRef;

    public LinearLayout multipleLayout;
    public RecycleImageView multipleBg;
    public RecycleImageView selectedIcon;

    public int position;

    /**
     * Shows the current frame, then advances. After frame index 9 the index reaches 10, equal to
     * the array length, so the spin ends instead of scheduling another tick.
     */
    public Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            ImageLoader.showDrawableOnView(spinFrames[frameIndex], (View) chairImage, ImageConfig.defaultConfig());
            ++frameIndex;
            if (frameIndex == spinFrames.length) {
                // last frame shown: stop and load the anchor's head image
                frameIndex = 0;
                spinning = false;
                if (headUrl != null && !headUrl.equals("")) {
                    ImageLoader.displayImage(headUrl, headImage, ImageConfig.defaultConfig(), R.drawable.default_portrait);
                }
            } else if (spinning) {
                // A frame that is not the last one schedules the next only while spinning is still
                // true.
                handler.postDelayed(this, spinDelay);
            }
        }
    };

    public SCGameChair(Context context, int position) {
        this.context = context;
        this.position = position;
        // Inflated without a parent, so the caller must add getRootView to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_swivelchair_chair, null);
        downAnim = AnimationUtils.loadAnimation(this.context, R.anim.swivelchair_click_down);
        upAnim = AnimationUtils.loadAnimation(this.context, R.anim.swivelchair_click_up);

        moneyText = (CustomStrokeTextView) rootView.findViewById(R.id.betting_money_tx);
        moneyText.setStrokeStyle(textSize, strokeWidth, 151, 72, 33);

        moneyText.setTextColor(Color.rgb(255, 249, 223));
        nameText = (TextView) rootView.findViewById(R.id.anchor_name_tx);
        multipleBg = (RecycleImageView) rootView.findViewById(R.id.multiple_bg_icon);
        selectedIcon = (RecycleImageView) rootView.findViewById(R.id.chair_riv_selected);
        headImage = (CircleImageView) rootView.findViewById(R.id.anchor_head_civ);
        multipleLayout = (LinearLayout) rootView.findViewById(R.id.txt_multiple_ll);
        multipleContainer = (RelativeLayout) rootView.findViewById(R.id.multiple_rl);
        chairImage = (RecycleImageView) rootView.findViewById(R.id.chair_riv);
        chairContainer = (LinearLayout) rootView.findViewById(R.id.chair_contair_ll);
        chairContainer.setOnTouchListener(this);

        ImageLoader.showDrawableOnView(R.drawable.swivelchair_yz_bm, (View) chairImage, ImageConfig.defaultConfig());
        anchorInfo = (RelativeLayout) rootView.findViewById(R.id.anchor_info_rl);
        moneyLayout = (LinearLayout) rootView.findViewById(R.id.betting_money_ll);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Positions 0, 1 and 3 align the badge to the right, while 2 and anything above 3 align it
        // left. Negative positions get no rule.
        if (position <= 3 && position != 2) {
            if ((position == 1) || (position == 3) || (position == 0)) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        multipleContainer.setLayoutParams(layoutParams);
        if (multipleBg != null) {
            // The badge art also follows the position: above 3 uses reward_icon_1, 2 and 3 use
            // reward_icon_2, and 0 and 1 use reward_icon_3.
            if (position > 3) {
                ImageLoader.showDrawableOnView(R.drawable.reward_icon_1, (View) multipleBg, ImageConfig.defaultConfig());
            } else if (position == 2 || position == 3) {
                ImageLoader.showDrawableOnView(R.drawable.reward_icon_2, (View) multipleBg, ImageConfig.defaultConfig());

            } else if ((position == 0) || (position == 1)) {
                ImageLoader.showDrawableOnView(R.drawable.reward_icon_3, (View) multipleBg, ImageConfig.defaultConfig());
            }
        }

        // A new chair starts with name, money, multiplier and selection hidden. Each shows up only
        // when its setter is called.
        hideViews();
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Safe only because this listener is attached just to chairContainer, which is a
        // LinearLayout.
        LinearLayout chair = (LinearLayout) view;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both flags are static on the panel and shared by all chairs, so a press anywhere
                // blocks further presses until some chair sees up or cancel.
                if (SwivelChairGamePannel.bettingAllowed && !SwivelChairGamePannel.betPlaced) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "xyz swivelchair actionDown "
                            + "SwivelChairGamePannel.needUp=" + SwivelChairGamePannel.betPlaced
                            + "|SwivelChairGamePannel.canBetRank=" + SwivelChairGamePannel.bettingAllowed);
                    }
                    chair.startAnimation(downAnim);
                    // Fill-after keeps the chair in its pressed pose until the up animation
                    // replaces it.
                    downAnim.setFillAfter(true);
                    pressed = true;
                    SwivelChairGamePannel.OnChairItemClickEvent clickListener =
                        (listenerRef != null) ? listenerRef.get() : null;
                    if (clickListener != null) {
                        clickListener.onChairClick(position);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel falls through to up, so a gesture taken over by a parent still restores the
            // chair and clears betPlaced.
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "xyz swivelchair actionUp "
                            + "needUp=" + pressed
                            + "  SwivelChairGamePannel.needUp=" + SwivelChairGamePannel.betPlaced);
                    }
                    pressed = false;
                    SwivelChairGamePannel.betPlaced = false;
                    chair.startAnimation(upAnim);
                    upAnim.setFillAfter(true);
                }
        }
        // Always consumes the event. Without this, the view would not receive the later up or
        // cancel events of the same gesture.
        return true;
    }

    public void setAnchorName(String anchorName) {
        nameText.setText(anchorName);
        anchorInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Draws each decimal digit as an image and then the multiply sign, so 25 shows sc_2, sc_5 and
     * sc_mult. Like the bet amounts, a negative value would make parseInt throw.
     */
    public void setMultiple(int multiple) {
        this.multiple = multiple;
        String mulitpleS = String.valueOf(multiple);

        char[] digits = mulitpleS.toCharArray();
        multipleLayout.removeAllViews();
        for (int i = 0; i < digits.length; i++) {
            RecycleImageView iv = new RecycleImageView(context);
            ImageLoader.showDrawableOnView(digitDrawables[Integer.parseInt("" + digits[i])],
                (View) iv, ImageConfig.defaultConfig());
            multipleLayout.addView(iv);
        }

        RecycleImageView iv1 = new RecycleImageView(context);
        ImageLoader.showDrawableOnView(R.drawable.sc_mult, (View) iv1, ImageConfig.defaultConfig());
        multipleLayout.addView(iv1);

        // Setting a multiplier shows the badge and also hides the selection mark.
        if (multipleContainer.getVisibility() != View.VISIBLE) {
            multipleContainer.setVisibility(View.VISIBLE);
        }
        if (selectedIcon != null) {
            if (selectedIcon.getVisibility() == View.VISIBLE) {
                selectedIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int getMultiple() {
        return multiple;
    }

    public void setSelected(boolean selected) {
        if (selected) {
            // The selected drawable is loaded only the first time. Later calls just toggle
            // visibility.
            if (!selectedShown) {
                selectedShown = true;
                ImageLoader.showDrawableOnView(
                    R.drawable.swivelchair_selected, (View) selectedIcon, ImageConfig.defaultConfig());
            }
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean hasBet() {
        return hasBet;
    }

    /**
     * Passing null removes every pending callback on this handler, so a running spin stops without
     * resetting frameIndex or spinning.
     */
    public void clearCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each view is checked for null because this also runs from the constructor path. Hidden views
     * use INVISIBLE, so they keep their layout space.
     */
    public void hideViews() {
        if (anchorInfo != null && anchorInfo.getVisibility() == View.VISIBLE) {
            anchorInfo.setVisibility(View.INVISIBLE);
        }
        if (moneyLayout != null && moneyLayout.getVisibility() == View.VISIBLE) {
            moneyLayout.setVisibility(View.INVISIBLE);
        }
        if (multipleContainer != null && multipleContainer.getVisibility() == View.VISIBLE) {
            multipleContainer.setVisibility(View.INVISIBLE);
        }
        if (selectedIcon != null && selectedIcon.getVisibility() == View.VISIBLE) {
            selectedIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears the head image and puts back the idle chair drawable. The bet amount, multiplier
     * value and hasBet are left as they are.
     */
    public void reset() {
        headImage.setImageDrawable(null);
        ImageLoader.showDrawableOnView(R.drawable.swivelchair_yz_bm, (View) chairImage, ImageConfig.defaultConfig());
        hideViews();
    }

    public void startSpin() {
        spinning = true;
        // Removing first stops a second call from starting a parallel frame chain. frameIndex is
        // not reset here, so it goes on from where it was unless stopSpin or a finished spin reset
        // it.
        handler.removeCallbacks(spinRunnable);
        handler.postDelayed(spinRunnable, spinDelay);
    }

    public void stopSpin() {
        spinning = false;
        // Cancels the pending frame and rewinds. The head image is loaded only when a spin runs to
        // its last frame.
        handler.removeCallbacks(spinRunnable);
        frameIndex = 0;
    }

    public void setOnChairItemClickListener(SwivelChairGamePannel.OnChairItemClickEvent listener) {
        // As in the adapter, only the first listener is kept, and it is held weakly.
        if (null == listenerRef) {
            listenerRef = new WeakReference<SwivelChairGamePannel.OnChairItemClickEvent>(listener);
        }
    }

    public void setBetMoney(int money) {
        // Zero or negative amounts leave the text and hasBet unchanged.
        if (money <= 0)
            return;

        moneyText.setText(Integer.toString(money));
        if (moneyLayout.getVisibility() == View.INVISIBLE) {
            moneyLayout.setVisibility(View.VISIBLE);
        }
        hasBet = true;
    }

    /**
     * Returns early when nothing is shown. Only the text and visibility are cleared.
     */
    public void clearBetMoney() {
        if (StringUtils.isEmpty(moneyText.getText().toString()))
            return;

        moneyText.setText("");
        moneyLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The displayed text is the only record of the amount. An empty text gives 0, and any other
     * text goes through StringUtils.safeParseInt.
     */
    public int getBetMoney() {
        String money = moneyText.getText().toString();
        if (moneyText == null || StringUtils.isEmpty(money)) {
            return 0;
        }

        return StringUtils.safeParseInt(money);
    }

    public void setHasBet(boolean hasBet) {
        this.hasBet = hasBet;
    }
}
