package com.yy.mobile.ui.widget.pager;

/** A pager page told its position and when it becomes the selected page. */
public interface IPagerPosition {
    void setPosition(int position);

    void onSelected(int position);

    void onPageScrollComplete(int state);
}
