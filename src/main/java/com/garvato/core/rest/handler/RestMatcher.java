/*
 * Wraps an Android UriMatcher whose root returns NO_MATCH. Each added API registers its path as
 * the authority and its tag as the path pattern, mapped to its identity hash.
 */
package com.garvato.core.rest.handler;

import android.content.UriMatcher;
import android.net.Uri;

import com.yy.mobile.ui.utils.rest.base.IRestApiEx;

public class RestMatcher {

    public static final int NO_MATCH = UriMatcher.NO_MATCH;

    public UriMatcher uriMatcher;

    public RestMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    /**
     * Both methods synchronize on this matcher, so additions and lookups never interleave.
     */
    public synchronized void addApi(IRestApiEx api) {
        if (api == null) {
            return;
        }
        uriMatcher.addURI(api.getPath(), api.getTag(), api.getIdentityHash());
    }

    public synchronized int match(Uri uri) {
        if (uri == null) {
            return NO_MATCH;
        }

        return uriMatcher.match(uri);
    }
}
