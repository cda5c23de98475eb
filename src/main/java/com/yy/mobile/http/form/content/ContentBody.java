package com.yy.mobile.http.form.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The main interface for a body of a particular content-type.
 *
 */
public interface ContentBody extends ContentDescriptor {

    /**
     * Writes content data to the given output stream.
     *
     * @param out the output stream to write content data to.
     * @throws IOException if there was an I/O error
     */
    void writeTo(OutputStream out) throws IOException;

    /**
     * Returns the file name associated with this body, for parts that carry one.
     */
    String getFileName();

}
