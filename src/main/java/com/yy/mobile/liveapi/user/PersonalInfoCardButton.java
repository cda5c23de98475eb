/*
 * A fixed-height clickable row for the personal info card. It inflates its own label and divider
 * layout into itself and sets the background selector. It exposes setters for the label's text,
 * size and colour and for the divider's visibility, and callers read the label text back through
 * getWidgetName.
 */
package com.yy.mobile.liveapi.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.union.builtin.R;

public class PersonalInfoCardButton extends YYRelativeLayout {

    /**
     * Params set on this view in the constructor: width 0 and a 45dp height converted to pixels,
     * for example 90px at a density of 2.
     */
    public RelativeLayout.LayoutParams layoutParams;
    public TextView tvItemName;
    public View itemLine;

    public PersonalInfoCardButton(Context context) {
        this(context, null);
    }

    public PersonalInfoCardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout as a child of this view, so the
        // returned root is this view and the lookups below search its children.
        View mRoot = LayoutInflater.from(context).inflate(R.layout.btn_personal_info_card_item, this, true);
        layoutParams = new RelativeLayout.LayoutParams(0, DensityUtil.dip2px(getContext(), 45.0F));
        this.setLayoutParams(layoutParams);
        this.setBackgroundResource(R.drawable.personal_card_btn_bg_selector);
        tvItemName = mRoot.findViewById(R.id.tv_item_name);
        itemLine = mRoot.findViewById(R.id.v_item_line);
    }


    public void setTvTextSize(int units, float size) {
        if (tvItemName != null) {
            tvItemName.setTextSize(units, size);
        }
    }

    public String getWidgetName() {
        return tvItemName.getText().toString();
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * divider.
     */
    public void setItemLineVisible(int visible) {
        itemLine.setVisibility(visible);
    }

    public void setTvItemName(CharSequence cs) {
        tvItemName.setText(cs);
    }

    public void setTvTextColor(int color) {
        if (tvItemName != null) {
            tvItemName.setTextColor(color);
        }
    }
}
