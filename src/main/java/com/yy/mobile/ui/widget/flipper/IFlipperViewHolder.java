package com.yy.mobile.ui.widget.flipper;

/** The views of one flipper page, kept as the page view's tag. */
public interface IFlipperViewHolder {
}
