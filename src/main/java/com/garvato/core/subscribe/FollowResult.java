package com.garvato.core.subscribe;

/** A follow request's answer to the web page: result 1 on success, 0 with the error text otherwise. */
public class FollowResult {
    public int result;
    public String error;
}
