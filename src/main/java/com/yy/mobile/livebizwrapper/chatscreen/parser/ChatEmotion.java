/*
 * Serializable bean for one chat emotion: an id, a name, the shortcut text matched in chat, and
 * mobile GIF and PNG image URLs. NobleEmotionFilter compares shortcut case-insensitively against
 * "#"-plus-two-digit tokens and loads urlPngMob for the image.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import java.io.Serializable;

public class ChatEmotion implements Serializable {
    public String id;
    public String name;
    /**
     * The token a user types, for example "#07". Matching ignores case.
     */
    public String shortcut;
    public String urlGifMob;
    public String urlPngMob;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getShortcut() {
        return this.shortcut;
    }

    public String getUrlGifMob() {
        return this.urlGifMob;
    }

    public String getUrlPngMob() {
        return this.urlPngMob;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setShortcut(String str) {
        this.shortcut = str;
    }

    public void setUrlGifMob(String str) {
        this.urlGifMob = str;
    }

    public void setUrlPngMob(String str) {
        this.urlPngMob = str;
    }

    @Override
    public String toString() {
        return "ChatEmotion{id='" + this.id + "', name='" + this.name + "', shortcut='" + this.shortcut + "', urlPngMob='" + this.urlPngMob + "', urlGifMob='" + this.urlGifMob + "'}";
    }
}
