/*
 * Declares only a file-private log tag for font-scale code.
 */
package com.bd.middleware.publicchat.fontscale

private const val TAG = "FontScale"
