/*
 * Carries one tips text to handlers; the string is stored as passed, so it may be null or empty.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_onShowTaskFinishTips_EventArgs {
    public final String tipsText;

    public ICavalierClient_onShowTaskFinishTips_EventArgs(String tipsText) {
        this.tipsText = tipsText;
    }

    /**
     * @return the tipsText
     */
    public String getTipsText() {
        return tipsText;
    }
}
