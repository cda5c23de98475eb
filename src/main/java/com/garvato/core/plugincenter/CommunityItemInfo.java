/*
 * Carries one community entry with these fields: id, name, thumb, subtitle, action URL, redStar
 * and redNew counters, type, lineType, position, a plugin flag and a plugin id. It moves across
 * Android Parcel boundaries. writeToParcel and the Parcel constructor handle the same twelve
 * fields in one fixed order. CREATOR lets the framework rebuild single instances and arrays. The
 * fields are public and are also exposed through getters and setters, so callers can use either
 * form.
 */
package com.garvato.core.plugincenter;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityItemInfo implements Parcelable {

    public int id;
    public String name;
    public String thumb;
    public String subTitle;
    public String actionUrl;
    public int redStar;
    public int redNew;
    public int type;
    public int lineType;
    public int position;


    public boolean isPlugin;
    public String pluginId;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so any mismatch silently puts values into the wrong fields or misreads types.
     */
    public CommunityItemInfo(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        thumb = parcel.readString();
        subTitle = parcel.readString();
        actionUrl = parcel.readString();
        redStar = parcel.readInt();
        redNew = parcel.readInt();
        type = parcel.readInt();
        lineType = parcel.readInt();
        position  = parcel.readInt();
        // isPlugin travels as an int. Only 1 reads back as true, and any other value reads back as
        // false.
        isPlugin = parcel.readInt() == 1;
        pluginId = parcel.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public int getRedStar() {
        return redStar;
    }

    public void setRedStar(int redStar) {
        this.redStar = redStar;
    }

    public int getRedNew() {
        return redNew;
    }

    public void setRedNew(int redNew) {
        this.redNew = redNew;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // The log text covers the first ten fields. isPlugin and pluginId do not appear in it.
        return "CommunityItemInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", redStar=" + redStar +
                ", redNew=" + redNew +
                ", type=" + type +
                ", lineType=" + lineType +
                ", position=" + position +
                '}';
    }

    public boolean isPlugin() {
		return isPlugin;
	}

	public void setPlugin(boolean isPlugin) {
		this.isPlugin = isPlugin;
	}

	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(thumb);
        parcel.writeString(subTitle);
        parcel.writeString(actionUrl);
        parcel.writeInt(redStar);
        parcel.writeInt(redNew);
        parcel.writeInt(type);
        parcel.writeInt(lineType);
        parcel.writeInt(position);
        // Writes the boolean as 1 or 0, which matches the == 1 test on the read side.
        parcel.writeInt(isPlugin ? 1 : 0);
        parcel.writeString(pluginId);
    }

    /**
     * Android finds this field by its name, so it must stay a public static field called CREATOR.
     */
    public static final Creator<CommunityItemInfo> CREATOR = new Creator<CommunityItemInfo>() {
        @Override
        public CommunityItemInfo createFromParcel(Parcel parcel) {
            return new CommunityItemInfo(parcel);
        }

        @Override
        public CommunityItemInfo[] newArray(int i) {
            // Returns an array of nulls of the requested length, for the framework to fill.
            return new CommunityItemInfo[i];
        }
    };
}
