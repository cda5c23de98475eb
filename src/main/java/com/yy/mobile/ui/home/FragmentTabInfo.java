package com.yy.mobile.ui.home;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用来区分fragment几个特殊标志
 */
public class FragmentTabInfo extends FragmentInfo implements Parcelable {

	public FragmentTabInfo() {
		super();
	}

	public String getFragmentName() {
		// mTabId must be set first.
		return mTabId.getFragment().getName();
	}

	@Override
	public boolean equals(Object obj) {
		// Equal only when both hold the same tab id instance.
		return (obj instanceof FragmentTabInfo) && ((FragmentTabInfo) obj).getTabId() == getTabId();
	}

	public int getId() {
		return id;
	}

	public ITabId getTabId() {
		return mTabId;
	}

    public void setId(int id) {
        this.id = id;
    }

    public void setTabId(ITabId mTabId) {
        this.mTabId = mTabId;
    }

    public Uri getUrl() {
		return url;
	}

	public void setUrl(Uri url) {
		this.url = url;
	}

	public ITabId mTabId;

	public int id;

	public Uri url;

	public static final Parcelable.Creator<FragmentTabInfo> CREATOR = new Parcelable.Creator<FragmentTabInfo>() {
		public FragmentTabInfo createFromParcel(Parcel in) {
			return new FragmentTabInfo(in);
		}

		public FragmentTabInfo[] newArray(int size) {
			return new FragmentTabInfo[size];
		}
	};

	/**
	 * Restores the object from a parcel written by writeToParcel.
	 * 
	 * @param in
	 *            The parcel to create the object from.
	 */
	public FragmentTabInfo(Parcel in) {
		// The read order must match writeToParcel exactly.
		id = in.readInt();
		mTitle = in.readString();
		mLocation = in.readInt();
		bundle = in.readBundle();
		alias = in.readString();
		selected = in.readByte() != 0;
		// mTabId and uri are not parceled. After restore, mTabId is null and uri is "" from the
		// field default.
		url = in.readParcelable(Uri.class.getClassLoader());
	}

	/**
	 * Describes the contents of the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the state of the object to the parcel. The tab id is not written.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(mTitle);
		out.writeInt(mLocation);
		out.writeBundle(bundle);
		out.writeString(alias);
		out.writeByte((byte) (selected ? 1 : 0));
		out.writeParcelable(url, flags);
	}
}
