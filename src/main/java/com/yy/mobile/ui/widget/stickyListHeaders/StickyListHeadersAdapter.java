package com.yy.mobile.ui.widget.stickyListHeaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Describes an adapter that provides a list header list item pairs.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * get a header view. This behavies essentially like AdapterView#getView()
	 *
	 * @return a header View
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * @return the header ID for the item at position
	 */
	long getHeaderId(int position);
}
