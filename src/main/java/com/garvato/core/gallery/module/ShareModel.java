/*
 * Parcelable bundle of share data: url, title, body text, picture url and a model string, parsed
 * from the JSON keys url, title and content.
 */
package com.garvato.core.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 主要是用来数据封装分享需要的标题、该主体内容、分享地址
 */
public class ShareModel implements Parcelable{
    @SerializedName("url")
    public String shareUrl;//分享地址
    @SerializedName("title")
    public String shareTitle;//分享标题
    @SerializedName("content") public String shareContent;//分享主体内容
    /**
     * picurl and model have no SerializedName, so Gson matches them by field name.
     */
    public String picurl;//分享图片地址
    public String model;

    @Override public String toString() {
        return "ShareModel{" +
                "model=" + model +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
       // The parcel order begins with model and differs from the field declaration order. The
       // Parcel constructor repeats this exact order, so any change must be made in both.
       parcel.writeString(model);
       parcel.writeString(shareUrl);
       parcel.writeString(shareTitle);
       parcel.writeString(shareContent);
       parcel.writeString(picurl);
    }

    public ShareModel(Parcel parcel){
        model = parcel.readString();
        shareUrl =parcel.readString();
        shareTitle =parcel.readString();
        shareContent = parcel.readString();
        picurl = parcel.readString();
    }
    /**
     * Leaves every field null until set.
     */
    public ShareModel(){
    }


    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override public ShareModel createFromParcel(Parcel parcel) {
            return new ShareModel(parcel);
        }

        @Override public ShareModel[] newArray(int i) {
            return new ShareModel[i];
        }
    };
}
