/*
 * Carries everything needed to show a free-data guide: an int guide type, a cancelable flag and
 * three CharSequence texts. All five are final and set together by the constructor. Each getter
 * returns its field unchanged, and the texts keep whatever span or styling the CharSequence
 * objects hold.
 */
package com.yy.mobile.plugin.main.events;

public final class IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs {
    /**
     * No guide-type values are defined or checked here, so any int passes through.
     */
    public final int guideType;
    public final boolean cancelable;
    public final CharSequence title;
    public final CharSequence message;
    public final CharSequence buttonText;

    public IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs(int guideType, boolean cancelable, CharSequence title, CharSequence message, CharSequence buttonText) {
        this.guideType = guideType;
        this.cancelable = cancelable;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    public CharSequence getButtonText() {
        return buttonText;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getMessage() {
        return message;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public int getGuideType() {
        return guideType;
    }
}
