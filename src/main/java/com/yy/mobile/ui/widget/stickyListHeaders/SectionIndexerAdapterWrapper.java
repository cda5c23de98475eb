/*
 * Wraps a StickyListHeadersAdapter that also implements SectionIndexer, and forwards every section
 * query to the delegate unchanged.
 */
package com.yy.mobile.ui.widget.stickyListHeaders;

import android.content.Context;
import android.widget.SectionIndexer;

public class SectionIndexerAdapterWrapper extends AdapterWrapper implements SectionIndexer {

	public final SectionIndexer sectionIndexer;

	public SectionIndexerAdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
		super(context, delegate);
		// The delegate must implement SectionIndexer; otherwise this cast throws
		// ClassCastException during construction.
		sectionIndexer = (SectionIndexer) delegate;
	}

	@Override
	public int getPositionForSection(int section) {
		return sectionIndexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionIndexer.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return sectionIndexer.getSections();
	}

}
