/*
 * Package log tag; NextPluginLoader here shadows it with a private TAG.
 */
package com.baidu.searchbox.valrelin.yylib

const val TAG = "TeldaFenLibEntry"
