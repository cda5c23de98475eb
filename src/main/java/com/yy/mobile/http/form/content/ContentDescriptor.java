package com.yy.mobile.http.form.content;

/**
 * Interface that encapsulates the specifics of a content-type.
 *
 */
public interface ContentDescriptor {

    String getMimeType();

    /**
     * Media type and subtype are the two halves of a MIME type, such as text and plain.
     */
    String getMediaType();

    String getSubType();

    String getCharset();

    String getTransferEncoding();

    /**
     * Returns the content length of the content data.
     *
     * @return the content length
     */
    long getContentLength();

}
