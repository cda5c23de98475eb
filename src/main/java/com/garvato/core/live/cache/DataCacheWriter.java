/*
 * Wraps one value, its Glide Encoder and the encoding Options as a DiskCache.Writer, so the disk
 * cache can pass in a target file and learn whether encoding worked.
 */
package com.garvato.core.live.cache;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class DataCacheWriter<DataType> implements DiskCache.Writer {
    public final DataType data;
    public final Encoder<DataType> encoder;
    public final Options options;

    public DataCacheWriter(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(File file) {
        // The boolean comes straight from the encoder. The same data and options given to the
        // constructor are reused on every call.
        return encoder.encode(data, file, options);
    }
}
