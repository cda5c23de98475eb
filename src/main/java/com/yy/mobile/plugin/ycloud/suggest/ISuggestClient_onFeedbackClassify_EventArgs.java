/*
 * Event posted when feedback problem categories are ready, carrying the category list and a source
 * tag; SuggestImpl posts it with "SUGGEST_YYENT" or "SUGGEST_UNION" so listeners can tell which
 * list arrived.
 */
package com.yy.mobile.plugin.ycloud.suggest;

import com.garvato.core.setting.SuggestClassify;

import java.util.ArrayList;

/**
 * 获得反馈问题请求的回调
 */
public final class ISuggestClient_onFeedbackClassify_EventArgs {
    public final ArrayList<SuggestClassify> classifies;
    public final String source;

    public String getSource() {
        return source;
    }

    public ArrayList<SuggestClassify> getClassifies() {
        return classifies;
    }

    /**
     * The single-argument form tags the event with an empty source, which matches neither tag used
     * by SuggestImpl.
     */
    public ISuggestClient_onFeedbackClassify_EventArgs(ArrayList<SuggestClassify> classifies) {
        this(classifies, "");
    }

    public ISuggestClient_onFeedbackClassify_EventArgs(ArrayList<SuggestClassify> classifies, String source){
        this.classifies = classifies;
        this.source = source;
    }
}
