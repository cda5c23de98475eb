/*
 * A horizontal ProgressBar that fills to the current value as a percentage of the total, and swaps
 * its progress drawable as that value falls through set ranges.
 */
package com.yy.mobile.ui.lianmai.onetoone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 为了使用不同的Drawable 写了这个ProgressBar
 */
public class CountDownProgressBar extends ProgressBar {

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownProgressBar(Context context) {
        super(context);
    }

    /**
     * Picks the drawable from the current value. Zero takes the base bar. Other values up to 10
     * 000 take a red bar. Values from 10 001 to 30 000 take the yellow bar. Above that, the
     * drawable set by an earlier call stays.
     */
    public void updateProgress(long mCurrentProgress, long mTotalProgress) {
        MLog.info("wang", mCurrentProgress + "   " + mTotalProgress);
        if (mCurrentProgress == 0)
            this.setProgressDrawable(this.getResources().getDrawable(R.drawable.horizontal_count_down_bar));
        else if (mCurrentProgress <= 10 * 1000) {
            // Inside the red range the two red drawables alternate. A value on an exact multiple
            // of 1000, such as 9000, takes the second drawable, while 9500 takes the first.
            int resId = (mCurrentProgress % 1000) != 0 ? R.drawable.horizontal_count_down_red_bar : R.drawable.horizontal_count_down_red_bar1;
            this.setProgressDrawable(this.getResources().getDrawable(resId));
        } else if (mCurrentProgress <= 30 * 1000) {
            this.setProgressDrawable(this.getResources().getDrawable(R.drawable.horizontal_count_down_yellow_bar));
        }
        // The float division keeps the fraction before scaling. For example, 15 000 of 60 000
        // gives 0.25 and sets progress 25, where integer division would give 0.
        this.setProgress((int) ((float) mCurrentProgress / mTotalProgress * 100));
    }
}
