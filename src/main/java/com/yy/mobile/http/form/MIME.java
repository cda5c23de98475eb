/*
 * Holds the header names, transfer-encoding values and US-ASCII charset used when building
 * multipart form parts.
 */
package com.yy.mobile.http.form;

import java.nio.charset.Charset;

public final class MIME {
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";
    public static final String CONTENT_DISPOSITION = "Content-Disposition";
    public static final String ENCODING_8BIT = "8bit";
    public static final String ENCODING_BINARY = "binary";
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
}
