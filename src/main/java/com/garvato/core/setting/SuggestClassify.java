/*
 * Holds one feedback category for parceling: a heading, tip text, placeholder text, a style value
 * and the SuggestInfo entries under it. writeToParcel and the Parcel constructor must keep the
 * same field order. CREATOR is the entry point Android uses to rebuild single instances and arrays
 * from a Parcel.
 */
package com.garvato.core.setting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description:  反馈意见
 */
public class SuggestClassify implements Parcelable {

    /**
     * Fields start as empty strings and an empty list, so an instance built from a null Parcel
     * keeps these defaults.
     */
    public String superClassify = "";
    public String messageTips = "";
    public ArrayList<SuggestInfo> mClassify = new ArrayList<>();
    public String placeholder = "";
    public int style;

    public String getSuperClassify() {
        return superClassify;
    }

    public String getSuperMessageTips() {
        return messageTips;
    }

    public ArrayList<SuggestInfo> getmClassify() {
        return mClassify;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Leaves style at 0. The given list is stored as is, not copied, so later changes by the
     * caller show up in mClassify.
     */
    public SuggestClassify(String superClassify, String messageTips, ArrayList<SuggestInfo> mClassify, String placeholder) {
        this.superClassify = superClassify;
        this.messageTips = messageTips;
        this.mClassify = mClassify;
        this.placeholder = placeholder;
    }

    /**
     * Same as the four-argument constructor but also sets style; the list is likewise shared with
     * the caller.
     */
    public SuggestClassify(String superClassify, String messageTips, ArrayList<SuggestInfo> mClassify, String placeholder, int style) {
        this.superClassify = superClassify;
        this.messageTips = messageTips;
        this.mClassify = mClassify;
        this.placeholder = placeholder;
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SuggestClassify{" +
                "superClassify='" + superClassify + '\'' +
                ", messageTips='" + messageTips + '\'' +
                ", mClassify=" + mClassify +
                ", placeholder='" + placeholder + '\'' +
                ", style=" + style +
                '}';
    }

    /**
     * Write order is superClassify, mClassify, placeholder, messageTips, style. The Parcel constructor must read the
     * fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(superClassify);
        dest.writeTypedList(mClassify);
        dest.writeString(placeholder);
        dest.writeString(messageTips);
        dest.writeInt(style);
    }

    public static final Parcelable.Creator<SuggestClassify> CREATOR = new Parcelable.Creator<SuggestClassify>() {

        @Override
        public SuggestClassify createFromParcel(Parcel source) {

            return new SuggestClassify(source);
        }

        @Override
        public SuggestClassify [] newArray(int size) {

            return new SuggestClassify[size];
        }

    };

    public SuggestClassify(Parcel in) {
        // A null Parcel leaves every field at its initializer value.
        if (in != null) {
            superClassify = in.readString();
            // readTypedList fills the list made by the field initializer, calling
            // SuggestInfo.CREATOR for each entry.
            in.readTypedList(mClassify, SuggestInfo.CREATOR);
            placeholder = in.readString();
            messageTips = in.readString();
            style = in.readInt();
        }
    }



}
