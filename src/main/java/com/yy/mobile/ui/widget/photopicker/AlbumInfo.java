package com.yy.mobile.ui.widget.photopicker;

/**
 * One local image folder (media bucket): its name, cover image and number of images.
 */
public class AlbumInfo {
    public String bucketId;
    public String folder;
    public String image;
    /** A smaller cover; empty when the folder has none (the album list then shows image). */
    public String thumb;
    public int imageId;
    public int count;
}
