/*
 * A vertical LinearLayout that inflates a loading layout into itself and lets callers change the
 * text of its text view. When the view comes from XML, onFinishInflate looks the text view up
 * again and applies the loadingText attribute. Views built only in code skip that step and start
 * without that text.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHLoadingView extends LinearLayout {

    String mLoadingTip;
    TextView mLoadingText;

    public AHLoadingView(Context context) {
        this(context, null);
    }

    public AHLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AHLoadingView);

        // Read here but only applied in onFinishInflate.
        mLoadingTip = typedArray.getString(R.styleable.AHLoadingView_loadingText);

        typedArray.recycle();

        setOrientation(VERTICAL);
        // Both setLoadingText methods need mLoadingText, which is assigned here after
        // inflating so views built in code have it too.
        inflate(getContext(), R.layout.ah_loading_view, this);
        mLoadingText = (TextView) findViewById(R.id.loading_txt);
    }

    @Override
    protected void onFinishInflate() {
        mLoadingText = (TextView) findViewById(R.id.loading_txt);
        mLoadingText.setText(mLoadingTip);
        super.onFinishInflate();
    }

    public void setLoadingText(CharSequence charSequence) {
        mLoadingText.setText(charSequence);
    }

    /**
     * Takes a string resource id, which TextView.setText(int) resolves.
     */
    public void setLoadingText(int id) {
        mLoadingText.setText(id);
    }

}
