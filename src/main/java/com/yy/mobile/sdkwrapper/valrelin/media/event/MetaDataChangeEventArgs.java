package com.yy.mobile.sdkwrapper.valrelin.media.event;

/**
 * Posted after the audience metadata store has taken new metadata; readers ask the store.
 */
public class MetaDataChangeEventArgs {
    @Override
    public String toString() {
        return "MetaDataChangeEventArgs{}";
    }
}
