/*
 * Describes what a share sends: an icon, a title, a description, URLs, challenge text, an edition
 * number, and whether the content may be shared.
 */
package com.yy.mobile.ui.share.model;

public interface ShareContext {

    int getIconResId();

    String getShareTitle();

    String getShareDesc();

    String getShareUrl();

    String getChallengeText();

    boolean isSharable();

    String url();

    int getEdition();
}
