package com.yy.stag.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.core.live.livedata.BubbleInfo;
import com.garvato.core.young.entry.TeenModeEntry;
import com.mobile.plugin.homepage.livedata.GsonParser;

import org.junit.Test;

// Run: mvn test -Dtest=StagAdaptersTest
public class StagAdaptersTest {
    /** A model of a package no Stag factory covers. */
    public static class Plain {
        public int count;
    }

    @Test
    public void homeParserReadsEachPackageThroughItsGeneratedAdapters() {
        // A type of another package falls through to Gson's own reflection.
        assertEquals(3, GsonParser.fromJsonString("{\"count\":3}", Plain.class).count);

        // The home parser's Gson carries Stag's factory: each model package's generated factory answers.
        // Booleans as numbers and strings, a long as a string, a null password keeps its default.
        TeenModeEntry entry = GsonParser.fromJsonString(
                "{\"uid\":\"1001\",\"state\":1,\"hdidState\":\"true\",\"password\":null,\"extra\":[1,2]}",
                TeenModeEntry.class);
        assertEquals(1001L, entry.getUid());
        assertTrue(entry.getState());
        assertTrue(entry.getHdidState());
        assertEquals("", entry.getPassword());

        BubbleInfo bubble = GsonParser.fromJsonString("{\"id\":7,\"sort\":null,\"bubbleText\":\"hi\"}", BubbleInfo.class);
        assertEquals(7, bubble.id);
        assertEquals("hi", bubble.bubbleText);

        // Written back under the same keys.
        assertEquals(entry.getUid(), GsonParser.fromJsonString(GsonParser.toJson(entry), TeenModeEntry.class).getUid());
    }
}
