/*
 * Builds and updates a title-bar button that shows a number and an optional icon, and animates the
 * number when it goes up. addRightButton creates the button inside a given container and loads its
 * left icon through loadCompoundIcon. It keeps the previous title as the container's tag, so a
 * later call on the same container can compare the old and new numbers and hand them to
 * animateNumber. animateNumber moves the text to the new value in pulses, each pulse growing the
 * text and then shrinking it back.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.live.gson.RightBtnInfo;

/**
 * 非重要业务界面管理
 */
public class CommTitleUICreator {

    /**
     * Shows the rise from fromValue to toValue in at most three pulses. The text is set at start
     * and on every odd repeat, so the last value shown is toValue.
     */
    public static void animateNumber(TextView textView, int fromValue, int toValue) {

        if (fromValue == toValue) {
            /**do nothing, end animation**/
            return;
        }
        // A drop is not animated, and the target value is written straight away.
        if (fromValue > toValue) {
            /**can't reduce**/
            textView.setText(String.valueOf(toValue));
            return;
        }

        // Copied into a local so the listener's field can start from it.
        int initialValue = fromValue;
        int gapValue = toValue - fromValue;
        int step = 0;
        int repeatCount = 0;
        int extraTimesValue = 0;//有余数的时候，在动画开始时额外加上。
        if (gapValue > 0) {
            // The case gives the number of runs, which is twice the number of pulses. Gaps of 1
            // and 2 take one step per pulse. Larger gaps take three pulses of gap/3, and the
            // remainder is added on the first pulse. For example, a gap of 7 gives step 2 and
            // extra 1, and the text shows +3, +5 and then +7.
            switch (gapValue) {
                case 1:
                    repeatCount = 2;
                    step = 1;
                    extraTimesValue = 0;
                    break;
                case 2:
                    repeatCount = 4;
                    step = 1;
                    extraTimesValue = 0;
                    break;
                default:
                    int basicTimes = 3;
                    repeatCount = basicTimes * 2;//每次放大后，还要缩小，所以要乘以2；
                    extraTimesValue = gapValue % basicTimes;
                    step = gapValue / basicTimes;
                    break;
            }

        }
        // Grows the text to 1.2 times its size around its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.2f,
                1.0f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(100);
        final int finalStep = step;
        final int finalExtraGap = extraTimesValue;

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            public int currentValue = initialValue;
            public int repeatTimes = 0;

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewParent view = textView.getParent();
                if (view != null && view instanceof ViewGroup) {
                    ((ViewGroup)view).setBackgroundResource(R.drawable.bg_corner_gray);
                }
            }

            // With REVERSE mode, odd counts come after a shrink run, which begins a new pulse, so
            // the number moves on only then.
            @Override
            public void onAnimationRepeat(Animation animation) {
                repeatTimes++;
                if (repeatTimes % 2 == 1) {//每完成一轮放大和缩小，更新一次数字
                    currentValue += finalStep;
                    textView.setText(String.valueOf(currentValue));
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                ViewParent view = textView.getParent();
                if (view != null && view instanceof ViewGroup) {
                    ((ViewGroup)view).setBackgroundResource(R.drawable.bg_corner_highlight);
                }
                // The first pulse carries the remainder, so the steps that follow add up to the
                // exact gap.
                currentValue += finalStep + finalExtraGap;
                textView.setText(String.valueOf(currentValue));
                repeatTimes++;
            }
        });
        // The repeat count excludes the first run, so repeatCount runs happen in total, and
        // together with REVERSE they alternate growing and shrinking.
        scaleAnimation.setRepeatCount(repeatCount - 1);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        textView.startAnimation(animationSet);

    }

    /**
     * Sets a 16dp square icon as the left compound drawable. It does nothing if the context, view
     * or URL is missing.
     */
    public static void loadCompoundIcon(final Context context, final String iconUrl, final TextView textView) {
        if (context == null || textView == null || StringUtils.isEmpty(iconUrl)) {
            return;
        }
        final ImageConfig config = ImageConfig.defaultConfig();
        BitmapDrawable drawable = ImageLoader.getCachedBitmapWithConfig(iconUrl, config);
        int pixel = DensityUtil.dpToPx(context, 16);
        // A cached bitmap is scaled and applied at once. Otherwise the icon is applied later, when
        // the asynchronous load finishes.
        if (drawable != null) {
            Bitmap bitmap = YYImageUtils.scaleBitmap(drawable.getBitmap(), pixel, pixel);
            if (bitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                // setCompoundDrawables uses the drawable's own bounds, so they must be set to the
                // 16dp size here.
                bitmapDrawable.setBounds(0, 0, pixel, pixel);
                textView.setCompoundDrawables(bitmapDrawable, null, null, null);
            }
        } else {
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), iconUrl, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        // Caches the unscaled bitmap under the same URL and config, so the next
                        // call takes the cached branch.
                        ImageLoader.cacheBitmapWithConfig(iconUrl, drawable, config);
                        int pixel = DensityUtil.dpToPx(context, 16);
                        Bitmap bitmap2 = YYImageUtils.scaleBitmap(bitmap, pixel, pixel);
                        if (bitmap2 != null) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap2);
                            bitmapDrawable.setBounds(0, 0, pixel, pixel);
                            textView.setCompoundDrawables(bitmapDrawable, null, null, null);
                        }
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                    // On failure the text view is left without an icon.
                    MLog.info("webview rightitem", "load img error");
                }
            });
        }
    }

    /**
     * Appends a new clickable button to the container on each call, and does nothing if the
     * context, info or container is null.
     */
    public static void addRightButton(Context context, RightBtnInfo info, ViewGroup container, View.OnClickListener clickListener) {
        if (context == null || info == null || container == null) return;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setOnClickListener(clickListener);

        if (info.hidden) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setText(String.valueOf(info.title));
        // A disabled button gets grey text and stops taking clicks.
        if (info.enable) {
            textView.setTextColor(Color.parseColor("#333333"));
            relativeLayout.setEnabled(true);
        } else {
            textView.setTextColor(Color.parseColor("#cccccc"));
            relativeLayout.setEnabled(false);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int paddingValue = DimenConverter.dpToPx(context, 8);

        loadCompoundIcon(context, info.img, textView);

        textView.setPadding(paddingValue, 0, paddingValue, 0);
        relativeLayout.addView(textView, params);
        relativeLayout.setBackgroundResource(R.drawable.bg_corner_gray);
        relativeLayout.setGravity(Gravity.CENTER);
        container.addView(relativeLayout);

        // The tag holds the title from the previous call on this container, and it is null on the
        // first call.
        Object lastNumber = container.getTag();
        int newNumber = 0;
        int oldNumber = 0;
        // If the new title is not a number, the exception is thrown before the old value is read,
        // so both stay 0 and animateNumber returns without changing the text. If only the old tag
        // is not a number, the count animates up from 0.
        try {
            newNumber = Integer.valueOf(info.title);
            if (lastNumber != null) {
                oldNumber = Integer.valueOf(lastNumber.toString());
            }
        } catch (Throwable e) {
            MLog.info("CommTitleUICreator", e.getMessage());
        }
        container.setTag(info.title);
        // A first showing, or the default task style, skips the animation. For example, going from
        // "3" to "5" in another style shows 4 and then 5.
        if (lastNumber == null/*当前View第一次显示*/ || info.style.equalsIgnoreCase(RightBtnInfo.STYLE_TASK_DEFAULT)) {
            textView.setText(info.title);
        } else {
            animateNumber(textView, oldNumber, newNumber);
        }
    }
}
