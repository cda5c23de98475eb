package com.garvato.core.pullperson;

/**
 * An answer card push whose JSON content is handed on to the answer card web page.
 */
public class AnswerCardPushTuWebEventArgs {

    public final String json;

    public AnswerCardPushTuWebEventArgs(String json) {
        this.json = json;
    }
}
