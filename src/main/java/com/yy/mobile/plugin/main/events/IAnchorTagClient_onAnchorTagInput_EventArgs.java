/*
 * Immutable pair of a tag type code and tag text for an anchor tag input; the constructor takes
 * the type first, then the text.
 */
package com.yy.mobile.plugin.main.events;

public final class IAnchorTagClient_onAnchorTagInput_EventArgs {
    public final int tagType;
    public final String tagText;

    public IAnchorTagClient_onAnchorTagInput_EventArgs(int tagType, String tagText) {
        this.tagType = tagType;
        this.tagText = tagText;
    }

    public String getTagText() {
        return tagText;
    }

    public int getTagType() {
        return tagType;
    }
}
