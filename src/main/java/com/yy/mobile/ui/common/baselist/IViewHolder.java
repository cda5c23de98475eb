package com.yy.mobile.ui.common.baselist;

/**
 * The views one list item type binds its data to.
 */
public interface IViewHolder {
}
