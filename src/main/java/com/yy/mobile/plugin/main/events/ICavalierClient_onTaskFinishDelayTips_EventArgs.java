/*
 * Carries one delayed tips text to handlers; the text is stored as passed, without trimming or
 * null checks.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_onTaskFinishDelayTips_EventArgs {
    public final String delayTipsText;

    public ICavalierClient_onTaskFinishDelayTips_EventArgs(String delayTipsText) {
        this.delayTipsText = delayTipsText;
    }

    /**
     * @return the delayTipsText
     */
    public String getDelayTipsText() {
        return delayTipsText;
    }
}
