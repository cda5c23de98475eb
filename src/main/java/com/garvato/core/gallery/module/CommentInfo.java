/*
 * Carries one comment on a photo: its content, the author's uid, nickname and logo, the int fields
 * left, top, imlogoLoc and isAnchor, and two praise counters. Gson maps the JSON keys nick and
 * imlogo onto the two author fields. PhotoInfo keeps a list of these and parcels it through
 * CREATOR, so writeToParcel and the Parcel constructor must keep the same eleven-field order.
 */
package com.garvato.core.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class CommentInfo implements Parcelable{
    public long commentId;
    public String content;
    public int left;
    public int top;
    public int imlogoLoc;
    public int isAnchor;
    public long uid;
    @SerializedName("nick") public String nickCommentsName;
    @SerializedName("imlogo") public String commentsMyLogo;
    public long praiseNum;
    public int myPraiseNum;

    public CommentInfo() {
    }

    @Override
    public String toString() {
        return "CommentInfo{" +
                "commentId=" + commentId +
                ", content='" + content + '\'' +
                ", left='" + left + '\'' +
                ", top='" + top + '\'' +
                ", imlogoLoc='" + imlogoLoc + '\'' +
                ", isAnchor='" + isAnchor + '\'' +
                ", uid='" + uid + '\'' +
                ", nickCommentsName=" + nickCommentsName +
                ", commentsMyLogo=" + commentsMyLogo +
                ", praiseNum=" + praiseNum +
                ", myPraiseNum=" + myPraiseNum +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. Values are read back by position, not by name, so
     * swapping two ints such as left and top would silently exchange their values.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(commentId);
            parcel.writeString(content);
            parcel.writeInt(left);
            parcel.writeInt(top);
            parcel.writeInt(imlogoLoc);
            parcel.writeInt(isAnchor);
            parcel.writeLong(uid);
            parcel.writeString(nickCommentsName);
            parcel.writeString(commentsMyLogo);
            // praiseNum goes out as a long and myPraiseNum as an int, so the reader must use
            // readLong and readInt in exactly these slots.
            parcel.writeLong(praiseNum);
            parcel.writeInt(myPraiseNum);
    }

    public CommentInfo(Parcel parcel){
        commentId = parcel.readLong();
        content = parcel.readString();
        left = parcel.readInt();
        top = parcel.readInt();
        imlogoLoc = parcel.readInt();
        isAnchor = parcel.readInt();
        uid = parcel.readLong();
        nickCommentsName = parcel.readString();
        commentsMyLogo =parcel.readString();
        praiseNum = parcel.readLong();
        myPraiseNum = parcel.readInt();
    }
    /**
     * Used by PhotoInfo's Parcel constructor through readTypedList to rebuild each element of its
     * comments list.
     */
    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override public CommentInfo createFromParcel(Parcel parcel) {
            return new CommentInfo(parcel);
        }

        @Override public CommentInfo[] newArray(int i) {
            return new CommentInfo[i];
        }
    };

}
