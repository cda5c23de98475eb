/*
 * Plain holder describing one photo album: its name, number of images, thumbnail, bucket id, sort
 * value and an image path. toString prints every field except sortOrder.
 */
package com.garvato.core.sharpgirl;

public class AlbumInfo {

    /**
     * 相册名称
     */
    public String folder;

    /**
     * 图片张数
     */
    public int count;

    public String thumb;

    /**
     * 相册id
     */
    public String bucketId;

    /**
     * 排序值
     */
    public int sortOrder;

    public String image;

    @Override
    public String toString() {
        return "[folder = "+folder+", count = "+count+", thumb = "+thumb+", bucketId = "+bucketId+", image = "+image+"]";
    }
}
