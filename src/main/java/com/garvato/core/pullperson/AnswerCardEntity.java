package com.garvato.core.pullperson;

import com.yy.mobile.util.DontProguardClass;

/**
 * The answer card state the server sends as JSON: result 0 with isShow means the card shows;
 * extendInfo holds what the card shares.
 */
@DontProguardClass
public class AnswerCardEntity {
    public int result;
    public boolean isShow;
    public AnswerCardShareEntity extendInfo;
    /** The activity the card belongs to; 1001 announces its state on the live bus. */
    public int activityType;
    /** The card's page. */
    public String url;
    /** Data handed to the card's page once it has loaded. */
    public String json;
}
