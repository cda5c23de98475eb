/*
 * Sticker id, a download state defaulting to -1, and a timestamp.
 */
package com.garvato.core.sticker;

public class StickerStoreInSpInfo {

    public int stickerId;

    public int downloadState = -1;

    public long timestamp;

}
