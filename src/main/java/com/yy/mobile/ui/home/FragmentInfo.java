/*
 * Describes a fragment entry by URI, title, alias, location and selection, read from JSON through
 * Gson field names and ordered by location through its own Comparator. equals and hashCode use
 * these five fields and compare title and alias null-safely. The bundle is left out of both and
 * out of serialization.
 */
package com.yy.mobile.ui.home;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class FragmentInfo implements Comparator<FragmentInfo> {

	public FragmentInfo() {
	}

	public FragmentInfo(String uri) {
		this(uri, null);
	}

	public FragmentInfo(String uri, String title) {
		this(uri, title, -1, false);
	}

	public FragmentInfo(String uri, String title, int location, boolean selected) {
		this.uri = uri;
		setTitle(title);
		// The alias starts equal to the title; the shorter constructors pass a null title,
		// location -1 and unselected.
		setAlias(title);
		setLocation(location);
		setSelected(selected);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof FragmentInfo) {
			FragmentInfo f = (FragmentInfo) o;
			boolean eqT = (getTitle() == null && f.getTitle() == null)
				|| (getTitle() != null && getTitle().equals(f.getTitle()));
			boolean eqA = (getAlias() == null && f.getAlias() == null)
				|| (getAlias() != null && getAlias().equals(f.getAlias()));
			return getUri().equals(f.getUri()) && getLocation() == f.getLocation()
				&& isSelected() == f.isSelected() && eqT && eqA;
		}
		return false;
	}

	public String getAlias() {
		return alias;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public int getLocation() {
		return mLocation;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUri() {
		return uri;
	}

	@Override
	public int hashCode() {
		int result = getLocation();
		// Selected and unselected add different constants; a null title or alias skips its step
		// instead of adding anything.
		result = 31 * result + (isSelected() ? 0x4CF : 0x4D5);
		result = 31 * result + getUri().hashCode();
		if (getTitle() != null)
			result = 31 * result + getTitle().hashCode();
		if (getAlias() != null)
			result = 31 * result + getAlias().hashCode();
		return result;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public void setLocation(int location) {
		this.mLocation = location;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	@Override
	public int compare(FragmentInfo f1, FragmentInfo f2) {
		// Sorts by ascending location: locations 1 and 3 give -2, so location 1 comes first.
		return f1.getLocation() - f2.getLocation();
	}

	@SerializedName("title")
	public String mTitle = "";

	@SerializedName(value = "alias")
	public String alias;

	@SerializedName("location")
	public int mLocation = -1;

	/**
	 * transient, so Gson neither reads nor writes it.
	 */
	transient public Bundle bundle = null;

	@SerializedName("selected")
	public boolean selected = false;

	@SerializedName("uri")
	public String uri = "";

}
