/*
 * Parcelable model of a splash ad: text fields for id, name, time window, link, action url and ad
 * id, plus a list of SplashAdImg images. Fields are written to and read from a Parcel in one fixed
 * order that both sides must keep. Equality between two infos is decided by their image lists
 * alone through FP.unionAll, and hashCode likewise uses only the images.
 */
package com.yy.mobile.baseapi.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.mobile.util.FP;

import java.util.ArrayList;
import java.util.List;

public class SplashAdInfo implements Parcelable {
    public static final String SPLASH_ID = "splash_id";
    public static final String SPLASH_NAME = "splash_name";
    public static final String SPLASH_BEGINTIME = "splash_beginTime";
    public static final String SPLASH_ENDTIME = "splash_endTime";
    public static final String SPLASH_IMAGE = "splash_image";
    public static final String SPLASH_ACTIONURL = "splash_actionUrl";

    public String id;
    public String name;
    public String beginTime;
    public String endTime;
    public String link;
    public String actionUrl;
    public String adId;
    /**
     * Starts as an empty list; the Parcel constructor replaces it with whatever
     * createTypedArrayList returns.
     */
    public List<SplashAdImg> images = new ArrayList<>();

    public SplashAdInfo() {
    }

    /**
     * The read order must match writeToParcel: id, name, link, actionUrl, beginTime, endTime,
     * images, adId; here link comes before the time fields, unlike the field declarations.
     */
    public SplashAdInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        link = in.readString();
        actionUrl = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        images = in.createTypedArrayList(SplashAdImg.CREATOR);
        adId = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || SplashAdInfo.class != o.getClass()) return false;

        SplashAdInfo that = (SplashAdInfo) o;

        // A null list on either side makes the infos unequal, even when both are null, so such an
        // info equals only its own reference through the check above.
        if ((images==null) || (that.images==null)) return false;
        List<SplashAdImg> imgs = FP.unionAll(images,that.images);

        // Equal only when FP.unionAll of the two lists returns an empty list; id, name, times,
        // links and adId play no part.
        return imgs.size() == 0;
    }

    /**
     * One image entry with thumb and video strings plus width and height ratio floats; equals and
     * hashCode use thumb and video only, so entries that differ only in their ratios compare
     * equal.
     */
    public static class SplashAdImg implements Parcelable {
        public String thumb;
        public String video;
        public float ratioW;
        public float ratioH;

        public SplashAdImg() {
        }


        @Override
        public String toString() {
            return "[thumb = " + thumb + " video = " + video + " ]";
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }

            if (object == null || SplashAdImg.class != object.getClass()) return false;

            SplashAdImg img = (SplashAdImg) object;

            // Null-safe compare: two null thumbs match, while null against non-null does not.
            if (thumb != null ? !thumb.equals(img.thumb) : img.thumb != null)
                return false;

            return video != null ? video.equals(img.video) : img.video == null;
        }

        @Override
        public int hashCode() {
            int result = thumb != null ? thumb.hashCode() : 0;
            // Combines the same two fields that equals uses with the usual multiplier of 31, and
            // null fields contribute 0; for example, with both fields null the result is 31 * 0 +
            // 0 = 0.
            result = 31 * result + (video != null ? video.hashCode() : 0);
            return result;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes thumb, video, ratioW and ratioH; the Parcel constructor below reads them back in
         * the same order.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(thumb);
            parcel.writeString(video);
            parcel.writeFloat(ratioW);
            parcel.writeFloat(ratioH);
        }


        /**
         * Lets createTypedArrayList in SplashAdInfo rebuild each entry from the parcel.
         */
        public static final Creator<SplashAdImg> CREATOR = new Creator<SplashAdImg>() {
            @Override
            public SplashAdImg createFromParcel(Parcel in) {
                return new SplashAdImg(in);
            }

            @Override
            public SplashAdImg[] newArray(int size) {
                return new SplashAdImg[size];
            }
        };

        public SplashAdImg(Parcel in) {
            thumb = in.readString();
            video = in.readString();
            ratioW = in.readFloat();
            ratioH = in.readFloat();
        }

    }


    @Override
    public int hashCode() {
        // Uses only images, which matches equals ignoring every other field; a null list hashes to
        // 0.
        return images != null ? images.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the order of these writes defines the layout that the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(link);
        parcel.writeString(actionUrl);
        parcel.writeString(beginTime);
        parcel.writeString(endTime);
        // A null images list is written as a marker and read back as null by createTypedArrayList,
        // so images can be null after unparceling.
        parcel.writeTypedList(images);
        parcel.writeString(adId);
    }


    public static final Creator<SplashAdInfo> CREATOR = new Creator<SplashAdInfo>() {
        @Override
        public SplashAdInfo createFromParcel(Parcel in) {
            return new SplashAdInfo(in);
        }

        @Override
        public SplashAdInfo[] newArray(int size) {
            return new SplashAdInfo[size];
        }
    };
}
