/*
 * Keyboard panel holding a TextGridView inflated from a layout; it passes the option list and
 * click listener on to the grid, and its show, hide and reset hooks do nothing.
 */
package com.yy.mobile.ui.widget.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.union.builtin.R;

import java.util.List;

/**
 * 带Grid键盘布局
 */
public class KeyboardGridLayout extends BaseKeyboardView {

    public TextGridView gridView;

    public KeyboardGridLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With this as parent and attachToRoot false, the root keeps its XML layout params, which
        // addView then uses.
        RelativeLayout rlContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_text_grid_view, this, false);
        gridView = (TextGridView) rlContainer.findViewById(R.id.grid_select);
        addView(rlContainer);
    }

    public void setOnItemClick(TextGridView.TextItemClickListener listener){
        if(gridView != null){
            gridView.setTextItemClickListener(listener);
        }
    }

    public void setSelectList(List<String> list){
        if(gridView != null){
            gridView.setTextList(list);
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
