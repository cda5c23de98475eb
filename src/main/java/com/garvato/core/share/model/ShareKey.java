/*
 * An immutable key of three ints whose equals and hashCode agree, so equal keys reach the same
 * hash-map entry.
 */
package com.garvato.core.share.model;

/** Map key of a default share text: content type, content sub-type and share type. */
public final class ShareKey {
    public final int contentType;
    public final int contentTypeSub;
    public final int shareType;

    public ShareKey(int contentType, int contentTypeSub, int shareType) {
        this.contentType = contentType;
        this.contentTypeSub = contentTypeSub;
        this.shareType = shareType;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof ShareKey)) return false;
        ShareKey k = (ShareKey) o;
        return contentType == k.contentType && contentTypeSub == k.contentTypeSub && shareType == k.shareType;
    }

    @Override
    public int hashCode() {
        // Folds the fields by 31, e.g. (1, 2, 3) gives (1*31+2)*31+3 = 1026; overflow just wraps.
        return (contentType * 31 + contentTypeSub) * 31 + shareType;
    }
}
