/*
 * Plain data holder for a music track: id, title, singer, file URL and size, an accompaniment flag
 * and an md5 string, with toString for logging.
 */
package com.garvato.core.mobilelive;

public class MusicInfo {
    public String title;
    public String singerName;
    public String fileUrl;
    public int id;
    public int fileSize;
    public int isAccompaniable;
    public String md5;

    @Override
    public String toString() {
        return "StickerInfo {" +
                "id = " + id +
                ", title = " + title +
                ", singerName = " + singerName +
                ", isAccompaniable = " + isAccompaniable +
                ", fileUrl = " + fileUrl +
                ", fileSize = " + fileSize +
                ", md5 = " + md5 +"}";
    }
}
