package com.garvato.core.gallery.module;

/**
 * The data part of a batch photo delete answer (read with Gson): how many photos were deleted and
 * which, and how many and which could not be.
 */
public class BatchDeletePhotoInfo {
    public int succCount;
    public int[] succPhotoIds;
    public int failCount;
    public int[] failPhotoIds;
}
