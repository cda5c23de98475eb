/*
 * Holds the request parameter of a REST API handler in a public field, read and written through
 * the setter and getter.
 */
package com.yy.mobile.ui.utils.rest.base;

public abstract class AbsRestApi<T extends IRestParam> extends IRestApiEx<T> {

    public T param;

    @Override
    public void setParam(T param) {
        this.param = param;
    }

    @Override
    public T getParam() {
        return param;
    }
}
