/*
 * Glide Key made of a source key and a signature. Two instances are equal only when both parts are
 * equal, and the disk cache digest is fed from both parts in turn.
 */
package com.yy.mobile.imageloader.glide;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class DataCacheKey implements Key {

    public final Key sourceKey;
    public final Key signature;

    /**
     * Neither argument is checked; a null part fails later with NullPointerException in equals,
     * hashCode or updateDiskCacheKey.
     */
    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public Key getSourceKey() {
        return this.sourceKey;
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Order matters: the source key's bytes go in before the signature's, and swapping them
        // would change the digest and so the disk cache entry.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (other instanceof DataCacheKey) {
            DataCacheKey otherKey = (DataCacheKey)other;
            if (this.sourceKey.equals(otherKey.sourceKey) && this.signature.equals(otherKey.signature)) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public int hashCode() {
        // Combines both hashes with the usual 31 multiplier, so keys that are equal under equals
        // hash alike.
        return this.sourceKey.hashCode() * 31 + this.signature.hashCode();
    }

    public String toString() {
        return "DataCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + '}';
    }
}
