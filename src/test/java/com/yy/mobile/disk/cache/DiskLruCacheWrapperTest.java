/*
 * Exercises the disk LRU cache built by DiskLruCacheFactory directly on temporary files. Entries
 * are keyed by DefaultGiftKey over a file path and counted at the file's length. Going over the
 * factory's byte limit drops the least recently used entry. A dropped entry's file stays on disk
 * until removeLinkFiles, while delete removes both the entry and its file. A fresh cache over the
 * same directory sees earlier entries, so the index is kept on disk.
 */
package com.yy.mobile.disk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.disk.diskLru.DefaultGiftKey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheWrapperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File resource(String name, int size) throws IOException {
        File file = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    @Test
    public void leastRecentlyUsedFileIsLetGoWhenTheLimitIsPassed() throws IOException {
        IDiskCache cache = new DiskLruCacheFactory(tmp.newFolder("lru").getPath(), 250).build();
        File a = resource("a.svga", 100);
        File b = resource("b.svga", 100);
        File c = resource("c.svga", 100);
        cache.put(new DefaultGiftKey(a.getPath()), 0);
        cache.put(new DefaultGiftKey(b.getPath()), 0);
        // This lookup makes a more recent than b, so adding c (300 bytes against a 250 limit)
        // drops b rather than a.
        assertEquals(a, cache.getFile(new DefaultGiftKey(a.getPath())));
        cache.put(new DefaultGiftKey(c.getPath()), 0);

        assertEquals(200, cache.getSize());
        assertNull(cache.getFile(new DefaultGiftKey(b.getPath())));
        assertTrue(b.exists());
        cache.removeLinkFiles();
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertEquals(c, cache.getFile(new DefaultGiftKey(c.getPath())));
    }

    @Test
    public void entriesSurviveReopeningAndDeleteRemovesTheLinkedFile() throws IOException {
        String dir = tmp.newFolder("lru2").getPath();
        File a = resource("a.mp4", 40);
        new DiskLruCacheFactory(dir, 1000).build().put(new DefaultGiftKey(a.getPath()), 0);

        IDiskCache reopened = new DiskLruCacheFactory(dir, 1000).build();
        assertEquals(40, reopened.getSize());
        reopened.delete(new DefaultGiftKey(a.getPath()));
        assertEquals(0, reopened.getSize());
        assertFalse(a.exists());
    }
}
