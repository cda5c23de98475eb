/*
 * Holds a discovery payload, made of a "more" string and lists of threads and tiebas, that Gson
 * fills from the JSON keys named in @SerializedName and that is passed between Android components
 * as a Parcelable. The outer object writes its string and then both lists as typed lists, and each
 * nested class writes its own fields in a fixed order. Every Parcel constructor must read back in
 * exactly the same order as the matching writeToParcel, or values shift into the wrong fields.
 */
package com.garvato.core.tieba.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TiebaDiscoveryEntity implements Parcelable {
    @SerializedName("more")
    public String more;
    @SerializedName("threads")
    public List<Threads> threadList;
    @SerializedName("tiebas")
    public List<Tiebas> tiebasList;

    /**
     * Starts both lists empty so a freshly built object never exposes null lists and the Parcel
     * constructor has lists to fill.
     */
    public TiebaDiscoveryEntity() {
        threadList = new ArrayList<>();
        tiebasList = new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(more);
        dest.writeTypedList(threadList);
        dest.writeTypedList(tiebasList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TiebaDiscoveryEntity(Parcel in) {
        // Must run before the reads, because readTypedList fills an existing list and fails on a
        // null one; the lists come from the no-arg constructor.
        this();
        more= in.readString();
        in.readTypedList(threadList,Threads.CREATOR);
        in.readTypedList(tiebasList,Tiebas.CREATOR);
    }

    public static final Creator<TiebaDiscoveryEntity> CREATOR = new Creator<TiebaDiscoveryEntity>() {
        @Override
        public TiebaDiscoveryEntity createFromParcel(Parcel source) {
            return new TiebaDiscoveryEntity(source);
        }

        @Override
        public TiebaDiscoveryEntity[] newArray(int size) {
            return new TiebaDiscoveryEntity[size];
        }
    };

    public static class  Tiebas implements Parcelable {
        public int tiebaId;
        public String tiebaName;
        public String text;
        public String likeNum;
        public String url;


        public Tiebas(Parcel in){
            super();
            tiebaId=in.readInt();
            tiebaName=in.readString();
            text=in.readString();
            likeNum=in.readString();
            url=in.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tiebaId);
            dest.writeString(tiebaName);
            dest.writeString(text);
            dest.writeString(likeNum);
            dest.writeString(url);
        }

        public static final Parcelable.Creator<Tiebas> CREATOR = new Parcelable.Creator<Tiebas>() {
            @Override
            public Tiebas createFromParcel(Parcel in) {
                return new Tiebas(in);
            }

            @Override
            public Tiebas[] newArray(int size) {
                return new Tiebas[size];
            }
        };
    }

    /**
     * Parceled as two ints followed by five strings, in the order used by writeToParcel.
     */
    public static class  Threads implements Parcelable{
        public int threadId;
        public int tiebaId;
        public String tiebaName;
        public String title;
        public String text;
        public String img;
        public String url;

        public Threads(Parcel in){
             super();
             threadId=in.readInt();
             tiebaId=in.readInt();
             // Title is read before tiebaName, mirroring the write order in writeToParcel;
             // changing one order without the other swaps the two values.
             title=in.readString();
             tiebaName=in.readString();
             text=in.readString();
             img=in.readString();
             url=in.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
             dest.writeInt(threadId);
            dest.writeInt(tiebaId);
            dest.writeString(title);
            dest.writeString(tiebaName);
            dest.writeString(text);
            dest.writeString(img);
            dest.writeString(url);
        }
        public static final Parcelable.Creator<Threads> CREATOR = new Parcelable.Creator<Threads>() {
            @Override
            public Threads createFromParcel(Parcel in) {
                return new Threads(in);
            }

            @Override
            public Threads[] newArray(int size) {
                return new Threads[size];
            }
        };


    }
}
