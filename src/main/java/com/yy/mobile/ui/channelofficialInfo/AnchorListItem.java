/*
 * A single row of the anchor list. onFinishInflate finds the child views and connects the follow
 * button. bind stores the row's position and AnchorInfo, then shows the name, description, live or
 * start-time label, avatar and follow state. A follow-button click reads the stored AnchorInfo to
 * decide between unsubscribing and subscribing, and reports the choice to the listener. The helper
 * setters skip view calls when the view already shows the requested state, so that recycled rows
 * are not redrawn needlessly.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.officialchannel.AnchorInfo;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.widget.DrawableCenterTextView;
import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;

public class AnchorListItem extends LinearLayout {

    public CircleImageView avatar;
    public ImageView liveImage;
    public DrawableCenterTextView focusButton;
    public TextView timeTitle;
    public TextView nameText;
    public TextView descText;
    /**
     * Holds the last color applied to timeTitle, starting at -1, so that bind only calls
     * setTextColor when the color actually changes.
     */
    public int currentTextColor = -1;
    public OnSubscribeListener subscribeListener;

    /**
     * position and anchorInfo are set only by bind and are read by the follow-button click
     * handler.
     */
    public int position;
    public AnchorInfo anchorInfo;

    public AnchorListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        liveImage = findViewById(R.id.anchor_live_img);
        avatar = findViewById(R.id.anchor_img);
        focusButton = findViewById(R.id.anchor_focus);
        timeTitle = findViewById(R.id.time_title);
        nameText = findViewById(R.id.tv_anchor_name);
        descText = findViewById(R.id.tv_anchor_dec);
        focusButton.setOnClickListener(new NoRepeatClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clicks before the first bind, or with no listener set, do nothing. Otherwise the
                // stored follow flag picks the call. For example, a followed anchor triggers
                // onUnsubscribe with the row's position and uid.
                if (anchorInfo != null && subscribeListener != null) {
                    if (anchorInfo.isSubscribe) {
                        subscribeListener.onUnsubscribe(position, anchorInfo.uid);
                    } else {
                        subscribeListener.onSubscribe(position, anchorInfo.uid);
                    }
                }
            }
        });

    }

    public void setFocusTextViewState(boolean isSubscribe) {
        // Returns early when the button already shows the label for the requested state, which
        // skips restyling on repeated binds.
        if (focusButton.getText() != null && StringUtils.equal(focusButton.getText().toString(), isSubscribe ? getResources().getString(R.string.str_unsubscribe) : getResources().getString(R.string.str_subscribe))) {
            return;
        }
        if (isSubscribe) {
            focusButton.setText(getResources().getString(R.string.str_unsubscribe));
            focusButton.setTextColor(getResources().getColor(R.color.txt_color_follow));
            focusButton.setGravity(Gravity.CENTER);
            focusButton.setBackgroundResource(R.drawable.bg_lian_mai_apply_diable);
            // A followed anchor gets the unsubscribe label, centered, with no icon.
            focusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.living_icon_follow_new);
            // setCompoundDrawables uses the drawable's existing bounds, unlike the
            // WithIntrinsicBounds call above, so the bounds are set to the icon's minimum size
            // first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            focusButton.setCompoundDrawables(drawableLeft, null, null, null);
            focusButton.setBackgroundResource(R.drawable.bg_lian_mai_apply_text);
            focusButton.setTextColor(getResources().getColor(R.color.txt_color_unfollow));
            focusButton.setText(getResources().getString(R.string.str_subscribe));
            focusButton.setGravity(Gravity.CENTER_VERTICAL);
        }

    }

    public void setSubscribeListener(OnSubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    public void bind(int position, AnchorInfo anchorInfo) {
        // A null anchor returns early, so the row keeps whatever it showed before.
        if (anchorInfo == null) {
            return;
        }
        this.anchorInfo = anchorInfo;
        this.position   = position;

        // An empty or null name hides the name view and clears its text. The description below
        // follows the same rule.
        if (!TextUtils.isEmpty(anchorInfo.name)) {
            setVisibilitySafely(nameText, VISIBLE);
            setTextSafely(nameText, anchorInfo.name);
        } else {
            setVisibilitySafely(nameText, GONE);
            setTextSafely(nameText, "");
        }

        if (!TextUtils.isEmpty(anchorInfo.desc)) {
            setVisibilitySafely(descText, VISIBLE);
            setTextSafely(descText, anchorInfo.desc);
        } else {
            setVisibilitySafely(descText, GONE);
            setTextSafely(descText, "");
        }

        // The anchor on the mic gets the live label in the highlight color and a live icon, and
        // the follow button is hidden. Every other anchor shows its formatted start time and the
        // follow button.
        if (anchorInfo.isCurrent) {
            timeTitle.setText(getResources().getString(R.string.str_anchor_living));
            int textColor = getResources().getColor(R.color.bg_high_light);
            if (currentTextColor != textColor) {
                currentTextColor = textColor;
                timeTitle.setTextColor(textColor);

            }
            setVisibilitySafely(focusButton, GONE);
            setVisibilitySafely(liveImage, VISIBLE);
        } else {
            setTextSafely(timeTitle, DateUtils.formatTime(anchorInfo.startTime));
            int textColor = getResources().getColor(R.color.shenqu_black);
            if (currentTextColor != textColor) {
                currentTextColor = textColor;
                timeTitle.setTextColor(textColor);
            }
            setVisibilitySafely(focusButton, VISIBLE);
            setVisibilitySafely(liveImage, GONE);
        }

        ImageLoader.displayImage(anchorInfo.avatar, avatar, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        // The follow state is applied on every bind, but setFocusTextViewState returns early if
        // the label already matches.
        setFocusTextViewState(anchorInfo.isSubscribe);

    }

    /**
     * A null view is ignored, and setVisibility is called only when the visibility differs.
     */
    private void setVisibilitySafely(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void setTextSafely(TextView textView, String text) {
        if (textView != null) {
            // The text is compared as a String, and setText is called only when it differs. A null
            // view is ignored.
            if (textView.getText() == null || (textView.getText() != null && !StringUtils.equal(textView.getText().toString(), text))) {
                textView.setText(text);
            }
        }
    }

    /**
     * Implemented by AnchorListComponent. position is the row's adapter position and uid is that
     * row's anchor uid.
     */
    public interface OnSubscribeListener {

        void onUnsubscribe(int position, long uid);

        void onSubscribe(int position, long uid);
    }
}
