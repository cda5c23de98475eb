/*
 * Group of gesture stickers whose id, name and two thumbnails carry Gson serialized names, plus a
 * list of stickers. findSticker searches that list in order.
 */
package com.garvato.core.sticker;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GestureStickerGroup {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("selectedThumb")
    public String selectedThumb;

    public List<GestureStickerInfo> stickers = new ArrayList<>();

    /**
     * Returns the first sticker whose id and downloadState both match, or null when none does. For
     * example, id 5 with state 2 skips a sticker with id 5 in state 1.
     */
    public GestureStickerInfo findSticker(int id, int downloadState) {
        for (GestureStickerInfo s : stickers) {
            if (id == s.id && s.downloadState == downloadState) {
                return s;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "GestureStickerGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", selectedThumb='" + selectedThumb + '\'' +
                ", mStickers=" + stickers +
                '}';
    }
}
