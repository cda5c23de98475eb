/*
 * Draws a horizontal row with an optional icon, title, description and a right-side setting text
 * or arrow, all configured from XML attributes. The constructor reads and caches every attribute,
 * then inflates the row layout into this view. onFinishInflate, which runs after XML inflation,
 * looks up the children and applies the cached values, and setType picks the arrow and backgrounds
 * from the type attribute. Setters change texts, visibility and a selected look at runtime.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * 图标+标题+副标题 view
 */
public class AHItemView extends LinearLayout {

    /**
     * Initialized before the constructor body runs; supplies the default colors and dimensions.
     */
    private final Resources mRes = getResources();

    /**
     * Recognized values of the type attribute; any other non-empty string gets the item background
     * and no arrow.
     */
    public static final String TYPE_MORE = "more";  //右侧可跳转
    public static final String TYPE_DROPDOWN = "dropdown";  //右侧有下拉符号
    private final Drawable mIcon;
    private final String mTitle;
    private final String mDesc;
    private final String mSetting;
    private final String mType;
    /**
     * The color fields keep the attribute values so setSelectState can restore them after showing
     * the selected state.
     */
    private final int mTitleColor;
    private final int mDescColor;
    private final int mSettingColor;
    private final int mDrawableMargin;

    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mDescView;
    private TextView mSettingTv;
    private ImageView mSettingIv;
    private ImageView mTipsView;
    private RelativeLayout mSettingLayout;

    public AHItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // A missing attribute gives a null string or drawable; colors fall back to a black title
        // and a dark gray description and setting text, and the margin falls back to the default
        // drawable padding.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AHItemView);
        mIcon = a.getDrawable(R.styleable.AHItemView_icon);
        mTitle = a.getString(R.styleable.AHItemView_title);
        mDesc = a.getString(R.styleable.AHItemView_description);
        mSetting = a.getString(R.styleable.AHItemView_setting);
        mType = a.getString(R.styleable.AHItemView_type);
        mTitleColor = a.getColor(R.styleable.AHItemView_titleColor,
                mRes.getColor(R.color.colorFontBlack));
        mDescColor = a.getColor(R.styleable.AHItemView_descColor,
                mRes.getColor(R.color.colorFontDarkGray));
        mSettingColor = a.getColor(R.styleable.AHItemView_settingColor,
                mRes.getColor(R.color.colorFontDarkGray));
        mDrawableMargin = a.getDimensionPixelSize(R.styleable.AHItemView_drawableMargin,
                mRes.getDimensionPixelSize(R.dimen.ah_preference_drawable_padding_end));
        // Recycling releases the TypedArray; every value has already been copied into a field.
        a.recycle();
        initLayout(context);
    }

    /**
     * Protected so subclasses can inflate a different layout, which must still contain the ids
     * looked up in onFinishInflate.
     */
    protected void initLayout(Context context) {
        inflate(context, R.layout.ah_list_item_view, this);
    }


    @Override
    protected void onFinishInflate() {
        // The children already exist here because the constructor inflated them; this method runs
        // only when the view itself is inflated from XML, and that is where the child fields get
        // assigned.
        super.onFinishInflate();
        mIconView = (ImageView) findViewById(R.id.icon);
        mTitleView = (TextView) findViewById(R.id.title);
        mDescView = (TextView) findViewById(R.id.desc);
        mSettingTv = findViewById(R.id.setting_tv);
        mSettingIv = findViewById(R.id.setting_img);
        mTipsView = findViewById(R.id.tips);
        mSettingLayout = findViewById(R.id.setting_layout);

        // Each part is filled only when its attribute was given; empty strings count as absent and
        // keep the layout's defaults.
        if (mIcon != null) {
            mIconView.setImageDrawable(mIcon);
            mIconView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
            mTitleView.setTextColor(mTitleColor);
        }

        if (!TextUtils.isEmpty(mDesc)) {
            mDescView.setText(mDesc);
            mDescView.setTextColor(mDescColor);
            mDescView.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(mSetting)) {
            mSettingTv.setText(mSetting);
            mSettingTv.setTextColor(mSettingColor);
        }
        setType();
    }

    private void setType() {
        // The empty check also guards the string switch, which would throw on null.
        if (TextUtils.isEmpty(mType)) {
            setBackgroundResource(R.drawable.ah_card_round_white_bg);
            return;
        }
        switch (mType) {
            case TYPE_MORE:
                mSettingIv.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSettingIv.getLayoutParams();
                layoutParams.setMarginStart(mDrawableMargin);
                mSettingIv.setLayoutParams(layoutParams);
                mSettingIv.setImageResource(R.drawable.ah_item_arrow_right);
                setBackgroundResource(R.drawable.ah_item_view_bg);
                break;
            // Dropdown type: only the setting area gets the item background, while the row keeps
            // the rounded card background.
            case TYPE_DROPDOWN:
                mSettingIv.setVisibility(VISIBLE);
                mSettingLayout.setBackgroundResource(R.drawable.ah_item_view_bg);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mSettingIv.getLayoutParams();
                layoutParams1.setMarginStart(mDrawableMargin);
                mSettingIv.setLayoutParams(layoutParams1);
                mSettingIv.setImageResource(R.drawable.ah_item_arrow_down);
                setBackgroundResource(R.drawable.ah_card_round_white_bg);
                break;
            default:
                setBackgroundResource(R.drawable.ah_item_view_bg);
                break;
        }
    }

    public void setTitleView(String title) {
        mTitleView.setText(title);
    }

    public void setDescView(String desc) {
        mDescView.setText(desc);
    }

    /**
     * Uses the attribute color, whereas setSettingView(String) always uses dark gray.
     */
    public void setSettingViewLabel(String setting) {
        setSettingView(setting, mSettingColor);
    }

    public void setSettingView(String setting, int color) {
        mSettingTv.setText(setting);
        mSettingTv.setTextColor(color);
    }

    public void setSettingView(String setting) {
        setSettingView(setting, getResources().getColor(R.color.colorFontDarkGray));
    }

    public void setSettingViewVisibility(boolean isShow) {
        mSettingTv.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTipsVisibility(boolean isShow) {
        mTipsView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public interface ItemSettingListener {
        void onItemSetting();
    }

    /**
     * Only clicks on the setting area reach the listener, not clicks elsewhere on the row.
     */
    public void setSettingClickListener(final ItemSettingListener listener) {
        mSettingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSetting();
            }
        });
    }

    /**
     * Selected: the title and description switch to the foreground color, and the setting text is
     * shown with a radio-on icon at its end. Unselected: the attribute colors come back, the
     * setting text is hidden and the card background is set whatever the type.
     */
    public void setSelectState(boolean isSelect) {
        if (isSelect) {
            int fgColor = mRes.getColor(R.color.colorViewFg);
            mTitleView.setTextColor(fgColor);
            mDescView.setTextColor(fgColor);
            mSettingTv.setVisibility(VISIBLE);
            Drawable d = ResourcesCompat.getDrawable(mRes, R.drawable.ah_radio_button_on, null);
            if (d != null) {
                // Bounds are set to the intrinsic size because setCompoundDrawables draws from
                // them.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
            mSettingTv.setCompoundDrawables(null, null, d, null);
            setBackgroundResource(R.drawable.ah_item_view_bg_select);
        } else {
            mTitleView.setTextColor(mTitleColor);
            mDescView.setTextColor(mDescColor);
            mSettingTv.setVisibility(GONE);
            setBackgroundResource(R.drawable.ah_card_round_white_bg);
        }
    }

}
