package com.yy.mobile.plugin.homeapi.ui.multiline;

/**
 * The presenter of a multi-line home list, handed to its view binders and holders.
 */
public interface IMultiLinePresenter {
}
