package com.garvato.core;

/**
 * Marker of every core reached with CoreFactory.getCore / DartsApi.
 */
public interface IBaseCore {
}
