/*
 * A settings row with a title, an optional description and icon, and an AHToggleButton, all
 * configured from XML attributes. The constructor reads the attributes and inflates the layout
 * into itself, and onFinishInflate then binds the child views and applies the values, so the row
 * must come from XML. A click flips the switch and reports the new state to the listener.
 * setEnabled greys out and blocks the whole row through updateEnabled.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHPreferences extends LinearLayout {

    private final String mTitle;
    private final String mDesc;
    private final Drawable mIcon;
    private boolean mEnabled;

    private TextView mTitleView;
    private TextView mDescView;
    private AHToggleButton mSwitch;
    private OnPreferenceChangeListener mOnPreChangeListener;

    public interface OnPreferenceChangeListener {
        void onChange(AHPreferences pref, Object newValue);
    }

    public AHPreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AHPreferences);
        mTitle = array.getString(R.styleable.AHPreferences_preTitle);
        mDesc = array.getString(R.styleable.AHPreferences_summary);
        mIcon = array.getDrawable(R.styleable.AHPreferences_preIcon);
        // Rows are enabled unless the XML sets the attribute to false.
        mEnabled = array.getBoolean(R.styleable.AHPreferences_enabled, true);
        array.recycle();
        initLayout(context);
    }

    /**
     * Protected so a subclass can inflate another layout, which must still contain the ids looked
     * up in onFinishInflate.
     */
    protected void initLayout(Context context) {
        inflate(context, R.layout.ah_preferences, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleView = (TextView) findViewById(R.id.title);
        mDescView = (TextView) findViewById(R.id.desc);
        ImageView preIcon = (ImageView) findViewById(R.id.pre_icon);

        mSwitch = (AHToggleButton) findViewById(R.id.toggle_btn);
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }

        // The description and icon are made visible only when their attributes are given;
        // otherwise their visibility is left as the layout sets it.
        if (!TextUtils.isEmpty(mDesc)) {
            mDescView.setVisibility(VISIBLE);
            mDescView.setText(mDesc);
        }

        if (mIcon != null) {
            preIcon.setVisibility(VISIBLE);
            preIcon.setImageDrawable(mIcon);
        }

        setClickable(mEnabled);
        setFocusable(mEnabled);
        updateEnabled();
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mOnPreChangeListener = listener;
    }

    public void setChecked(boolean checked) {
        // The switch is null before onFinishInflate binds it, and then this call does nothing.
        if (mSwitch != null) {
            mSwitch.setChecked(checked);
        }
    }

    public boolean isChecked() {
        return mSwitch != null && mSwitch.isChecked();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // The row flips the switch itself, and the listener receives the new value boxed as a
        // Boolean, e.g. true after an unchecked row is clicked. Returning true marks the click as
        // handled.
        boolean checked = !isChecked();
        setChecked(checked);
        if (mOnPreChangeListener != null) {
            mOnPreChangeListener.onChange(this, checked);
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Keeps the row and all its child views in step; a disabled row also stops being clickable
        // and focusable.
        super.setEnabled(enabled);
        mEnabled = enabled;
        updateEnabled();
    }

    /**
     * mTitleView is used without a null check, so this must run after onFinishInflate has bound
     * it.
     */
    private void updateEnabled() {
        mTitleView.setEnabled(mEnabled);
        if (mDescView != null) {
            mDescView.setEnabled(mEnabled);
        }
        if (mSwitch != null) {
            mSwitch.setEnabled(mEnabled);
        }
        setClickable(mEnabled);
        setFocusable(mEnabled);
    }
}
