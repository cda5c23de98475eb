package com.yy.mobile.plugin.main.events;

/**
 * IWebViewClient startWebByActId: open (or update) the web bar of a channel activity. It carries
 * the page url, the activity's init data (JSON text), its name and id, whether it is a
 * competition, whether it is shown even if hidden before, its display priority and where the
 * request came from.
 */
public final class IWebViewClient_startWebByActId_EventArgs {
    private final String actUrl;
    private final String extraParams;
    private final String actName;
    private final int actId;
    private final boolean isCompetition;
    private final boolean forceShow;
    private final long priority;
    private final String source;

    public IWebViewClient_startWebByActId_EventArgs(String actUrl, String extraParams, String actName, int actId,
                                                   boolean isCompetition, boolean forceShow, long priority, String source) {
        this.actUrl = actUrl;
        this.extraParams = extraParams;
        this.actName = actName;
        this.actId = actId;
        this.isCompetition = isCompetition;
        this.forceShow = forceShow;
        this.priority = priority;
        this.source = source;
    }

    public String getActUrl() {
        return actUrl;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getActName() {
        return actName;
    }

    public int getActId() {
        return actId;
    }

    public boolean isCompetition() {
        return isCompetition;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public long getPriority() {
        return priority;
    }

    public String getSource() {
        return source;
    }
}
