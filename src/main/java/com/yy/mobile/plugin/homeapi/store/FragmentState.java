package com.yy.mobile.plugin.homeapi.store;

/**
 * The life state of a home fragment as HomePageState keeps it; no caller names a state yet.
 */
public enum FragmentState {
}
