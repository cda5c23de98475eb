package com.yy.mobile.ui.utils.rest.base;

/**
 * A deep-link api: run() handles a matched uri, with the activity and uri in its INavParam.
 */
public abstract class NavRestApi extends AbsRestApi<INavParam> {
}
