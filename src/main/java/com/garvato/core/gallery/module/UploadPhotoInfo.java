/*
 * Plain mutable pair of strings: an upload URL and a file path.
 */
package com.garvato.core.gallery.module;

public class UploadPhotoInfo {
    public String uploadUrl;
    public String filePath;
}
