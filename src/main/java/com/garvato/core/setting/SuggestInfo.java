/*
 * Describes one feedback question that can hold nested sub-questions of the same type, forming a
 * tree that is written to and read from a Parcel recursively.
 */
package com.garvato.core.setting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description:  反馈意见
 */
public class SuggestInfo implements Parcelable {

    public String title;
    public String description;
    /**
     * Starts empty rather than null, so the Parcel constructor can fill it and a leaf question
     * writes an empty list.
     */
    public ArrayList<SuggestInfo> subQuestions= new ArrayList<>();
    public int style;
    public int sms;
    public int joinText;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return super.toString() + ", SuggestInfo : [ "
                + " title = " + title
                + ", description = " + description
                + ", subQuestions = " + subQuestions
                + ", style = " + style
                + ", joinText = " + joinText
                + " ] ";
    }


    /**
     * Leaves title and description null and the int fields at 0.
     */
    public SuggestInfo(){

    }

    /**
     * Write order is title, description, subQuestions, style, sms, joinText. The Parcel constructor
     * reads the fields in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        // Each sub-question is written through its own writeToParcel, so the whole subtree goes
        // into the same Parcel.
        dest.writeTypedList(subQuestions);
        dest.writeInt(style);
        dest.writeInt(sms);
        dest.writeInt(joinText);
    }

    public static final Parcelable.Creator<SuggestInfo> CREATOR = new Parcelable.Creator<SuggestInfo>() {

        @Override
        public SuggestInfo createFromParcel(Parcel source) {

            return new SuggestInfo(source);
        }

        @Override
        public SuggestInfo[] newArray(int size) {

            return new SuggestInfo[size];
        }

    };

    public SuggestInfo(Parcel in) {
        title = in.readString();
        description = in.readString();
        // Rebuilds the subtree by calling CREATOR for each entry, which recurses into this
        // constructor.
        in.readTypedList(subQuestions,SuggestInfo.CREATOR);
        style = in.readInt();
        sms = in.readInt();
        joinText = in.readInt();
    }
}
