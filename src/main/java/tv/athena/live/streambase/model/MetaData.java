package tv.athena.live.streambase.model;

import java.util.HashMap;

/**
 * Stream meta data: short keys to int values, sent with a published stream.
 */
public class MetaData extends HashMap<Short, Integer> {
}
