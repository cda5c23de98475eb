/*
 * Describes a sound effect with a name, URL, flags and local file details. It is Parcelable, so it
 * can be passed between Android components.
 */
package com.garvato.core.mobilelive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述:	声效信息
 */

public class MobileLiveSoundEffectInfo implements Parcelable{
    public String name;
    public String url;
    public int isNew = 0;
    public int isDefault = 0;
    public boolean state = false;
    public boolean isPlaying = false;
    public String filePath = "";
    public String urlMd5 = "";
    public String text = "";


    public MobileLiveSoundEffectInfo() {
    }

    /**
     * Two entries are equal when both name and url match. The flags, play state and file fields
     * are ignored, and hashCode uses the same two fields so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MobileLiveSoundEffectInfo)) {
            return false;
        }
        return name.equals(((MobileLiveSoundEffectInfo) o).name) && url.equals(((MobileLiveSoundEffectInfo) o).url);
    }

    @Override
    public int hashCode() {
        // A null name or url contributes 0. For example, a null name with url u gives just
        // u.hashCode().
        return 31 * (name == null ? 0 : name.hashCode()) + (url == null ? 0 : url.hashCode());
    }

    @Override
    public String toString() {
        return "[ name = " + name + ", url = " + url + ", isNew = " + isNew + ", isDefault = " + isDefault + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(isNew);
        dest.writeInt(isDefault);
    }
    public static final Parcelable.Creator<MobileLiveSoundEffectInfo> CREATOR = new Creator<MobileLiveSoundEffectInfo>() {
        @Override
        public MobileLiveSoundEffectInfo createFromParcel(Parcel in) {
            return new MobileLiveSoundEffectInfo(in);
        }

        @Override
        public MobileLiveSoundEffectInfo[] newArray(int size) {
            return new MobileLiveSoundEffectInfo[size];
        }
    };

    /**
     * Reads the four values in the order writeToParcel wrote them; changing one order without the
     * other mixes up the values.
     */
    public MobileLiveSoundEffectInfo(Parcel in){
        this();
        name = in.readString();
        url = in.readString();
        isNew = in.readInt();
        isDefault = in.readInt();
    }
}
