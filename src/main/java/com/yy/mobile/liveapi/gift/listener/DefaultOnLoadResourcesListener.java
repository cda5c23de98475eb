/*
 * Resource-loading listener whose callbacks all do nothing, so a subclass overrides only the
 * download or unzip events it needs.
 */
package com.yy.mobile.liveapi.gift.listener;

import com.garvato.core.resources.OnLoadResourcesListener;

import java.io.File;

public class DefaultOnLoadResourcesListener implements OnLoadResourcesListener {
    @Override
    public void onFileLoaded(File zipFile) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onFileUnzipped(File unzippedFile) {
    }

    @Override
    public void onUnzipError(String message) {
    }

    public void onUnzipError2(String message) {
    }
}
