/*
 * Callback with no arguments for a single item click.
 */
package com.yy.mobile.ui.report.listener;

public interface ItemClickListener {
    void onItemClick();
}
