/*
 * Keyboard panel that shows options as one sideways-scrolling row of radio buttons in a 44dp strip
 * at its bottom. setSelectList rebuilds the buttons from a string list, and a click on any button
 * reports its position and text to the listener set by setOnItemClick. Which button is checked is
 * left to the RadioGroup, and the show, hide and reset hooks do nothing.
 */
package com.yy.mobile.ui.widget.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.union.builtin.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * RadioGroup键盘布局
 */
public class KeyboardRadioView extends BaseKeyboardView {

    public RadioGroup radioGroup;
    /**
     * Read when a button is clicked, so it can be set before or after setSelectList; null means
     * clicks are not reported.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int index, String text);
    }

    public HorizontalScrollView scrollView;

    public KeyboardRadioView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dipToPx(getContext(), 44));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setBackgroundColor(getResources().getColor(R.color.color_keyboard_select));
        scrollView.setHorizontalScrollBarEnabled(false);

        addView(scrollView, lp);

        // A HorizontalScrollView holds one direct child, so the RadioGroup is wrapped in this
        // LinearLayout; the 12dp right margin leaves space after the last button.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.rightMargin = DimensUtils.dipToPx(getContext(), 12);

        linearLayout.addView(radioGroup, llp);

        scrollView.addView(linearLayout);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置了item的点击
     * @param onItemClickListener
     */
    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置选项
     * @param selectList
     */
    public void setSelectList(List<String> selectList){
        // A null or empty list keeps the current buttons instead of clearing them.
        if(selectList == null || selectList.isEmpty()){
            return;
        }
        radioGroup.removeAllViews();
        final List<String> tempList = selectList;
        int size = tempList.size();
        for(int i = 0; i < size; i++){
            final String text = tempList.get(i);
            // Copied per iteration so each click reports its own option, e.g. the third button
            // reports index 2 with its own text.
            final int index = i;
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.btn_input_select_selector);
            radioButton.setButtonDrawable(null);
            // On API 19 and below the superclass's private mButtonDrawable field is also set to
            // null by reflection; a failure is only logged and the button is still added.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                try {
                    Field f = radioButton.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                    f.setAccessible(true);
                    f.set(radioButton, null);
                } catch (Exception e) {
                    Log.e("KeyboardRadioView", "printStackTrace", e);
                }
            }
            radioButton.setPadding(DimensUtils.dipToPx(getContext(), 16), 0, DimensUtils.dipToPx(getContext(), 16), 0);
            radioButton.setTextSize(14);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setText(text);
            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(index, text);
                    }
                }
            });
            // Each button is 32dp tall in the 44dp strip with a 12dp left margin, so buttons sit
            // 12dp apart and the row starts 12dp in.
            RadioGroup.LayoutParams llp = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DimensUtils.dipToPx(getContext(), 32));
            llp.setMargins(DimensUtils.dipToPx(getContext(), 12), 0, 0, 0);
            radioGroup.addView(radioButton, llp);
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow(View v) {

    }

    @Override
    public void onReset() {

    }
}
