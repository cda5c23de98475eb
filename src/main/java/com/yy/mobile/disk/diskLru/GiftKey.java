package com.yy.mobile.disk.diskLru;

/**
 * Key of a file kept by the disk LRU: the path of the file.
 */
public interface GiftKey {
    String getFilePath();
}
