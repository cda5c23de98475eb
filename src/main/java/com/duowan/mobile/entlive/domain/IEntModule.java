package com.duowan.mobile.entlive.domain;

/**
 * A live-room module as the module tables and proxies hand it out; ELAbsModule is the base of
 * every implementation.
 */
public interface IEntModule {
}
