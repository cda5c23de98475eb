/*
 * Declares user feedback operations: listing classifies for an app id, opening the feedback
 * screen, holding a selected SuggestClassify, and submitting a report either with a Context or
 * text-only. The show and submit calls each take a key String, next to the two key constants
 * declared here.
 */
package com.garvato.core.setting;

import android.content.Context;

import java.util.ArrayList;

public interface ISuggestCore {
    int typeOne = 1;
    int typeTwo = 1;
    String YYENT_SUGGEST_KEY = "SUGGEST_YYENT";
    String UNION_SUGGEST_KEY = "SUGGEST_UNION";

    /**
     * 获取反馈分类
     */
    ArrayList<SuggestClassify> listClassifies(String appId);

    /**
     * 打开客服反馈界面
     */
    void showSuggestion(Context context, String key);

    /**
     * 提交反馈问题
     */
    void submitSuggestion(Context context, String title, String message, String phone,String pic, String email, String key);

    /**
     * 设置反馈分类
     */
    void setClassify(SuggestClassify classify);

    /**
     * 获取反馈分类
     */
    SuggestClassify getClassify();


    /**
     * 提交反馈问题
     */
    void submitSuggestionText(String title, String message, String phone, String pic, String email, String key);

}
