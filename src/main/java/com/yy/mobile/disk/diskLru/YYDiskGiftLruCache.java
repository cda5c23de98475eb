/*
 * Keeps an on-disk index of linked files under a size budget. open checks the arguments and
 * restores entries from the journal; edit gives an Editor whose commit writes the value files,
 * recounts the size, trims the least recently used entries and rewrites the journal. get and edit
 * both count as use, because lruEntries is kept in access order. Trimming only queues linked
 * paths, and removeLinkFiles deletes them later outside the cache lock.
 */
package com.yy.mobile.disk.diskLru;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * LRU of linked files: each entry keeps, in its value file, the path of a file that lives
 * elsewhere, and the entry counts that file's length. When the lengths add up past the maximum,
 * the least recently used entries go and their linked files are queued for
 * {@link #removeLinkFiles()}. The entries and their order are kept in a journal in the directory.
 */
public class YYDiskGiftLruCache {

    static final String JOURNAL_FILE = "journal";
    static final String MAGIC = "yy.diskgiftlrucache";

    private final File directory;
    private final File journalFile;
    private final int appVersion;
    /**
     * Number of value files per entry, named key.0 up to key.(valueCount - 1).
     */
    private final int valueCount;
    private long maxSize;
    /**
     * Sum of the committed entries' lengths; trimToSize compares it with maxSize.
     */
    private long size;
    /**
     * The true flag orders by access, so iteration starts at the least recently used entry.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
    /**
     * Paths dropped by trimming, waiting for removeLinkFiles; guarded by the cache lock.
     */
    private final List<String> pendingLinkFiles = new ArrayList<String>();

    private final class Entry {
        final String key;
        long length;
        /**
         * Set by the editor's first set call and cleared in completeEdit; while non-null the entry
         * cannot be edited, removed or trimmed.
         */
        Editor currentEditor;

        Entry(String key) {
            this.key = key;
        }

        File getCleanFile(int index) {
            return new File(directory, key + "." + index);
        }
    }

    /**
     * Snapshot of one entry.
     */
    public final class Value {
        private final File[] files;
        private final long length;

        Value(File[] files, long length) {
            this.files = files;
            this.length = length;
        }

        public File getFile(int index) {
            return files[index];
        }

        public long getLength() {
            return length;
        }
    }

    /**
     * Writes the values of one entry; nothing is visible until {@link #commit()}.
     */
    public final class Editor {
        private final Entry entry;
        private final String[] values;
        private long newLength;
        private boolean committed;
        private boolean written;

        Editor(Entry entry) {
            this.entry = entry;
            this.values = new String[valueCount];
            // Starts from the committed length, so a commit without setNewLength keeps the old
            // length.
            this.newLength = entry.length;
        }

        public void set(int index, String value) {
            synchronized (YYDiskGiftLruCache.this) {
                // An entry accepts only one writing editor; an editor that has not called set yet
                // is not registered, so two editors can exist until the first set.
                if (entry.currentEditor != null && entry.currentEditor != this) {
                    throw new IllegalStateException("another edit is open for " + entry.key);
                }
                entry.currentEditor = this;
                written = true;
            }
            values[index] = value;
        }

        public long getNewLength() {
            return newLength;
        }

        public void setNewLength(long length) {
            this.newLength = length;
        }

        public void commit() throws IOException {
            completeEdit(this, true);
            // Not reached when completeEdit throws, so abortUnlessCommitted can still release the
            // entry afterwards.
            committed = true;
        }

        public void abortUnlessCommitted() {
            if (!committed) {
                try {
                    // An abort only clears currentEditor; value files and size stay as they were.
                    completeEdit(this, false);
                } catch (IOException ignored) {
                }
            }
        }
    }

    private YYDiskGiftLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, JOURNAL_FILE);
    }

    public static YYDiskGiftLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        YYDiskGiftLruCache cache = new YYDiskGiftLruCache(directory, appVersion, valueCount, maxSize);
        // A journal with a wrong header or a bad line leaves the cache empty instead of failing
        // open.
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
            } catch (IOException e) {
                cache.lruEntries.clear();
                cache.size = 0;
            }
        }
        return cache;
    }

    public synchronized Value get(String key) {
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            return null;
        }
        // Any missing value file hides the whole entry, though it stays in the index and its
        // length still counts in size.
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = entry.getCleanFile(i);
            if (!files[i].exists()) {
                return null;
            }
        }
        return new Value(files, entry.length);
    }

    /**
     * Returns null while another editor with uncommitted values is open for the key.
     */
    public synchronized Editor edit(String key) {
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
        } else if (entry.currentEditor != null) {
            // A new key gets a fresh Entry that joins lruEntries only on commit.
            return null;
        }
        return new Editor(entry);
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // An editor whose entry is held by another editor finishes without effect.
        if (entry.currentEditor != null && entry.currentEditor != editor) {
            return;
        }
        entry.currentEditor = null;
        // An aborted edit, or a commit with no set call, changes nothing on disk.
        if (!success || !editor.written) {
            return;
        }
        for (int i = 0; i < valueCount; i++) {
            if (editor.values[i] == null) {
                // Every index must have a value before commit.
                throw new IllegalStateException("commit without a value for index " + i);
            }
            writeString(entry.getCleanFile(i), editor.values[i]);
        }
        // previous may be the very Entry being edited; subtracting its old length and adding the
        // new one moves size by the difference, for example 40 to 70 adds 30.
        Entry previous = lruEntries.get(entry.key);
        if (previous != null) {
            size -= previous.length;
        }
        entry.length = editor.newLength;
        size += entry.length;
        // The put makes this entry the most recently used, so the trim below starts from older
        // ones.
        lruEntries.put(entry.key, entry);
        // Example: maxSize 100, entries A 60 and B 30; committing C at 40 makes size 130, trimming
        // drops A, the oldest, down to 70 and queues the path stored in A's value files.
        trimToSize();
        writeJournal();
    }

    /**
     * Removes the entry; with {@code deleteLinkFile} the file it names goes too.
     */
    public synchronized boolean removeEntry(String key, boolean deleteLinkFile) throws IOException {
        Entry entry = lruEntries.get(key);
        // An entry under edit is not removed and gives false.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        dropEntry(entry, deleteLinkFile, false);
        writeJournal();
        return true;
    }

    /**
     * Removes the entry if there is one, else deletes {@code filePath} itself.
     */
    public synchronized boolean removeEntryOrFile(String key, String filePath, boolean deleteLinkFile)
            throws IOException {
        if (lruEntries.containsKey(key)) {
            return removeEntry(key, deleteLinkFile);
        }
        // Without an entry, filePath is deleted directly; a null path gives false.
        return filePath != null && YYLruUtil.deleteRecursively(new File(filePath));
    }

    /**
     * Deletes the linked files of entries the LRU has let go.
     */
    public void removeLinkFiles() {
        List<String> paths;
        synchronized (this) {
            // Paths are taken and cleared under the lock, then deleted without it so slow deletes
            // do not block other calls.
            paths = new ArrayList<String>(pendingLinkFiles);
            pendingLinkFiles.clear();
        }
        for (String path : paths) {
            YYLruUtil.deleteRecursively(new File(path));
        }
    }

    public synchronized void setMaxSize(long maxSize) throws IOException {
        // Lowering the budget trims at once; the journal is rewritten even when nothing was
        // dropped.
        this.maxSize = maxSize;
        trimToSize();
        writeJournal();
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized long getSize() {
        return size;
    }

    /**
     * Deletes the cache directory with all entries (not the linked files).
     */
    public synchronized void delete() throws IOException {
        // Linked files, and paths still queued in pendingLinkFiles, are left alone.
        lruEntries.clear();
        size = 0;
        YYLruUtil.deleteRecursively(directory);
    }

    private void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Entry>> it = lruEntries.entrySet().iterator();
        // Stops as soon as size fits; entries under edit are passed over, so size can stay above
        // maxSize when only edited entries are left.
        while (size > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            if (entry.currentEditor != null) {
                continue;
            }
            it.remove();
            // The iterator has already removed the map entry, so the remove inside dropEntry finds
            // nothing.
            dropEntry(entry, false, true);
        }
    }

    private void dropEntry(Entry entry, boolean deleteLinkFile, boolean queueLinkFile) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (deleteLinkFile || queueLinkFile) {
                // Each value file holds a linked path, read here before the file itself is deleted
                // below.
                String linked = file.exists() ? readString(file) : null;
                if (linked != null) {
                    // Direct removal deletes the linked file at once; trimming only queues it.
                    if (deleteLinkFile) {
                        YYLruUtil.deleteRecursively(new File(linked));
                    } else {
                        pendingLinkFiles.add(linked);
                    }
                }
            }
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
        }
        size -= entry.length;
        lruEntries.remove(entry.key);
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), YYLruUtil.CHARSET));
        try {
            String header = reader.readLine();
            // The header must match appVersion and valueCount exactly, so changing either makes
            // the old journal unreadable and the cache starts empty.
            if (!(MAGIC + " " + appVersion + " " + valueCount).equals(header)) {
                throw new IOException("unexpected journal header: " + header);
            }
            String line;
            while ((line = reader.readLine()) != null) {
                // One line per entry, key and length separated by a single space, so keys must not
                // contain spaces or line breaks.
                String[] parts = line.split(" ");
                if (parts.length != 2) {
                    throw new IOException("unexpected journal line: " + line);
                }
                Entry entry = new Entry(parts[0]);
                entry.length = Long.parseLong(parts[1]);
                // Lines are written least recent first, so putting them in this order restores the
                // access order.
                lruEntries.put(entry.key, entry);
                size += entry.length;
            }
        } catch (NumberFormatException e) {
            throw new IOException(e);
        } finally {
            reader.close();
        }
    }

    private void writeJournal() throws IOException {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Writing a temporary file and renaming it keeps the old journal whole until the new one
        // is complete.
        File tmp = new File(directory, JOURNAL_FILE + ".tmp");
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), YYLruUtil.CHARSET));
        try {
            writer.write(MAGIC + " " + appVersion + " " + valueCount + "\n");
            for (Entry entry : lruEntries.values()) {
                writer.write(entry.key + " " + entry.length + "\n");
            }
        } finally {
            writer.close();
        }
        if (!tmp.renameTo(journalFile)) {
            throw new IOException("cannot write " + journalFile);
        }
    }

    private static void writeString(File file, String value) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), YYLruUtil.CHARSET);
        try {
            writer.write(value);
        } finally {
            writer.close();
        }
    }

    private static String readString(File file) throws IOException {
        return YYLruUtil.readFully(new InputStreamReader(new FileInputStream(file), YYLruUtil.CHARSET));
    }
}
