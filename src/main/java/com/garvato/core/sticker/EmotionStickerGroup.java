/*
 * Mutable holder for a named group of emotion stickers with an id and two thumbnail strings; all
 * fields are public and set directly.
 */
package com.garvato.core.sticker;

import java.util.ArrayList;
import java.util.List;

public class EmotionStickerGroup {

    public int id;
    public String name;
    public String thumb;
    public String selectedThumb;
    /**
     * Starts as an empty list rather than null; toString leaves the stickers out.
     */
    public List<EmotionStickerInfo> stickers = new ArrayList<>();

    @Override
    public String toString() {
        return "EmotionStickerGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", selectedThumb='" + selectedThumb + '\'' +
                '}';
    }
}
