package com.yy.mobile.disk.cache;

import java.io.File;

/**
 * Builds a {@link DiskLruCacheWrapper}
 * instance using the given folder and a maximum size.
 */
public class DiskLruCacheFactory implements IDiskCache.Factory {
    /**
     * Interface called to get the directory in which the cache data is stored.
     */
    public interface CacheDirectoryGetter {
        /**
         * Called on each build(), not at construction, so the directory is resolved lazily.
         */
        File getCacheDirectory();
    }

    public final int diskCacheSize;
    public final CacheDirectoryGetter cacheDirectoryGetter;

    /**
     * Creates a disk cache factory that will create a cache in the directory returned by the <code>cacheDirectoryGetter</code>
     * and that will have the given size in disk.
     *
     * @param cacheDirectoryGetter The interface to lazily get the cache directory.
     * @param diskCacheSize        the max size of the cache on disk.
     */
    public DiskLruCacheFactory(CacheDirectoryGetter cacheDirectoryGetter, int diskCacheSize) {
        this.diskCacheSize = diskCacheSize;
        this.cacheDirectoryGetter = cacheDirectoryGetter;
    }

    /**
     * Creates a disk cache factory that will create a cache in the directory with the given path and that will have the
     * given size in disk.
     *
     * @param diskCacheFolder The path of the directory which
     *                        should be used to store
     *                        cache data.
     * @param diskCacheSize   the max size of the cache on disk.
     */
    public DiskLruCacheFactory(final String diskCacheFolder, int diskCacheSize) {
        // The File is created only when build() asks for the directory.
        this(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                return new File(diskCacheFolder);
            }
        }, diskCacheSize);
    }

    /**
     * Creates a disk cache factory that will create a cache in the directory with the given path and name of the
     * directory and that will have the given size in disk.
     *
     * @param diskCacheParentFolder The path of the directory that
     *                              contains the cache directory.
     * @param diskCacheFolderName   The name of directory which
     *                              will contain the cache.
     * @param diskCacheSize         the max size of the cache on disk.
     */
    public DiskLruCacheFactory(final String diskCacheParentFolder, final String diskCacheFolderName, int diskCacheSize) {
        this(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                return new File(diskCacheParentFolder, diskCacheFolderName);
            }
        }, diskCacheSize);
    }

    @Override
    public IDiskCache build() {

        File cacheDir = cacheDirectoryGetter.getCacheDirectory();
        // A null directory makes build() return null, as Factory allows.
        if (cacheDir == null) {
            return null;
        }

        // mkdirs() also returns false when the directory already exists. The extra checks accept
        // an existing directory and reject a failed creation or a path that is a regular file.
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        return DiskLruCacheWrapper.create(cacheDir, diskCacheSize);
    }
}
