/*
 * Keeps an ordered collection of MIME header fields with case-insensitive lookup by name. Two
 * structures are kept in step: fields keeps insertion order for iteration and toString, while
 * fieldsByName maps each lower-cased name to its fields in that same order. add, set and
 * removeByName update both, so lookups and iteration agree; writing to the public lists directly
 * bypasses that.
 */
package com.yy.mobile.http.form;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Header implements Iterable<MinimalField> {

    public final List<MinimalField> fields;
    public final Map<String, List<MinimalField>> fieldsByName;

    public Header() {
        super();
        this.fields = new LinkedList<MinimalField>();
        this.fieldsByName = new HashMap<String, List<MinimalField>>();
    }

    public void add(final MinimalField field) {
        if (field == null) {
            return;
        }
        // Locale.US keeps lower-casing independent of the device locale, so names such as "TITLE"
        // map to the same key everywhere.
        String key = field.getName().toLowerCase(Locale.US);
        List<MinimalField> values = this.fieldsByName.get(key);
        if (values == null) {
            values = new LinkedList<MinimalField>();
            this.fieldsByName.put(key, values);
        }
        values.add(field);
        this.fields.add(field);
    }

    /**
     * Returns a copy, so callers can change it without touching the header; a null name gives null
     * and an unknown name gives an empty immutable list.
     */
    public List<MinimalField> getByName(final String name) {
        if (name == null) {
            return null;
        }
        final String key = name.toLowerCase(Locale.US);
        final List<MinimalField> list = this.fieldsByName.get(key);
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        return new ArrayList<MinimalField>(list);
    }

    /**
     * Returns how many fields were dropped; removeAll removes each stored field from the ordered
     * list as well.
     */
    public int removeByName(String name) {
        if (name == null) {
            return 0;
        }
        final String key = name.toLowerCase(Locale.US);
        List<MinimalField> deleted = this.fieldsByName.remove(key);
        if (deleted != null && !deleted.isEmpty()) {
            fields.removeAll(deleted);
            return deleted.size();
        } else {
            return 0;
        }
    }

    /**
     * The view blocks removal through the iterator, which would otherwise change fields without
     * updating fieldsByName.
     */
    public Iterator<MinimalField> iterator() {
        return Collections.unmodifiableList(this.fields).iterator();
    }

    @Override
    public String toString() {
        return this.fields.toString();
    }

    public void set(final MinimalField field) {
        if (field == null) {
            return;
        }
        final String key = field.getName().toLowerCase(Locale.US);
        final List<MinimalField> list = this.fieldsByName.get(key);
        if (list == null || list.isEmpty()) {
            add(field);
            return;
        }
        // The name's list is reused in place, so fieldsByName keeps the same list object with only
        // the new field.
        list.clear();
        list.add(field);
        // Replace all fields of this name, keeping the position of the first one
        int index = -1;
        int i = 0;
        for (final Iterator<MinimalField> it = this.fields.iterator();
             it.hasNext(); i++) {
            final MinimalField f = it.next();
            if (f.getName().equalsIgnoreCase(field.getName())) {
                it.remove();
                if (index == -1) {
                    index = i;
                }
            }
        }
        // index is a position from before any removal, but every removed field sits at or after
        // it, so it still points to the right slot: [X, Name, Y, name] becomes [X, Y], and the new
        // field goes in at 1, giving [X, Name', Y].
        this.fields.add(index, field);
    }

    public List<MinimalField> getFields() {
        return new ArrayList<MinimalField>(this.fields);
    }

    /**
     * Returns the earliest field added under this name, or null when the name is null or absent.
     */
    public MinimalField getFirst(final String name) {
        if (name == null) {
            return null;
        }
        final String key = name.toLowerCase(Locale.US);
        final List<MinimalField> list = this.fieldsByName.get(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

}
