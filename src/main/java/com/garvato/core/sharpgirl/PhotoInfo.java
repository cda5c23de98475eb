/*
 * Holder for one photo's image and thumbnail plus a selection flag. Equality and hashing use image
 * alone, so one entry represents each image path.
 */
package com.garvato.core.sharpgirl;

public class PhotoInfo {

    public String image;
    public String thumb;
    public boolean selected;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || PhotoInfo.class != obj.getClass()) {
            return false;
        }

        PhotoInfo o = (PhotoInfo) obj;
        // Only image is compared, so thumb and selected are ignored. Two photos whose image is
        // null count as equal.
        if (image != null ? !image.equals(o.image) : o.image != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing image alone, with 0 for null. Toggling selected therefore
        // leaves a photo's hash unchanged.
        return image != null ? image.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "[image = "+image+", thumb = "+thumb+", selected = "+selected+"]";
    }
}
