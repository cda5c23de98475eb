package com.yy.mobile.http.form;

/**
 * One header field of a multipart part: a name and its raw value.
 */
public class MinimalField {

    private final String name;
    private final String body;

    public MinimalField(String name, String body) {
        this.name = name;
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return name + ": " + body;
    }
}
