/*
 * Top-level log tag that the unqualified TAG in PkSimpleEnableListener resolves to.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

const val TAG = "PkSimpleEnableListener"
