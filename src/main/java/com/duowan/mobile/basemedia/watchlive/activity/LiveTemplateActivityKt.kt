/*
 * A single top-level constant that names the live template page.
 */
package com.duowan.mobile.basemedia.watchlive.activity

const val PAGE_NAME = "LiveTemplatePage"
