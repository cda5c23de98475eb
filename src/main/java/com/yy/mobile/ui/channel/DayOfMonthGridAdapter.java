/*
 * Grid adapter for a month calendar of sign-in days. Each cell is a SignDayInfo that is either
 * blank or shows day text. createView inflates the cell and stores its text and icon in a
 * ViewHolder tag. bindView reads that tag to set the text, the icon's visibility and the text
 * colour from the sign flag. createBlankInfo makes padding cells.
 */
package com.yy.mobile.ui.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.union.builtin.R;

import java.io.Serializable;

/**
 * 每月天格子
 */
public class DayOfMonthGridAdapter extends CommonAdapter<DayOfMonthGridAdapter.SignDayInfo> {

    /**
     * 该单元格为空白格
     */
    public static final int DISPLAY_TYPE_EMPTY = 0;
    /**
     * 该单元格显示天
     */
    public static final int DISPLAY_TYPE_DAY = 1;

    public DayOfMonthGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        View convertView = inflater.inflate(R.layout.item_sign_day_of_month, parent, false);
        viewHolder.dayText = convertView.findViewById(R.id.text_day_of_month);
        viewHolder.signIcon = convertView.findViewById(R.id.img_sign);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void bindView(final int position, View convertView, ViewGroup parent) {
        SignDayInfo signDayInfo = items.get(position);
        // The tag is always set by createView, so every view passed here must have been created by
        // this adapter.
        final ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        // Blank cells clear the text so a recycled view does not keep an old day. An unknown type
        // leaves the text unchanged.
        switch (signDayInfo.displayType) {
            case DISPLAY_TYPE_EMPTY:
                viewHolder.dayText.setText("");
                break;
            case DISPLAY_TYPE_DAY:
                viewHolder.dayText.setText(signDayInfo.dayOfMonth);
                break;
            default:
                break;
        }
        // Both branches set visibility and colour so recycled cells never keep the previous state.
        // Blank cells from createBlankInfo are unsigned, so their icon is hidden.
        if (signDayInfo.isSign) {
            viewHolder.signIcon.setVisibility(View.VISIBLE);
            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.sign_day_text_color));
        } else {
            viewHolder.signIcon.setVisibility(View.GONE);
            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.unsign_day_text_color));
        }
    }

    /**
     * dayOfMonth stays null, which is harmless because bindView never reads it for the empty type.
     */
    public SignDayInfo createBlankInfo() {
        SignDayInfo signDayInfo = new SignDayInfo();
        signDayInfo.displayType = DISPLAY_TYPE_EMPTY;
        signDayInfo.isSign = false;
        return signDayInfo;
    }

    static class ViewHolder {
        public TextView dayText;
        public ImageView signIcon;
    }

    static class SignDayInfo implements Serializable {
        /**
         * 元素显示类型。
         */
        public int displayType;
        /**
         * 日期文字，例如：8
         */
        public String dayOfMonth;
        /**
         * 是否签到过了。
         */
        public boolean isSign;
    }
}
