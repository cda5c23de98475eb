/*
 * Decides whether a Uri targets one of four home sub-pages under the fixed host. It builds a fresh
 * UriMatcher on each call, where each * matches exactly one path segment. Any thrown error yields
 * false.
 */
package com.garvato.core.uri

import android.content.UriMatcher
import android.net.Uri

const val URI_NAME = "HomeSubPageUri"
const val HOST = "YY5LiveIndex"
const val PREVIEW_LIST_PATH = "previewList"
const val POP_SUB_LIVE_PAGE_PATH = "PopSubLivePage/*/*/*/*" //后续需参数
const val TOPIC_LIST_PATH = "topicList"
const val LABEL_LIST_PATH = "labelList/*/*"//后续需参数

fun isHomeSubPageUri(uri: Uri): Boolean {
    try {
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            // The codes are identity hashes that are only compared against NO_MATCH, so their
            // values never matter.
            addURI(HOST, PREVIEW_LIST_PATH, System.identityHashCode(PREVIEW_LIST_PATH))
            addURI(HOST, POP_SUB_LIVE_PAGE_PATH, System.identityHashCode(POP_SUB_LIVE_PAGE_PATH))
            addURI(HOST, TOPIC_LIST_PATH, System.identityHashCode(TOPIC_LIST_PATH))
            addURI(HOST, LABEL_LIST_PATH, System.identityHashCode(LABEL_LIST_PATH))
        }
        // For example, path labelList/a/b matches, but labelList/a does not, because the pattern
        // needs two extra segments.
        uriMatcher.match(uri).takeIf { it != UriMatcher.NO_MATCH}?.let {
            return true
        }
    }catch (e: Throwable){
    }
    return false
}
