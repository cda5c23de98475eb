/*
 * Event carrying the content of a recommendation tip: title, subtitle, description, image, link
 * and button strings, an array of tags, and int values for code, type, priority, role, countdown
 * and style. Every field is public final, and each getter returns its field unchanged.
 */
package com.yy.mobile.livebasebiz.event;

public class AnchorRecomTipsEvent {
    public final int code;
    public final int type;
    public final int priority;
    public final String title;
    public final int countdown;
    public final String subtitle;
    public final int style;
    public final String linkUrl;
    public final String buttonUrl;
    public final String buttonText;
    public final String imageUrl;
    public final String[] tags;
    public final String desc;
    public final int role;

    /**
     * The parameter order differs from the field order: title, subtitle, imageUrl and tags come
     * before type, and countdown and style come last. Positional callers must follow this
     * signature, not the field list.
     */
    public AnchorRecomTipsEvent(int code,String title, String subtitle, String imageUrl, String[] tags,int type,
                                String buttonText, String buttonUrl, String desc, int priority, String linkUrl, int role, int countdown, int style) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        // The array reference is stored as given, so later changes the caller makes to it show
        // through the field and getTags.
        this.tags = tags;
        this.type = type;
        this.buttonText = buttonText;
        this.buttonUrl = buttonUrl;
        this.desc = desc;
        this.priority = priority;
        this.linkUrl = linkUrl;
        this.role = role;
        this.countdown = countdown;
        this.style = style;
    }

    public String[] getTags() {
        return tags;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getStyle() {
        return style;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public int getPriority() {
        return priority;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
    public int getRole() {
        return role;
    }
}
