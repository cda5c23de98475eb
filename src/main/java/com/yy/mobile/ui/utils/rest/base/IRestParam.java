package com.yy.mobile.ui.utils.rest.base;

/**
 * What a REST api receives when its uri is matched (see INavParam).
 */
public interface IRestParam {
}
